/*
 * Hibernate Criteria lookups over CategoryCollectionMap rows, each built on the session DBUtil
 * reports as current and run straight away. The single-row lookup and the categoryId-only list
 * treat a categoryId of 0 or below as no filter and turn an empty result into null. The paged list
 * filters only when categoryId is non-null and returns whatever Criteria.list gives, sorted on
 * collectionSequence. None of these methods opens or commits a transaction itself.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.CategoryCollectionMap;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class HibernateCategoryCollectionMapDAO extends HibernateDAO<CategoryCollectionMap, Long>
		implements CategoryCollectionMapDAO {

	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Passes CategoryCollectionMap.class up to HibernateDAO, the same pattern the other Hibernate
	 * DAOs here use.
	 */
	public HibernateCategoryCollectionMapDAO() {
		super(CategoryCollectionMap.class);
	}

	@Override
	public CategoryCollectionMap getCategoryCollectionMap(Integer categoryId, String collectionId) {

		logger.debug("getCategoryCollectionMap(...)");

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(CategoryCollectionMap.class);

		//If a "0" is passed in as categoryId then don't do anything w/it
		if (categoryId > 0) {
			crit.add(Restrictions.eq("categoryId", categoryId));
		}

		if (collectionId != null) {
			crit.add(Restrictions.eq("collectionId", collectionId));
		}

		// If several rows match, only the first one the database returns is kept; with categoryId
		// 0 and collectionId null nothing is filtered, so this is simply the first row of the
		// table.
		List<CategoryCollectionMap> categoryCollectionMapList = crit.list();

		if (categoryCollectionMapList != null && categoryCollectionMapList.size() != 0) {
			return categoryCollectionMapList.get(0);
		}

		return null;

	}

	@Override
	public List<CategoryCollectionMap> getCategoryCollectionMapList(Integer categoryId) {

		logger.debug("getCategoryCollectionMapList(...)");

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(CategoryCollectionMap.class);

		//If a "0" is passed in as categoryId then don't do anything w/it
		if (categoryId > 0) {
			crit.add(Restrictions.eq("categoryId", categoryId));
		}

		// Returns null, not an empty list, when nothing matches, so callers must check for null
		// before iterating.
		List<CategoryCollectionMap> categoryCollectionMapList = crit.list();

		if (categoryCollectionMapList != null && categoryCollectionMapList.size() != 0) {
			return categoryCollectionMapList;
		}

		return null;

	}

	@Override
	public List<CategoryCollectionMap> getCategoryCollectionMapList(Integer firstResult, Integer maxResult,
			Integer categoryId, boolean isAscendingOrder) {

		logger.debug("getCategoryCollectionMapList(...)");

		List<CategoryCollectionMap> categoryCollectionMapList = null;

		Session session = DBUtil.getCurrentSession();


		Criteria crit = session.createCriteria(CategoryCollectionMap.class);

		// firstResult is a 0-based row offset: firstResult 20 with maxResult 10 returns rows 21 to
		// 30 of the sorted result.
		if (firstResult != null) {
			crit.setFirstResult(firstResult);
		}

		if (maxResult != null) {
			crit.setMaxResults(maxResult);
		}

		// Unlike the other two methods, a categoryId of 0 here is a real filter (categoryId = 0);
		// only null skips it.
		if (categoryId != null) {
			crit.add(Restrictions.eq("categoryId", categoryId));
		}

		// Drops repeated root entities from the fetched rows in memory, after any limit above has
		// already been applied in SQL.
		crit.setResultTransformer(
		    Criteria.DISTINCT_ROOT_ENTITY);

		if (isAscendingOrder) {
			categoryCollectionMapList = crit.addOrder(Order.asc("collectionSequence")).list();
		} else {
			categoryCollectionMapList = crit.addOrder(Order.desc("collectionSequence")).list();
		}

		return categoryCollectionMapList;

	}
}
