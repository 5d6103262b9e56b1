package com.talrabex.webadmin.control;

import static com.talrabex.webadmin.Rows.permission;
import static com.talrabex.webadmin.Rows.shared;
import static com.talrabex.webadmin.control.ExtendedCollectionPropertiesControllerTest.properties;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.WebTest;
import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SharedExtendedCollectionPropertiesControllerTest extends WebTest {

	@Test
	public void pageListsSharedPropertiesWhoseCollectionHasARolePermission() throws Exception {
		Database.store(shared("s1", "Letters"), shared("s2", "Hidden"), permission(1, "s1"),
				properties(new SharedExtendedCollectionProperties(), "s1", "Shared"),
				properties(new SharedExtendedCollectionProperties(), "s2", "Not permitted"));

		Map<String, Object> model = model(get("/sharedextendedcollectionprops"), "sharedextendedcollectionprops");

		List<?> ecps = (List<?>) model.get("ecpsList");
		assertEquals(1, ecps.size());
		assertEquals("Letters", ((SharedExtendedCollectionProperties) ecps.get(0)).getCollectionName());
		assertEquals(6, ((Object[]) model.get("formFields")).length);
	}
}
