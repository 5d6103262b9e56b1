/*
 * Criteria queries for media collections: two paged lists sorted on id and a single lookup by id.
 * The plain list reads MediaCollection rows and the shared list reads SharedMediaCollection rows,
 * but both are otherwise built the same way on DBUtil's current session, with paging applied only
 * for non-null arguments.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.MediaCollection;
import com.talrabex.webadmin.domain.SharedMediaCollection;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class HibernateMediaCollectionDAO extends HibernateDAO<MediaCollection, Long>
		implements MediaCollectionDAO {

	protected final Log logger = LogFactory.getLog(getClass());

	public HibernateMediaCollectionDAO() {
		super(MediaCollection.class);
	}

	@Override
	public List<MediaCollection> getMediaCollectionList(Integer firstResult, Integer maxResult, boolean isAscendingOrder) {

		logger.debug("getMediaCollectionList(...)");

		List<MediaCollection> mediaCollectionList = null;

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(MediaCollection.class);

		// firstResult is a 0-based offset and maxResult a row count; firstResult 0 with maxResult
		// 25 gives the first 25 collections in id order, and null for either leaves that bound
		// off.
		if (firstResult != null) {
			crit.setFirstResult(firstResult);
		}

		if (maxResult != null) {
			crit.setMaxResults(maxResult);
		}

		if (isAscendingOrder) {
			mediaCollectionList = crit.addOrder(Order.asc("id")).list();
		} else {
			mediaCollectionList = crit.addOrder(Order.desc("id")).list();
		}

		return mediaCollectionList;
	}

	@Override
	public List<MediaCollection> getSharedMediaCollectionList(Integer firstResult, Integer maxResult,
			boolean isAscendingOrder) {

		logger.debug("getSharedMediaCollectionList(...)");

		List<MediaCollection> mediaCollectionList = null;

		Session session = DBUtil.getCurrentSession();

		//Shared collections are queried through the SharedMediaCollection entity
		Criteria crit = session.createCriteria(SharedMediaCollection.class);

		if (firstResult != null) {
			crit.setFirstResult(firstResult);
		}

		if (maxResult != null) {
			crit.setMaxResults(maxResult);
		}

		// The sort is on the id property of SharedMediaCollection, since that is the entity this
		// criteria reads.
		if (isAscendingOrder) {
			mediaCollectionList = crit.addOrder(Order.asc("id")).list();
		} else {
			mediaCollectionList = crit.addOrder(Order.desc("id")).list();
		}

		return mediaCollectionList;

	}



	@Override
	public MediaCollection getMediaCollection(String id) {

		logger.debug("getMediaCollection(...)");

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(MediaCollection.class);

		// A null id skips the filter, so the method returns the first row of the whole table
		// rather than null.
		if (id != null) {
			crit.add(Restrictions.eq("id", id));
		}

		List<MediaCollection> mediaCollectionList = crit.list();

		// An empty result becomes null; when several rows match, only the first is returned.
		return mediaCollectionList.isEmpty() ? null : mediaCollectionList.get(0);
	}

}
