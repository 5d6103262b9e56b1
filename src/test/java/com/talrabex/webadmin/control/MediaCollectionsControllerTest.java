/*
 * Tests the media collections controller: the page model lists own collections and only the shared
 * ones that have a permission row, posts change a stored collection's sort order, and a JSON
 * endpoint answers a collection's type. Rows come from the Rows helpers through Database.store,
 * and results are read back through the injected MediaCollectionService.
 */
package com.talrabex.webadmin.control;

import static com.talrabex.webadmin.Rows.collection;
import static com.talrabex.webadmin.Rows.permission;
import static com.talrabex.webadmin.Rows.shared;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.WebTest;
import com.talrabex.webadmin.domain.FormFieldProperties;
import com.talrabex.webadmin.domain.MediaCollection;
import com.talrabex.webadmin.service.MediaCollectionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class MediaCollectionsControllerTest extends WebTest {

	@Autowired
	private MediaCollectionService mediaCollectionService;

	@Test
	public void mediaCollectionsShowsThePage() throws Exception {
		// Only checks that this path answers the mediaCollections view.
		model(get("/mediacollections"), "mediaCollections");
	}

	@Test
	public void collectionsPageListsOwnCollectionsAndPermittedSharedOnes() throws Exception {
		// Two own collections and two shared ones, with a permission row for s1 only, so s2 must
		// not be listed.
		Database.store(collection("c1", "Maps", "image"), collection("c2", "Photos", "image"),
				shared("s1", "Letters"), shared("s2", "Hidden"), permission(1, "s1"));

		Map<String, Object> model = model(get("/collections"), "mediaCollections");

		List<String> ids = new ArrayList<String>();
		for (Object mc : (List<?>) model.get("mediaCollectionList")) {
			ids.add(((MediaCollection) mc).getId());
		}
		// The expected order is own collections first, then the permitted shared one.
		assertEquals(Arrays.asList("c1", "c2", "s1"), ids);
		FormFieldProperties[] fields = (FormFieldProperties[]) model.get("formFields");
		// The first form field is the sort order, named sortOrder.
		assertEquals("sortOrder", fields[0].getName());
		assertEquals("Sort order", fields[0].getLabel());
	}

	@Test
	public void sortOrderIsChangedOnlyForAStoredCollectionAndAGivenValue() throws Exception {
		Database.store(collection("c1", "Maps", "image"), shared("s1", "Letters"));

		// A stored own collection with a given value takes the new order, and the answer is a
		// redirect to /collections.
		mvc.perform(post("/mediacollection").param("id", "c1").param("sortOrder", "7"))
				.andExpect(redirectedUrl("/collections"));
		// Shared collections can be reordered too, as the check for s1 below shows.
		mvc.perform(post("/mediacollection").param("id", "s1").param("sortOrder", "3"));
		// A post without sortOrder must leave the 7 set above.
		mvc.perform(post("/mediacollection").param("id", "c1"));
		// An unknown id still redirects, and the count of 2 below shows no collection was created
		// for it.
		mvc.perform(post("/mediacollection").param("id", "unknown").param("sortOrder", "9"))
				.andExpect(redirectedUrl("/collections"));

		assertEquals(Integer.valueOf(7), mediaCollectionService.getMediaCollection("c1").getSortOrder());
		assertEquals(Integer.valueOf(3), mediaCollectionService.getMediaCollection("s1").getSortOrder());
		assertEquals(2, mediaCollectionService.listMediaCollections().size());
	}

	@Test
	public void typeIsTheCollectionsOrEmptyForTheDefaultCollection() throws Exception {
		Database.store(collection("c1", "Maps", "image"));

		// The type comes back as a one-key JSON object with the collection's stored type.
		mvc.perform(get("/mediacollection/type").param("collectionId", "c1"))
				.andExpect(content().string("{\"collectionType\":\"image\"}"));
		// The id default~0~0 answers an empty type string instead of a stored one.
		mvc.perform(get("/mediacollection/type").param("collectionId", "default~0~0"))
				.andExpect(content().string("{\"collectionType\":\"\"}"));
	}
}
