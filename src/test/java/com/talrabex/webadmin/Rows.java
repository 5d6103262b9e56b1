/*
 * Builds unsaved domain objects for tests to pass to Database.store. Categories get a chosen id,
 * parent and sort order and a derived description; the other builders make plain and shared
 * collections, role permissions and category-to-collection mappings.
 */
package com.talrabex.webadmin;

import com.talrabex.webadmin.domain.Category;
import com.talrabex.webadmin.domain.CategoryCollectionMap;
import com.talrabex.webadmin.domain.MediaCollection;
import com.talrabex.webadmin.domain.RolePermission;
import com.talrabex.webadmin.domain.SharedMediaCollection;

/**
 * Test helper: rows as the rest of Web Admin would put them in the database.
 */
public class Rows {

	/**
	 * parentId 0 marks a top category: for example category(4, 0, 1, "Maps") is listed by
	 * getSubCategories(0).
	 */
	public static Category category(int id, int parentId, int sortOrder, String name) {
		// The description is derived from the name, e.g. "about News".
		Category c = new Category(name, "about " + name);
		c.setId(id);
		c.setParentId(parentId);
		c.setSortOrder(sortOrder);
		return c;
	}

	public static MediaCollection collection(String id, String name, String type) {
		MediaCollection mc = new MediaCollection(id);
		mc.setCollectionName(name);
		mc.setCollectionType(type);
		return mc;
	}

	/**
	 * Shared collections get no type, and they appear with plain ones in queries on
	 * MediaCollection.
	 */
	public static SharedMediaCollection shared(String id, String name) {
		SharedMediaCollection mc = new SharedMediaCollection(id);
		mc.setCollectionName(name);
		return mc;
	}

	public static RolePermission permission(int roleId, String collectionId) {
		RolePermission rp = new RolePermission();
		rp.setRoleId(roleId);
		rp.setCollectionId(collectionId);
		return rp;
	}

	/**
	 * sequence orders a category's collections: 1 comes before 2.
	 */
	public static CategoryCollectionMap mapping(int categoryId, String collectionId, int sequence) {
		return new CategoryCollectionMap(categoryId, collectionId, sequence);
	}
}
