/*
 * Checks Category equality for a category without an id, and the JSON shape that toJson produces
 * for a category tree with a collection mapping.
 */
package com.talrabex.webadmin.domain;

import static com.talrabex.webadmin.Rows.category;
import static com.talrabex.webadmin.Rows.mapping;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CategoryTest {

	@Test
	public void aCategoryWithoutIdEqualsNoStoredOne() {
		Category unsaved = new Category("News", "about News");

		// An unsaved category equals no stored one in either direction, so list contains, which
		// relies on equals, is false as well.
		assertFalse(unsaved.equals(category(1, 0, 1, "News")));
		assertFalse(category(1, 0, 1, "News").equals(unsaved));
		assertFalse(Arrays.asList(category(1, 0, 1, "News")).contains(unsaved));
	}

	@Test
	public void jsonHoldsChildrenOnlyUnderEntityAndNoMappings() {
		// A three-level tree, News over Sport over Golf, plus one collection mapping on the top
		// category.
		Category top = category(1, 0, 1, "News");
		Category sub = category(2, 1, 1, "Sport");
		sub.setChildren(Collections.singletonList(category(3, 2, 1, "Golf")));
		top.setChildren(Collections.singletonList(sub));
		top.setCategoryCollectionMapList(Collections.singletonList(mapping(1, "c1", 1)));

		JsonObject json = new JsonParser().parse(top.toJson()).getAsJsonObject();

		// Keys come out in the order they were written; children sit under "entity", and the
		// mapping list adds no key.
		assertEquals("[id, parentId, display_name, description, @order, entity]", keys(json));
		JsonObject child = json.getAsJsonArray("entity").get(0).getAsJsonObject();
		assertEquals("Sport", child.get("display_name").getAsString());
		// The nested child has the same keys, so children are written the same way at each level.
		assertEquals("[id, parentId, display_name, description, @order, entity]", keys(child));
	}

	private static String keys(JsonObject json) {
		return json.keySet().toString();
	}
}
