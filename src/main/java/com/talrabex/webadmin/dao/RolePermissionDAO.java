/*
 * Adds to the generic operations a lookup of role permissions by collection id.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.RolePermission;

import java.util.List;

/**
 * RolePermission data access interface
 */
public interface RolePermissionDAO extends GenericDAO<RolePermission, Long> {

	List<RolePermission> getRolePermissionsByCollectionId(String collectionId);
}
