package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.MediaCollection;

import java.util.List;

/**
 * MediaCollection data access interface
 *
 */
public interface MediaCollectionDAO extends GenericDAO<MediaCollection, Long> {
	/**
	 * Paged listing takes a start row, a row limit and a sort direction; single lookup is by
	 * collection id.
	 */
	List<MediaCollection> getMediaCollectionList(Integer firstResult, Integer maxResult, boolean isAscendingOrder);
	
	List<MediaCollection> getSharedMediaCollectionList(Integer firstResult, Integer maxResult, boolean isAscendingOrder);
	
	MediaCollection getMediaCollection(String id);
}
