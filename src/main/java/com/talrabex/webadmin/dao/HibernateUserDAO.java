/*
 * Reads, bulk-updates and deletes User rows through Hibernate, using the session that DBUtil gives
 * the current thread. The list queries leave out the SYSTEM account and sort by id. getUserList
 * splits long id filters into several IN queries and joins their results. getScrollableUserList
 * returns an open forward-only cursor, which batchUpdateUsers walks to copy the non-null fields of
 * a template User onto each row. Each method works only inside the session and transaction that
 * the caller already has open.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.User;
import com.talrabex.webadmin.util.db.DBUtil;
import com.selmevia.security.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.hibernate.CacheMode;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Every query and update here runs on DBUtil.getCurrentSession(), so none of them opens, commits
 * or closes anything itself.
 */
@SuppressWarnings("unchecked")
public class HibernateUserDAO extends HibernateDAO<User, Long> implements UserDAO {


	protected final Log logger = LogFactory.getLog(getClass());
	
	/**
	 * Caps the ids sent in one IN clause, both for the chunks in getUserList and for the
	 * truncation in getScrollableUserList.
	 */
	protected static final int MAX_NUM_PARAMETER = 2000;
	
	/**
	 * This username is excluded only by the two list queries; getUser, findUsers and
	 * batchDeleteUsers can still reach it.
	 */
	protected static final String SYSTEM_USERNAME = "SYSTEM";
	
	public HibernateUserDAO() {
		super(User.class);
	}

	@Override
	public List<User> getUserList(Integer firstResult, Integer maxResult, Integer[] userIds, boolean isAscendingOrder) {
		logger.debug("getUserList(...)");
		List<User> userList = new ArrayList<User>();
		Session session = DBUtil.getCurrentSession();
		
		int numUsers = 0;
		// A non-empty array yields iterations of at least 0. An empty one also gives 0, because
		// -1/2000 truncates to 0 in Java, so a single pass runs with an empty id chunk.
		if (userIds != null) numUsers = userIds.length;
		// Ids go into IN clauses of at most MAX_NUM_PARAMETER each. For 4500 ids, iterations is 2
		// and the chunks are [0,2000), [2000,4000) and [4000,4500); 4000 ids give 1 and two full
		// chunks. A null array runs one pass with no id filter.
		int iterations = (numUsers - 1)/MAX_NUM_PARAMETER;
		int beginIndex = 0;
		int endIndex = (iterations == 0) ? numUsers : MAX_NUM_PARAMETER;
		
		int count = 0; 
		while (count <= iterations) {
			Criteria crit = session.createCriteria(User.class);
			// firstResult and maxResult go on every chunk's query, not on the joined list. With
			// maxResult 10 and three chunks, up to 30 users can come back.
			if (firstResult != null) crit.setFirstResult(firstResult);
			if (maxResult != null) crit.setMaxResults(maxResult);
			if (userIds != null) {
				Integer[] subIds = (Integer[]) ArrayUtils.subarray(userIds, beginIndex, endIndex);
				crit.add(Restrictions.in("id", subIds));
			}
			crit.add(Restrictions.ne("username", SYSTEM_USERNAME));
			
			if (isAscendingOrder) {
				// Each chunk is sorted on its own and the chunks are appended in input-array
				// order, so the whole list is sorted only when the ids within each chunk's range
				// don't overlap.
				userList.addAll(crit.addOrder(Order.asc("id")).list());
			}
			else {
				userList.addAll(crit.addOrder(Order.desc("id")).list());
			}
			count++;
			beginIndex=endIndex;
			// For 4500 ids, after the first pass count is 1 and 1 < 2, so endIndex becomes 4000.
			// After the second pass count is 2, so endIndex becomes numUsers (4500).
			endIndex=(count < iterations) ? MAX_NUM_PARAMETER*(count+1) : numUsers;
		}
		return userList;
	}
	
	@Override
	public ScrollableResults getScrollableUserList(Integer firstResult, Integer maxResult, Integer[] userIds, boolean isAscendingOrder) {
		logger.debug("getScrollableUserList(...)");
		ScrollableResults userList = null;
		Session session = DBUtil.getCurrentSession();
		
		Criteria crit = session.createCriteria(User.class);
		if (firstResult != null) crit.setFirstResult(firstResult);
		if (maxResult != null) crit.setMaxResults(maxResult);
		if (userIds != null) {
			// Unlike getUserList, ids past the first MAX_NUM_PARAMETER are dropped silently rather
			// than queried in further chunks.
			if (userIds.length > MAX_NUM_PARAMETER)
				userIds = (Integer[]) ArrayUtils.subarray(userIds, 0, MAX_NUM_PARAMETER);
			crit.add(Restrictions.in("id", userIds));
		}
		crit.add(Restrictions.ne("username", SYSTEM_USERNAME));
		
		if (isAscendingOrder) {
			// IGNORE keeps the scrolled rows out of the second-level cache. FORWARD_ONLY means the
			// caller can only call next(), which is how batchUpdateUsers reads this cursor.
			userList = crit.addOrder(Order.asc("id"))
				.setCacheMode(CacheMode.IGNORE)
				.scroll(ScrollMode.FORWARD_ONLY);
		}
		else {
			userList = crit.addOrder(Order.desc("id"))
				.setCacheMode(CacheMode.IGNORE)
				.scroll(ScrollMode.FORWARD_ONLY);
		}
		return userList;
	}	
	@Override
	public User getUser(Integer userId) {
		logger.debug("getUser(...)");
		List<User> userList = null;
		Session session = DBUtil.getCurrentSession();
		
		Criteria crit = session.createCriteria(User.class);
		// A null id skips the query entirely and the method returns null.
		if (userId != null) {
			crit.add(Restrictions.eq("id", userId));
			userList = crit.addOrder(Order.asc("id")).list();
		}
		if ((userList != null) && (userList.size() != 0)) {
			return userList.get(0);
		}
		return null;
	}

	@Override
	public User getUser(String username) {
		logger.debug("getUser(...)");
		List<User> userList = null;
		Session session = DBUtil.getCurrentSession();
		
		Criteria crit = session.createCriteria(User.class);
		if (username != null) {
			crit.add(Restrictions.eq("username", username));
			userList = crit.addOrder(Order.asc("id")).list();
		}
		if ((userList != null) && (userList.size() != 0)) {
			return userList.get(0);
		}
		return null;
	}	
	
	@Override
	public List<User> findUsers(String prefix) {
		logger.debug("findUsers(...)");
		List<User> userList = null;
		Session session = DBUtil.getCurrentSession();
		
		Criteria crit = session.createCriteria(User.class);
		// Null or "*" means no filter, so every user is returned, including SYSTEM. Any % or _
		// inside the prefix acts as a LIKE wildcard.
		if ((prefix != null) && (!prefix.equals("*"))) {
			crit.add(Restrictions.like("username", prefix + "%"));
		}
		userList = crit.addOrder(Order.asc("username")).list();
		// An empty match returns null, not an empty list, so callers must check for null.
		if ((userList != null) && (userList.size() != 0)) {
			return userList;
		}
		return null;
	}		
	
	@Override
	public void batchUpdateUsers(ScrollableResults users, User updatedUserProps) {
		logger.debug("batchUpdateUsers(...)");
		Subject subject = SecurityUtils.getSubject();
		Session session = DBUtil.getCurrentSession();
		int count = 0;
		while (users.next()) {
			// Each row's first column is the User entity. Setters on this managed object are
			// written out at the next flush, with no explicit save.
			User user = (User) users.get(0);
			if (updatedUserProps.getCredentialsId() != null) user.setCredentialsId(updatedUserProps.getCredentialsId());
			if (updatedUserProps.getDefaultPageSize() != null) user.setDefaultPageSize(updatedUserProps.getDefaultPageSize());
			if (updatedUserProps.getDefaultThumbnailSize() != null) user.setDefaultThumbnailSize(updatedUserProps.getDefaultThumbnailSize());
			if (updatedUserProps.getDefaultGroupId() != null) user.setDefaultGroupId(updatedUserProps.getDefaultGroupId());
			if (updatedUserProps.getDefaultPresentationId() != null) user.setDefaultPresentationId(updatedUserProps.getDefaultPresentationId());
			if (updatedUserProps.getMinimalClientSide() != null) user.setMinimalClientSide(updatedUserProps.getMinimalClientSide());
			if (updatedUserProps.getEnabled() != null) user.setEnabled(updatedUserProps.getEnabled());
			// Only a super admin can change this flag. For them, false clears superAdmin on every
			// scrolled user, and null leaves it unchanged.
			if (subject.hasRole(PermissionManager.getRoleSuperAdmin()) && (updatedUserProps.getSuperAdmin() != null)) {
				if (updatedUserProps.getSuperAdmin() == true) 
					user.setSuperAdmin(true); 
				else 
					user.setSuperAdmin(false);	
			}
			count++;
			// Every 20 users, pending changes are flushed and the session is cleared. This keeps
			// the first-level cache from holding every scrolled entity. Changes made after the
			// last multiple of 20 stay pending until the caller's session flushes.
			if ( count % 20 == 0) {
			    session.flush();
			    session.clear();
			}
		}
	}		
	
	@Override
	public void batchDeleteUsers(Integer[] ids) {
		Session session = DBUtil.getCurrentSession();
		String strIds = "";
		// For ids {3, 7, 9} the loop builds "3,7,9".
		for (int i = 0; i < ids.length; i++) {
			if (strIds.length() > 0)
				strIds += ",";
			strIds += ids[i];
		}
		String sql = "DELETE FROM User WHERE ID IN (" + strIds + ")";
		// A bulk HQL delete goes straight to the database, so User objects already loaded in this
		// session are not updated or evicted.
		Query q = session.createQuery(sql);
		q.executeUpdate();
	}
	
}
