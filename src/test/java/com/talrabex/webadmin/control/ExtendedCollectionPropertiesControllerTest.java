/*
 * Tests the controller for own extended collection properties through requests run by the WebTest
 * base class, with rows put straight into the store by Database.store. They check three things:
 * which properties and form fields the page model holds, that posting a collection id creates its
 * properties or edits them, and that an over-long introduction text gives the error view and
 * stores nothing. The TOO_LONG constant and the properties helper are reused by the
 * shared-properties test.
 */
package com.talrabex.webadmin.control;

import static com.talrabex.webadmin.Rows.collection;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.WebTest;
import com.talrabex.webadmin.domain.ExtendedCollectionProperties;
import com.talrabex.webadmin.domain.FormFieldProperties;
import com.talrabex.webadmin.domain.MediaGroup;
import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;
import com.talrabex.webadmin.service.ExtendedCollectionPropertiesService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ExtendedCollectionPropertiesControllerTest extends WebTest {

	/**
	 * 2001 characters, one more than the 2000 that the error message checked below names as the
	 * upper bound.
	 */
	static final String TOO_LONG = StringUtils.repeat("a", 2001);

	@Autowired
	private ExtendedCollectionPropertiesService extendedCollectionPropertiesService;

	/**
	 * Works on either properties type and returns the same object, so a filled row can be handed
	 * inline to Database.store.
	 */
	static ExtendedCollectionProperties properties(ExtendedCollectionProperties ecp, String collectionId, String intro) {
		ecp.setCollectionId(collectionId);
		ecp.setIntroductionText(intro);
		return ecp;
	}

	@Test
	public void pageListsOwnPropertiesWithCollectionNamesAndGroupChoices() throws Exception {
		MediaGroup group = new MediaGroup();
		group.setId(5);
		group.setDisplayName("Maps");
		// A SharedExtendedCollectionProperties row for s1 is stored next to the own one for c1, so
		// the count of 1 shows the page leaves shared properties out.
		Database.store(collection("c1", "Atlas", "image"), group,
				properties(new ExtendedCollectionProperties(), "c1", "Welcome"),
				properties(new SharedExtendedCollectionProperties(), "s1", "Shared"));

		// Reads the model answered for this request, with the view name the test expects as the
		// second argument.
		Map<String, Object> model = model(get("/extendedcollectionproperties"), "extendedcollectionproperties");

		List<?> ecps = (List<?>) model.get("ecpsList");
		assertEquals(1, ecps.size());
		// The name "Atlas" is stored only on the collection row c1, so this shows the page fills
		// in each collection name from its collection.
		assertEquals("Atlas", ((ExtendedCollectionProperties) ecps.get(0)).getCollectionName());
		FormFieldProperties[] fields = (FormFieldProperties[]) model.get("formFields");
		assertEquals("Introduction text", fields[0].getLabel());
		// The fourth field offers "(Not set)" under key 0 ahead of each stored group, labelled
		// "id-displayName", for example 5-Maps.
		assertEquals("{0=0-(Not set), 5=5-Maps}", fields[3].getOptions().toString());
	}

	@Test
	public void postedPropertiesAreStoredNewOrEditedByCollectionId() throws Exception {
		// The first post for c1 creates the properties and redirects to the relative page name.
		mvc.perform(post("/extendedCollectionProperties").param("collectionId", "c1").param("introductionText", "Hello")
				.param("theme", "dark").param("useAsDefault", "true").param("defaultGroupId", "5"))
				.andExpect(redirectedUrl("extendedcollectionproperties"));
		// A second post with the same collectionId must edit the existing row: the count stays 1,
		// and the text and a posted default group of 0 replace the earlier values.
		mvc.perform(post("/extendedCollectionProperties").param("collectionId", "c1").param("introductionText", "Again")
				.param("defaultGroupId", "0"));

		List<ExtendedCollectionProperties> ecps = extendedCollectionPropertiesService.listExtendedCollectionProperties();
		assertEquals(1, ecps.size());
		assertEquals("Again", ecps.get(0).getIntroductionText());
		assertEquals(Integer.valueOf(0), ecps.get(0).getDefaultGroupId());
	}

	@Test
	public void overlongIntroductionTextAnswersTheErrorView() throws Exception {
		// Posting 2001 characters answers the "error" view with a message list in its model.
		Map<String, Object> model = model(post("/extendedCollectionProperties").param("collectionId", "c1")
				.param("introductionText", TOO_LONG), "error");

		assertEquals("introductionText length must be between 0 and 2000", ((List<?>) model.get("errorMsgs")).get(0));
		// Nothing is stored when validation fails.
		assertEquals(0, extendedCollectionPropertiesService.listExtendedCollectionProperties().size());
	}
}
