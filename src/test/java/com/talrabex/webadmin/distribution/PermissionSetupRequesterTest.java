/*
 * Runs PermissionSetupRequester against a loopback HttpServer and checks each request it sends, in
 * the order sent. setUp creates the requester and points every URL at the server. The server's
 * answer method records each request and answers a correct sign-in with a redirect and a session
 * cookie. The tests then check which requests carry that cookie and that the requester hands back
 * the JSON bodies.
 */
package com.talrabex.webadmin.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.publisher.common.http.HttpClientFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client against a loopback listener standing in for Web Admin, which records each request as
 * "METHOD path?query body cookie" and answers as Web Admin's sign-in and JSON handlers do.
 */
public class PermissionSetupRequesterTest {

	/**
	 * Filled by answer in arrival order, so the tests check it by index.
	 */
	private final List<String> requests = new ArrayList<String>();
	private HttpServer server;
	private PermissionSetupRequester requester;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and the base URL below reads back the port that
		// was bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/webadmin";

		// setAccessible lets the test call the no-argument constructor even if it is private.
		Constructor<PermissionSetupRequester> constructor = PermissionSetupRequester.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		requester = constructor.newInstance();
		requester.setHttpClientFactory(new HttpClientFactory());
		requester.setLoginURL(base + "/login.htm");
		requester.setPermissionSetupURL(base + "/default/roleproperties");
		requester.setPermissionPurgeURL(base + "/collection/all/roleproperties");
		requester.setCategoryCollectionPurgeURL(base + "/categories/collection");
		requester.setFindUsersURL(base + "/users/find");
		requester.setListCredentialsURL(base + "/credential/list");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws java.io.IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		// Reads the whole request body before recording, so the record holds it in full, or
		// nothing when the body is empty.
		for (int b; (b = in.read()) != -1;) {
			body.write(b);
		}
		String path = exchange.getRequestURI().toString();
		// Each record is method, URI with query, body and Cookie header, joined by single spaces;
		// a missing cookie prints as "null" and an empty body leaves two spaces in a row.
		requests.add(exchange.getRequestMethod() + " " + path + " " + body + " " + exchange.getRequestHeaders().getFirst("Cookie"));

		String answer = "";
		int status = 200;
		// Only a sign-in whose form body ends with password=right gets the 302 with the
		// JSESSIONID=s42 cookie; a wrong password gets 200 with an empty body.
		if (path.endsWith("/login.htm") && body.toString().endsWith("password=right")) {
			status = 302;
			exchange.getResponseHeaders().add("Location", "/webadmin/categories");
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s42; Path=/webadmin");
		} else if (path.contains("/users/find")) {
			answer = "[{\"username\":\"ann\"}]";
		} else if (path.contains("/credential/list")) {
			answer = "[{\"id\":1}]";
		}
		byte[] bytes = answer.getBytes("UTF-8");
		// A length of -1 tells HttpServer that no response body follows, which is used when the
		// answer is empty.
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	@Test
	public void signedInRequestsCarryTheSessionAndHandBackTheAnswers() {
		// The space in the id "c 1" shows URL encoding as c%201 in both the form body and the URL
		// paths.
		MediaCollection mc = new MediaCollection("c 1", "Maps");
		requester.setAuthUsername("admin");
		requester.setAuthPassword("right");

		assertTrue(requester.login());
		requester.requestPermissionSetup(mc, "ann");
		requester.requestPermissionPurge(mc);
		requester.requestCategoryCollectionPurge(mc);
		assertEquals("[{\"username\":\"ann\"}]", requester.findUsers("an"));
		assertEquals("[{\"id\":1}]", requester.listCredentials());

		// The sign-in request carries no cookie, and every later request carries the session
		// cookie that the sign-in answer set.
		assertEquals("POST /webadmin/login.htm username=admin&password=right null", requests.get(0));
		assertEquals("POST /webadmin/default/roleproperties collectionId=c%201&username=ann JSESSIONID=s42", requests.get(1));
		assertEquals("DELETE /webadmin/collection/all/roleproperties/c%201  JSESSIONID=s42", requests.get(2));
		assertEquals("DELETE /webadmin/categories/collection/c%201  JSESSIONID=s42", requests.get(3));
		assertEquals("GET /webadmin/users/find?prefix=an  JSESSIONID=s42", requests.get(4));
		// listCredentials sends an empty prefix parameter.
		assertEquals("GET /webadmin/credential/list?prefix=  JSESSIONID=s42", requests.get(5));
	}

	@Test
	public void wrongPasswordIsRefusedAndNoSessionKept() {
		// The two-argument login answers false when the server gives no redirect.
		assertFalse(requester.login("admin", "wrong"));
		requester.findUsers("*");

		assertEquals("POST /webadmin/login.htm username=admin&password=wrong null", requests.get(0));
		// After a refused sign-in, later requests go out without a cookie.
		assertEquals("GET /webadmin/users/find?prefix=*  null", requests.get(1));
	}
}
