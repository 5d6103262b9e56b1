/*
 * Category operations: lookup by id or name, listing with optional paging, save, merge, delete,
 * and the largest id, largest sort order and child list under a parent.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.domain.Category;

import java.util.List;

public interface CategoryService
{

	void editCategory(Category category);

	List<Category> listCategories();

	List<Category> listCategories(Integer offset, Integer resultSize);

	Category getCategory(Integer id);

	Category getCategory(String category);

	void deleteCategory(Category category);

	void addCategoryWithSpecfiedId(Category category);

	int getMaxId();

	int getMaxSortOrder(int parentId);

	List<Category> getSubCategories(int parentId);
}
