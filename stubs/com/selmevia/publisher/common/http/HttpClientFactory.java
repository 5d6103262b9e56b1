/*
 * Stand-in for the maker's HttpClientFactory (com.selmevia publisher common library), which no
 * registry serves: each call makes a new WebAdminHttpClient, with its own session.
 */
package com.selmevia.publisher.common.http;

import com.selmevia.insight.core.http.WebAdminHttpClient;

public class HttpClientFactory {
	public Object newInstance() {
		return new WebAdminHttpClient();
	}
}
