package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.Category;

import java.util.List;

/**
 * DAO for categories, which form a tree through parentId, where 0 marks a root category.
 * getMaxSortOrder and getSubCategories work within one parent, so sort orders are compared only
 * among siblings. Name lookup finds root categories only.
 */
public interface CategoryDAO extends GenericDAO<Category, Long> {

	/**
	 * Returns a list of Category instances representing the categories in the database
	 * @param firstResult - 0 based index the lowest row to be returned
	 * @param maxResult - The number of rows to be returned
	 * @param isAscendingOrder - Sort the returned list using the sort_order column. true=Ascending
	 * @return A list of Category objects.
	 */
	public abstract List<Category> getCategoryList(Integer firstResult, Integer maxResult, boolean isAscendingOrder);

	/**
	 * Returns a Category based on id specified
	 * @param id - Return only record(s) having this id
	 * @return A Category object.
	 */
	public abstract Category getCategory(Integer id);

	/**
	 * Returns a Category based on categoryName specified
	 * @param categoryName - Return only record(s) having this name
	 * @return A Category object.
	 */
	public abstract Category getCategory(String categoryName);

	/**
	 * Returns the maximum sort order used in the category table
	 * @return The numerical value of the maximum sort order.
	 */
	public abstract Integer getMaxSortOrder(int parentId);

	/**
	 * Returns the maximum id used in the category table
	 * @return The numerical value of the maximum id.
	 */
	public abstract Integer getMaxId();

	/**
	 * Returns a list of sub category for a root category
	 * @param parentId - Return only records having parentId
	 * @return A list of Category objects.
	 */
	public abstract List<Category> getSubCategories(int parentId);

}
