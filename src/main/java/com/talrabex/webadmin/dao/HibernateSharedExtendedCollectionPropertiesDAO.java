/*
 * Criteria reads of SharedExtendedCollectionProperties rows keyed by collectionId: a paged list
 * sorted on collectionId and a single lookup. Both run on DBUtil's current session. The list
 * method copies the query result into a new ArrayList, so its caller always gets a list it can add
 * to and never null, while the lookup returns null when there is nothing to return.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class HibernateSharedExtendedCollectionPropertiesDAO
		extends HibernateDAO<SharedExtendedCollectionProperties, Long>
		implements SharedExtendedCollectionPropertiesDAO {

	protected final Log logger = LogFactory.getLog(getClass());

	protected static final int MAX_NUM_PARAMETER = 2000;

	public HibernateSharedExtendedCollectionPropertiesDAO() {
		super(SharedExtendedCollectionProperties.class);
	}


	@Override
	public List<SharedExtendedCollectionProperties> getSharedExtendedCollectionPropertiesList(Integer firstResult, Integer maxResult, boolean isAscendingOrder) {

		logger.debug("getSharedExtendedCollectionPropertiesList(...)");

		List<SharedExtendedCollectionProperties> ecpList = new ArrayList<SharedExtendedCollectionProperties>();

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(SharedExtendedCollectionProperties.class);

		// firstResult 10 with maxResult 5 returns rows 11 to 15 in collectionId order; null leaves
		// either bound unset.
		if (firstResult != null) {
			crit.setFirstResult(firstResult);
		}

		if (maxResult != null) {
			crit.setMaxResults(maxResult);
		}

		if (isAscendingOrder) {
			ecpList.addAll(crit.addOrder(Order.asc("collectionId")).list());
		} else {
			ecpList.addAll(crit.addOrder(Order.desc("collectionId")).list());
		}

		return ecpList;
	}


	@Override
	public SharedExtendedCollectionProperties getSharedExtendedCollectionProperties(String collectionId) {

		logger.debug("getSharedExtendedCollectionProperties(...)");

		List<SharedExtendedCollectionProperties> ecpList = null;

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(SharedExtendedCollectionProperties.class);

		// A null collectionId, or one with no row, returns null.
		if (collectionId != null) {
			// With a null collectionId no query runs at all, so ecpList stays null.
			crit.add(Restrictions.eq("collectionId", collectionId));
			ecpList = crit.addOrder(Order.asc("collectionId")).list();
		}

		// If several rows share the collectionId, only the first in the returned order is used.
		return (ecpList != null && ecpList.size() != 0) ? ecpList.get(0) : null;
	}
}
