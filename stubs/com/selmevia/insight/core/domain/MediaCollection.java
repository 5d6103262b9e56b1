/*
 * Stand-in for the maker's insight MediaCollection (com.selmevia insight core library), which no
 * registry serves: a collection with the id that WebAdminHttpClient sends and a name.
 */
package com.selmevia.insight.core.domain;

public class MediaCollection {
	private final String id;
	private final String collectionName;

	public MediaCollection(final String id, final String collectionName) {
		this.id = id;
		this.collectionName = collectionName;
	}

	public String getId() {
		return this.id;
	}

	public String getCollectionName() {
		return this.collectionName;
	}
}
