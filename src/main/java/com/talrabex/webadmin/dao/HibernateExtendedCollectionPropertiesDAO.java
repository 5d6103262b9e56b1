package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.ExtendedCollectionProperties;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;

/**
 * Hibernate Criteria implementation for extended collection properties, ordered by collectionId.
 * The list holds the shared ones too, as SharedExtendedCollectionProperties.
 */
public class HibernateExtendedCollectionPropertiesDAO
		extends HibernateDAO<ExtendedCollectionProperties, Long>
		implements ExtendedCollectionPropertiesDAO {

	protected final Log logger = LogFactory.getLog(getClass());

	public HibernateExtendedCollectionPropertiesDAO() {
		super(ExtendedCollectionProperties.class);
	}

	@Override
	public List<ExtendedCollectionProperties> getExtendedCollectionPropertiesList(Integer firstResult, Integer maxResult, boolean isAscendingOrder) {

		logger.debug("getExtendedCollectionPropertiesList(...)");

		// Copied into a new ArrayList, so the caller can remove entries from it.
		List<ExtendedCollectionProperties> ecpList = new ArrayList<ExtendedCollectionProperties>();

		Session session = DBUtil.getCurrentSession();

		Criteria crit = session.createCriteria(ExtendedCollectionProperties.class);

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
}
