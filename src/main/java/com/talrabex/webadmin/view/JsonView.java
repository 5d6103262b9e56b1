package com.talrabex.webadmin.view;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;

/**
 * A view that writes one object as JSON, with Jackson's names (Category's display_name, entity and
 * @order). The status the handler set on the response stays.
 */
public class JsonView implements View {

	private static final ObjectMapper objectMapper = new ObjectMapper();

	private final Object object;

	private JsonView(Object object) {
		this.object = object;
	}

	public static ModelAndView Render(Object object, HttpServletRequest request, HttpServletResponse response) {
		return new ModelAndView(new JsonView(object));
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public void render(Map<String, ?> model, HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType(getContentType());
		objectMapper.writeValue(response.getOutputStream(), object);
	}
}
