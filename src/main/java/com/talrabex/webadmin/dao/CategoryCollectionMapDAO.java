package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.CategoryCollectionMap;

import java.util.List;

/**
 * DAO for the rows that link a category to a collection. The lookups filter on categoryId and
 * collectionId, and the paged list is ordered by collectionSequence. When several rows match both
 * ids, getCategoryCollectionMap returns only the first one.
 */
public interface CategoryCollectionMapDAO extends GenericDAO<CategoryCollectionMap, Long> {

	/**
	 * Returns a list of CategoryCollectionMap instances representing the items in the database
	 * based on the values of the parameters specified
	 * @param firstResult - 0 based index the lowest row to be returned
	 * @param maxResult - The number of rows to be returned
	 * @param categoryId - Return only record(s) having this categoryId
	 * @param isAscendingOrder - Sort the returned list using the collectionSequence column. true=Ascending
	 * @return A list of CategoryCollectionMap objects.
	 */
	public abstract List<CategoryCollectionMap> getCategoryCollectionMapList(Integer firstResult, Integer maxResult,
			Integer categoryId, boolean isAscendingOrder);

	/**
	 * Returns a list of CategoryCollectionMap instances representing the collections in the database
	 * @param categoryId - Return only records having this categoryId
	 * @return a List of CategoryCollectionMap objects.
	 */
	public abstract List<CategoryCollectionMap> getCategoryCollectionMapList(Integer categoryId);

	/**
	 * Returns a CategoryCollectionMap instances representing the collection in the database
	 * based on the values of the parameters specified
	 * @param categoryId - Return only record(s) having this categoryId
	 * @param collectionId - Return only record(s) having this collectionId
	 * @return A CategoryCollectionMap object.
	 */
	public abstract CategoryCollectionMap getCategoryCollectionMap(Integer categoryId, String collectionId);


}
