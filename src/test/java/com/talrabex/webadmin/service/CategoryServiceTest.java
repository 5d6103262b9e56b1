/*
 * Checks CategoryServiceImpl on categories stored with given ids: lookup by id and by name, child
 * lists in sort order, the highest id and the highest sort order per parent. The store is emptied
 * before each test, because this class does not extend WebTest.
 */
package com.talrabex.webadmin.service;

import static com.talrabex.webadmin.Rows.category;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.domain.Category;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CategoryServiceTest {

	/**
	 * Built directly, not injected.
	 */
	private final CategoryService categoryService = new CategoryServiceImpl();

	@Before
	public void setUp() {
		Database.clear();
	}

	/**
	 * The id is given by the test, so the max-id check below sees exactly 4.
	 */
	private void add(int id, int parentId, int sortOrder, String name) {
		categoryService.addCategoryWithSpecfiedId(category(id, parentId, sortOrder, name));
	}

	@Test
	public void storedCategoriesComeBackByIdNameAndParent() {
		add(1, 0, 1, "News");
		add(2, 0, 2, "Maps");
		add(3, 1, 2, "Local");
		add(4, 1, 1, "World");

		// The description "about World" is whatever the category row helper stored for that name.
		assertEquals("World", categoryService.getCategory(4).getCategory());
		assertEquals("about World", categoryService.getCategory(4).getDescription());
		assertEquals(Integer.valueOf(2), categoryService.getCategory("Maps").getId());
		// Names are looked up among the top categories only.
		assertNull(categoryService.getCategory("Local"));

		// Children of News come back by sortOrder: World, with 1, comes before Local, with 2, even
		// though Local was added first.
		List<Category> subs = categoryService.getSubCategories(1);
		assertEquals(2, subs.size());
		assertEquals("World", subs.get(0).getCategory());
		assertEquals("Local", subs.get(1).getCategory());

		// The highest sort order is 2 among the top categories (Maps) and under News (Local);
		// parent 3 has no children, so the answer is 0.
		assertEquals(4, categoryService.getMaxId());
		assertEquals(2, categoryService.getMaxSortOrder(0));
		assertEquals(2, categoryService.getMaxSortOrder(1));
		assertEquals(0, categoryService.getMaxSortOrder(3));
	}
}
