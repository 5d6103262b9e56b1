package com.talrabex.webadmin.service;

import com.talrabex.webadmin.domain.MediaCollection;

import java.util.List;

/**
 * The Interface MediaCollectionService.
 */
public interface MediaCollectionService
{

	/**
	 * Edits the media collection.
	 * 
	 * @param mediaCollection
	 *            the media collection
	 */
	void editMediaCollection(MediaCollection mediaCollection);

	/**
	 * Deletes the media collection.
	 * 
	 * @param mediaCollection
	 *            the media collection
	 */
	void deleteMediaCollection(MediaCollection mediaCollection);

	/**
	 * Gets the media collection and presentation property edits for all media collections.
	 * 
	 * @return the media collection
	 */
	List<MediaCollection> listMediaCollections();

	/**
	 * Gets all shared media collections.
	 * 
	 * @return the media collection
	 */
	List<MediaCollection> listSharedMediaCollections();

	/**
	 * Returns a list of all Media Collection related data starting at offset with the number of results equal to resultSize.
	 * 
	 * @return the media collection
	 */
	List<MediaCollection> listMediaCollections(final Integer offset, final Integer resultSize);

	/**
	 * Returns a list of all Shared Media Collection related data starting at offset with the number of results equal to resultSize.
	 * 
	 * @return the media collection
	 */
	List<MediaCollection> listSharedMediaCollections(final Integer offset, final Integer resultSize);

	/**
	 * Gets the media collection.
	 * 
	 * @param id
	 *            the id
	 * @return the media collection
	 */
	MediaCollection getMediaCollection(String id);
}
