/*
 * Stand-in for the maker's WebAdminHttpClient (com.selmevia insight core library), which no
 * registry serves: real HTTP through the JDK, keeping the session cookie from login for the later
 * calls of the same client.
 */
package com.selmevia.insight.core.http;

import com.selmevia.insight.core.domain.MediaCollection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WebAdminHttpClient {
	private final CookieManager cookieManager = new CookieManager();

	/**
	 * Posts the sign-in form. The server redirects when it takes the credentials and shows the form
	 * again when it does not.
	 */
	public boolean login(final String url, final String username, final String password) {
		final int status = send("POST", url, "username=" + encode(username) + "&password=" + encode(password)).status;
		return status >= 300 && status < 400;
	}

	public boolean postForPermissionSetup(final String url, final MediaCollection mc, final String username) {
		return send("POST", url, "collectionId=" + encode(mc.getId()) + "&username=" + encode(username)).isSuccess();
	}

	public boolean purgePermissions(final String url, final MediaCollection mc) {
		return send("DELETE", url + "/" + encode(mc.getId()), null).isSuccess();
	}

	public boolean purgeCategoryCollection(final String url, final MediaCollection mc) {
		return send("DELETE", url + "/" + encode(mc.getId()), null).isSuccess();
	}

	/** Returns the body of the answer, or null when the request failed. */
	public String findUsers(final String url, final String prefix) {
		final Response response = send("GET", url + "?prefix=" + encode(prefix), null);
		return response.isSuccess() ? response.body : null;
	}

	private Response send(final String method, final String url, final String form) {
		final Response response = new Response();
		try {
			final URI uri = new URI(url);
			final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod(method);
			for (final Map.Entry<String, List<String>> header : this.cookieManager.get(uri, Collections.<String, List<String>>emptyMap()).entrySet()) {
				for (final String value : header.getValue()) {
					conn.addRequestProperty(header.getKey(), value);
				}
			}
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				final OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			response.status = conn.getResponseCode();
			this.cookieManager.put(uri, conn.getHeaderFields());
			final InputStream in = response.isSuccess() ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				final byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				response.body = bytes.toString("UTF-8");
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private static String encode(final String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (final UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static class Response {
		int status = -1;
		String body;

		boolean isSuccess() {
			return this.status >= 200 && this.status < 300;
		}
	}
}
