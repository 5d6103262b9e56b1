/*
 * Base of the web tests, wiring the application's own servlet context from webadmin-servlet.xml
 * into each subclass. Before every test it resets the database and builds a fresh MockMvc over
 * that context. Subclasses send requests through mvc, or through model when the handler renders a
 * named view.
 */
package com.talrabex.webadmin;

import static org.junit.Assert.assertEquals;

import com.talrabex.webadmin.util.db.DBUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ModelAndView;

/**
 * Test base: the program's own Spring context, on an emptied in-memory database.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/webadmin-servlet.xml")
public abstract class WebTest {

	@Autowired
	protected WebApplicationContext context;

	protected MockMvc mvc;

	@Before
	public void setUpWeb() {
		// Ends any transaction a failed earlier test left active on this thread, so Database.clear
		// can begin a new one.
		DBUtil.rollback();
		Database.clear();
		// Built anew for each test over the same autowired context.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/** Runs the request, checks the view it renders and returns that view's model. */
	protected Map<String, Object> model(RequestBuilder request, String viewName) throws Exception {
		// getModelAndView is null for responses written without a view, so use this only for
		// handlers that return one.
		ModelAndView mv = mvc.perform(request).andReturn().getModelAndView();
		assertEquals(viewName, mv.getViewName());
		return mv.getModel();
	}
}
