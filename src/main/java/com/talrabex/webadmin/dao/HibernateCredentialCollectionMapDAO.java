/*
 * Hibernate DAO for credential-to-collection mappings, using HibernateDAO's generic operations
 * unchanged.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.CredentialCollectionMap;

public class HibernateCredentialCollectionMapDAO extends HibernateDAO<CredentialCollectionMap, Long>
		implements CredentialCollectionMapDAO {

	public HibernateCredentialCollectionMapDAO() {
		// Binds every generic query to the mapping entity.
		super(CredentialCollectionMap.class);
	}
}
