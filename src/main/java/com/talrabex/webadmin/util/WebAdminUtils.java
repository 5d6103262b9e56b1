package com.talrabex.webadmin.util;

import com.talrabex.webadmin.domain.MediaCollection;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers for the controllers.
 */
public class WebAdminUtils {

	/**
	 * Sorts the list in place by collection name.
	 */
	public static void sortMediaCollectionByName(List<MediaCollection> mediaCollections) {
		Collections.sort(mediaCollections, new Comparator<MediaCollection>() {
			@Override
			public int compare(final MediaCollection mc1, final MediaCollection mc2) {
				return mc1.getCollectionName().compareTo(mc2.getCollectionName());
			}
		});
	}
}
