package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.ExtendedCollectionProperties;

import java.util.List;

/**
 * Extended collection properties, listed page by page in either direction.
 */
public interface ExtendedCollectionPropertiesDAO extends GenericDAO<ExtendedCollectionProperties, Long> {

	List<ExtendedCollectionProperties> getExtendedCollectionPropertiesList(Integer firstResult, Integer maxResult, boolean isAscendingOrder);
}
