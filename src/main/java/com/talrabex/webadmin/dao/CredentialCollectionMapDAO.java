package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.CredentialCollectionMap;

/**
 * CredentialCollectionMap data access interface
 */
public interface CredentialCollectionMapDAO extends GenericDAO<CredentialCollectionMap, Long> {
}
