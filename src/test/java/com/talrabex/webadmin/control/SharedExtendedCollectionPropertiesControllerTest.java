/*
 * Tests the controller for shared extended collection properties. The page lists properties only
 * for shared collections that have a permission row. A post either stores properties or, when
 * validation fails, answers the error view and leaves the stored value unchanged. It reuses
 * TOO_LONG and properties from the own-properties test.
 */
package com.talrabex.webadmin.control;

import static com.talrabex.webadmin.Rows.permission;
import static com.talrabex.webadmin.Rows.shared;
import static com.talrabex.webadmin.control.ExtendedCollectionPropertiesControllerTest.TOO_LONG;
import static com.talrabex.webadmin.control.ExtendedCollectionPropertiesControllerTest.properties;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.WebTest;
import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;
import com.talrabex.webadmin.service.SharedExtendedCollectionPropertiesService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SharedExtendedCollectionPropertiesControllerTest extends WebTest {

	@Autowired
	private SharedExtendedCollectionPropertiesService sharedExtendedCollectionPropertiesService;

	@Test
	public void pageListsSharedPropertiesWhoseCollectionHasARolePermission() throws Exception {
		// Both shared collections have properties, but only s1 has a permission row, so only its
		// properties may be listed.
		Database.store(shared("s1", "Letters"), shared("s2", "Hidden"), permission(1, "s1"),
				properties(new SharedExtendedCollectionProperties(), "s1", "Shared"),
				properties(new SharedExtendedCollectionProperties(), "s2", "Not permitted"));

		Map<String, Object> model = model(get("/sharedextendedcollectionprops"), "sharedextendedcollectionprops");

		List<?> ecps = (List<?>) model.get("ecpsList");
		assertEquals(1, ecps.size());
		// The name comes from the shared collection row s1.
		assertEquals("Letters", ((SharedExtendedCollectionProperties) ecps.get(0)).getCollectionName());
		// The page offers six form fields.
		assertEquals(6, ((Object[]) model.get("formFields")).length);
	}

	@Test
	public void postedPropertiesAreStoredOrAnswerTheErrorView() throws Exception {
		// A valid post stores the properties and redirects to the relative page name.
		mvc.perform(post("/sharedExtendedCollectionProps").param("collectionId", "s1").param("introductionText", "Hello"))
				.andExpect(redirectedUrl("sharedextendedcollectionprops"));
		// An over-long text for the same collection answers the error view.
		Map<String, Object> model = model(post("/sharedExtendedCollectionProps").param("collectionId", "s1")
				.param("introductionText", TOO_LONG), "error");

		assertEquals("introductionText length must be between 0 and 2000", ((List<?>) model.get("errorMsgs")).get(0));
		// The failed post left the earlier "Hello" in place.
		assertEquals("Hello", sharedExtendedCollectionPropertiesService.getSharedExtendedCollectionProperties("s1").getIntroductionText());
	}
}
