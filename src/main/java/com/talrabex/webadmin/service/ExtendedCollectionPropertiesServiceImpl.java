/*
 * Saves and lists extended collection properties through the DAO that DAOFactory returns. Each
 * call holds DBUtil's shared lock from begin through commit, so the service transactions that take
 * this lock run one at a time.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.dao.DAOFactory;
import com.talrabex.webadmin.dao.ExtendedCollectionPropertiesDAO;
import com.talrabex.webadmin.domain.ExtendedCollectionProperties;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One transaction per call, with rollback and print on failure and nothing rethrown.
 */
public class ExtendedCollectionPropertiesServiceImpl implements ExtendedCollectionPropertiesService {

	@Override
	public void addExtendedCollectionProperties(ExtendedCollectionProperties ecp) {
		try {
			// The lock spans begin to commit, so no other service holding it starts a transaction
			// in between.
			synchronized (DBUtil.getLock()) {
				ExtendedCollectionPropertiesDAO ecpDao = DAOFactory.getFactory().getExtendedCollectionPropertiesDAO();
				ecpDao.beginTransaction();
				// save runs saveOrUpdate, so the same call serves new and edited entries.
				ecpDao.save(ecp);
				ecpDao.commitTransaction();
			}
		} catch (Exception e) {
			// Rolls back only an active transaction, so a failure before beginTransaction leaves
			// nothing to undo.
			DBUtil.rollback();
			e.printStackTrace();
		}
	}

	@Override
	public List<ExtendedCollectionProperties> listExtendedCollectionProperties() {
		// Empty by default, so callers get an empty list, not null, when the query fails.
		List<ExtendedCollectionProperties> ecps = new ArrayList<ExtendedCollectionProperties>();
		try {
			synchronized (DBUtil.getLock()) {
				ExtendedCollectionPropertiesDAO ecpDao = DAOFactory.getFactory().getExtendedCollectionPropertiesDAO();
				ecpDao.beginTransaction();
				// Null bounds mean no paging: every row, ascending by collectionId.
				ecps = ecpDao.getExtendedCollectionPropertiesList(null, null, true);
				ecpDao.commitTransaction();
			}
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
		// After a failure this is still the empty list set above, since the assignment never ran.
		return ecps;
	}
}
