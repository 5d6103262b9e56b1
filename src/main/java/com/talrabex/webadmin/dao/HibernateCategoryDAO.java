/*
 * Hibernate Criteria queries over Category rows, which form a tree through parentId, with
 * top-level categories at parentId 0. Each method builds its query on DBUtil's current session and
 * runs it at once. getMaxId and getMaxSortOrder both fetch a single row ordered descending and
 * fall back to 0 when there is none. getSubCategories and getCategoryList return rows ordered by
 * sortOrder.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.Category;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class HibernateCategoryDAO extends HibernateDAO<Category, Long>
		implements CategoryDAO {

	protected final Log logger = LogFactory.getLog(getClass());

	public HibernateCategoryDAO() {
		super(Category.class);
	}


	@Override
	public List<Category> getCategoryList(Integer firstResult, Integer maxResult, boolean isAscendingOrder) {

		logger.debug("getCategoryList(...)");

		List<Category> catList = null;
		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(Category.class);

		if (firstResult != null) {
			crit.setFirstResult(firstResult);
		}

		if (maxResult != null) {
			crit.setMaxResults(maxResult);
		}

		// No row filter is applied; the whole table is paged and sorted by sortOrder alone, so
		// categories of different parents are mixed together.
		if (isAscendingOrder) {
			catList = crit.addOrder(Order.asc("sortOrder")).list();
		} else {
			catList = crit.addOrder(Order.desc("sortOrder")).list();
		}

		return catList;
	}

	@Override
	public Category getCategory(Integer id) {

		logger.debug("getCategory(...)");

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(Category.class);

		// An id of 0 or below adds no restriction, so the method returns the first row of the
		// whole table rather than null.
		if (id > 0) {
			crit.add(Restrictions.eq("id", id));
		}

		List<Category> categoryList = crit.list();

		if (categoryList != null && !categoryList.isEmpty()) {
			return categoryList.get(0);
		}

		return null;
	}

	@Override
	public Category getCategory(String name) {

		logger.debug("getCategory(...)");

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(Category.class);

		/** Return only those with parent_id of 0*/
		crit.add(Restrictions.eq("parentId", 0));

		// A blank or null name leaves only the parentId filter, returning the first top-level
		// category; a name that exists only as a subcategory is never found.
		if (StringUtils.isNotBlank(name)) {
			crit.add(Restrictions.eq("category", name));
		}

		List<Category> categoryList = crit.list();

		if (categoryList != null && !categoryList.isEmpty()) {
			return categoryList.get(0);
		}

		return null;
	}


	@Override
	public Integer getMaxId() {

		logger.debug("getMaxId()");

		Session session = DBUtil.getCurrentSession();

		Criteria c = session.createCriteria(Category.class);
		// Ordering by id descending with a limit of 1 fetches just the highest-id row, so
		// uniqueResult sees at most one row.
		c.addOrder(Order.desc("id") );
		c.setMaxResults(1);

		Category maxCat = (Category) c.uniqueResult();

		// An empty table yields 0, as getMaxSortOrder does for a parent with no children.
		return maxCat == null ? 0 : maxCat.getId();
	}

	@Override
	public Integer getMaxSortOrder(int parentId) {

		logger.debug("getMaxSortOrder()");

		Session session = DBUtil.getCurrentSession();

		Criteria c = session.createCriteria(Category.class);
		// Only children of parentId are considered: with children at sortOrder 1, 2 and 5 the
		// query returns the child at 5 and the method returns 5.
		c.add(Restrictions.eq("parentId", parentId));
		c.addOrder(Order.desc("sortOrder") );
		c.setMaxResults(1);

		List<Category> categoryList = c.list();

		if (categoryList == null || categoryList.isEmpty()) {
			return 0;
		} else {
			return categoryList.get(0).getSortOrder();
		}
	}

	@Override
	public List<Category> getSubCategories(int parentId) {

		logger.debug("getSubCategories(...)");

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(Category.class);

		// Returns every child of parentId with no paging, lowest sortOrder first; with parentId 0
		// this is the list of top-level categories.
		crit.add(Restrictions.eq("parentId", parentId));
		crit.addOrder(Order.asc("sortOrder"));

		return crit.list();
	}
}
