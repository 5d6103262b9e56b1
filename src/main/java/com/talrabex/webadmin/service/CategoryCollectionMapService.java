package com.talrabex.webadmin.service;

import com.talrabex.webadmin.domain.CategoryCollectionMap;

import java.util.List;

/**
 * The Interface CategoryCollectionMapService.
 */
public interface CategoryCollectionMapService {

	/**
	 * Adds the category collection map.
	 * 
	 * @param categoryCollectionMap
	 *            the category collection map
	 */
	void addCategoryCollectionMap(final CategoryCollectionMap categoryCollectionMap);

	/**
	 * Gets the category collection map.
	 * 
	 * @param categoryId
	 *            the category id
	 * @param collectionId
	 *            the collection id
	 * @return the category collection map
	 */
	CategoryCollectionMap getCategoryCollectionMap(Integer categoryId, String collectionId);

	/**
	 * Gets the category collection map list.
	 * 
	 * @param categoryId
	 *            the category id
	 * @return the category collection map list
	 */
	List<CategoryCollectionMap> getCategoryCollectionMapList(Integer categoryId);

	/**
	 * Deletes the category collection map.
	 * 
	 * @param categoryCollectionMap
	 *            the category collection map
	 */
	void deleteCategoryCollectionMap(final CategoryCollectionMap categoryCollectionMap);

	/**
	 * Gets a list of all CategoryCollectionMaps.
	 * 
	 * @return the categories collection maps
	 */
	List<CategoryCollectionMap> listCategoryCollectionMaps();

	/**
	 * Returns a list of all CategoryCollectionMaps starting at offset with a number of results equal to resultSize.
	 * 
	 * @return the category collection maps
	 */
	List<CategoryCollectionMap> listCategoryCollectionMaps(Integer offset, Integer resultSize);

	/**
	 * Create a new categoryCollectionMap or replace an existing one that matches these keys.
	 * 
	 * @param categoryId
	 *            The key id of the CategoryCollectionMap database table.
	 * @param collectionId
	 *            The key id of the CategoryCollectionMap database table.
	 * @param collectionSequence
	 *            The position of the collection within the category.
	 */
	void updateCategoryCollectionMap(Integer categoryId, String collectionId, int collectionSequence);
}
