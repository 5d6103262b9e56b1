/*
 * Implements the shared-properties contract by opening one DAO transaction per call from
 * DAOFactory. Saves and listings hold the DBUtil lock, while the single lookup does not. Any
 * exception is rolled back through DBUtil and printed, never rethrown.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.dao.DAOFactory;
import com.talrabex.webadmin.dao.SharedExtendedCollectionPropertiesDAO;
import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class SharedExtendedCollectionPropertiesServiceImpl implements SharedExtendedCollectionPropertiesService {

	@Override
	public List<SharedExtendedCollectionProperties> listSharedExtendedCollectionProperties() {
		return listSharedExtendedCollectionProperties(null, null);
	}
	
	@Override
	public void addSharedExtendedCollectionProperties(SharedExtendedCollectionProperties ecp) {
		try {
			synchronized (DBUtil.getLock()) {
				SharedExtendedCollectionPropertiesDAO ecpDao = DAOFactory.getFactory().getSharedExtendedCollectionPropertiesDAO();
				ecpDao.beginTransaction();
				ecpDao.save(ecp);
				ecpDao.commitTransaction();
			}
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
	}

	/**
	 * Public but not declared in the interface, so only callers holding this class directly can
	 * page. The no-argument overload passes null for both values.
	 */
	public List<SharedExtendedCollectionProperties> listSharedExtendedCollectionProperties(Integer offset, Integer resultSize) {
		// Starts empty, so a failure before the query returns yields an empty list rather than
		// null.
		List<SharedExtendedCollectionProperties> ecps = new ArrayList<SharedExtendedCollectionProperties>();
		try {
			synchronized (DBUtil.getLock()) {
				SharedExtendedCollectionPropertiesDAO ecpDao = DAOFactory.getFactory().getSharedExtendedCollectionPropertiesDAO();
				ecpDao.beginTransaction();
				// If commit fails after this assignment, the DAO's list is still returned.
				ecps = ecpDao.getSharedExtendedCollectionPropertiesList(offset, resultSize, true);
				ecpDao.commitTransaction();
			}
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
		return ecps;
	}
	
	@Override
	public SharedExtendedCollectionProperties getSharedExtendedCollectionProperties(String collectionId) {
		// Runs without the DBUtil lock. On any exception it falls through to return null after the
		// rollback.
		try {
			SharedExtendedCollectionPropertiesDAO ecpDao = DAOFactory.getFactory().getSharedExtendedCollectionPropertiesDAO();
			ecpDao.beginTransaction();
			SharedExtendedCollectionProperties ecp = ecpDao.getSharedExtendedCollectionProperties(collectionId);
			ecpDao.commitTransaction();
			return ecp;
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
		return null;
	}

}
