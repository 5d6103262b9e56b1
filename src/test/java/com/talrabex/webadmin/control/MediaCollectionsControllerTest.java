package com.talrabex.webadmin.control;

import static com.talrabex.webadmin.Rows.collection;
import static com.talrabex.webadmin.Rows.permission;
import static com.talrabex.webadmin.Rows.shared;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.WebTest;
import com.talrabex.webadmin.domain.FormFieldProperties;
import com.talrabex.webadmin.domain.MediaCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MediaCollectionsControllerTest extends WebTest {

	@Test
	public void collectionsPageListsOwnCollectionsAndPermittedSharedOnes() throws Exception {
		Database.store(collection("c1", "Maps", "image"), collection("c2", "Photos", "image"),
				shared("s1", "Letters"), shared("s2", "Hidden"), permission(1, "s1"));

		Map<String, Object> model = model(get("/collections"), "mediaCollections");

		List<String> ids = new ArrayList<String>();
		for (Object mc : (List<?>) model.get("mediaCollectionList")) {
			ids.add(((MediaCollection) mc).getId());
		}
		assertEquals(Arrays.asList("c1", "c2", "s1"), ids);
		FormFieldProperties[] fields = (FormFieldProperties[]) model.get("formFields");
		assertEquals("sortOrder", fields[0].getName());
		assertEquals("Sort order", fields[0].getLabel());
	}
}
