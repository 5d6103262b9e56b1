package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;

import java.util.List;

/**
 * Shared extended collection properties, found by collection id or listed page by page in either
 * direction.
 */
public interface SharedExtendedCollectionPropertiesDAO extends GenericDAO<SharedExtendedCollectionProperties, Long> {

	SharedExtendedCollectionProperties getSharedExtendedCollectionProperties(String collectionId);

	List<SharedExtendedCollectionProperties> getSharedExtendedCollectionPropertiesList(Integer firstResult, Integer maxResult, boolean isAscendingOrder);

}
