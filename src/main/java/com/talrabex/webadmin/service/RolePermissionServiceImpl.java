/*
 * Reads one collection's role permissions in a locked transaction through the DAO from DAOFactory.
 * On failure it returns an empty list instead of throwing.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.dao.DAOFactory;
import com.talrabex.webadmin.dao.RolePermissionDAO;
import com.talrabex.webadmin.domain.RolePermission;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One transaction per call, with rollback and print on failure and nothing rethrown.
 */
public class RolePermissionServiceImpl implements RolePermissionService {

	@Override
	public List<RolePermission> getRolePermissionsByCollectionId(String collectionId) {
		// Empty when the query fails.
		List<RolePermission> perms = new ArrayList<RolePermission>();
		try {
			// The shared DBUtil lock keeps this transaction from interleaving with other services'
			// transactions.
			synchronized (DBUtil.getLock()) {
				RolePermissionDAO rolePermissionDao = DAOFactory.getFactory().getRolePermissionDAO();
				rolePermissionDao.beginTransaction();
				perms = rolePermissionDao.getRolePermissionsByCollectionId(collectionId);
				rolePermissionDao.commitTransaction();
			}
		} catch (Exception e) {
			// Ends the transaction left open by a failed query, so the thread's session can start
			// a new one later.
			DBUtil.rollback();
			e.printStackTrace();
		}
		return perms;
	}
}
