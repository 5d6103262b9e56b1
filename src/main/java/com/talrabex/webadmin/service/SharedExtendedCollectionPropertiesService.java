/*
 * Contract for storing shared extended collection properties, fetching those of one collection by
 * its id, and listing all of them.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;

import java.util.List;

public interface SharedExtendedCollectionPropertiesService {
	
	public void addSharedExtendedCollectionProperties(SharedExtendedCollectionProperties scp);
	
	public SharedExtendedCollectionProperties getSharedExtendedCollectionProperties(String collectionId);
	
	public List<SharedExtendedCollectionProperties> listSharedExtendedCollectionProperties();
}
