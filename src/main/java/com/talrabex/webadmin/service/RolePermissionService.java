/*
 * Finds which roles hold a permission on a given collection id.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.domain.RolePermission;

import java.util.List;

/**
 * The role permissions on collections.
 */
public interface RolePermissionService {

	List<RolePermission> getRolePermissionsByCollectionId(String collectionId);
}
