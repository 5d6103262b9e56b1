/*
 * Checks that the media collection DAO and the shared-properties DAO answer null for an id with no
 * row, including a null id.
 */
package com.talrabex.webadmin.dao;

import static org.junit.Assert.assertNull;

import com.talrabex.webadmin.WebTest;

import org.junit.Test;

public class LookupTest extends WebTest {

	@Test
	public void lookupsOfAMissingCollectionAnswerNull() {
		MediaCollectionDAO mcDao = DAOFactory.getFactory().getMediaCollectionDAO();
		// Each lookup runs between begin and commit on its DAO.
		mcDao.beginTransaction();
		assertNull(mcDao.getMediaCollection("missing"));
		mcDao.commitTransaction();

		SharedExtendedCollectionPropertiesDAO ecpDao = DAOFactory.getFactory().getSharedExtendedCollectionPropertiesDAO();
		ecpDao.beginTransaction();
		assertNull(ecpDao.getSharedExtendedCollectionProperties("missing"));
		// A null id also answers null.
		assertNull(ecpDao.getSharedExtendedCollectionProperties(null));
		ecpDao.commitTransaction();
	}
}
