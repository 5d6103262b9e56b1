package com.talrabex.webadmin.control;

import static com.talrabex.webadmin.Rows.collection;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.WebTest;
import com.talrabex.webadmin.domain.ExtendedCollectionProperties;
import com.talrabex.webadmin.domain.FormFieldProperties;
import com.talrabex.webadmin.domain.MediaGroup;
import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ExtendedCollectionPropertiesControllerTest extends WebTest {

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
		Database.store(collection("c1", "Atlas", "image"), group,
				properties(new ExtendedCollectionProperties(), "c1", "Welcome"),
				properties(new SharedExtendedCollectionProperties(), "s1", "Shared"));

		Map<String, Object> model = model(get("/extendedcollectionproperties"), "extendedcollectionproperties");

		List<?> ecps = (List<?>) model.get("ecpsList");
		assertEquals(1, ecps.size());
		assertEquals("Atlas", ((ExtendedCollectionProperties) ecps.get(0)).getCollectionName());
		FormFieldProperties[] fields = (FormFieldProperties[]) model.get("formFields");
		assertEquals("Introduction text", fields[0].getLabel());
		assertEquals("{0=0-(Not set), 5=5-Maps}", fields[3].getOptions().toString());
	}
}
