/*
 * Lists the role permissions on one collection with an equality Criteria on collectionId. The
 * query runs inside the caller's open transaction on the thread's session.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.RolePermission;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class HibernateRolePermissionDAO extends HibernateDAO<RolePermission, Long>
		implements RolePermissionDAO {

	protected final Log logger = LogFactory.getLog(getClass());

	public HibernateRolePermissionDAO() {
		super(RolePermission.class);
	}

	@Override
	public List<RolePermission> getRolePermissionsByCollectionId(String collectionId) {

		logger.debug("getRolePermissionsByCollectionId(...)");

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(RolePermission.class);
		// Exact string match on the collection id; there is no prefix or case folding.
		crit.add(Restrictions.eq("collectionId", collectionId));

		// Empty list when no role holds a permission on the collection.
		return crit.list();
	}
}
