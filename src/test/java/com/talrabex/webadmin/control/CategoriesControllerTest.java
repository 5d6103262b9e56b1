package com.talrabex.webadmin.control;

import static com.talrabex.webadmin.Rows.category;
import static com.talrabex.webadmin.Rows.collection;
import static com.talrabex.webadmin.Rows.mapping;
import static com.talrabex.webadmin.Rows.permission;
import static com.talrabex.webadmin.Rows.shared;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.WebTest;
import com.talrabex.webadmin.domain.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CategoriesControllerTest extends WebTest {

	private static List<String> names(Object categories) {
		List<String> names = new ArrayList<String>();
		for (Object c : (List<?>) categories) {
			names.add(((Category) c).getCategory());
		}
		return names;
	}

	@Test
	public void categoryPageShowsTopCategoriesPermittedCollectionsByNameAndMappings() throws Exception {
		Database.store(category(1, 0, 2, "News"), category(2, 0, 1, "Maps"), category(3, 1, 1, "Local"),
				collection("c1", "Zoo", "image"), collection("c2", "Atlas", "image"), collection("c3", "No roles", "image"),
				shared("s1", "Letters"), shared("s2", "Hidden"),
				permission(1, "c1"), permission(2, "c2"), permission(1, "s1"),
				mapping(1, "c1", 1), mapping(3, "c2", 1), mapping(3, "c1", 2));

		Map<String, Object> model = model(get("/categories/1"), "categories");

		assertEquals(Arrays.asList("Maps", "News"), names(model.get("topCats")));
		assertEquals("{c2=Atlas, s1=Letters, c1=Zoo}", model.get("allCollections").toString());
		assertEquals(1L, model.get("selectedId"));
		assertEquals(Arrays.asList("c1"), model.get("selectedColList"));
		assertEquals(Arrays.asList("c2", "c1"), ((Map<?, ?>) model.get("catCidMap")).get(3));
	}
}
