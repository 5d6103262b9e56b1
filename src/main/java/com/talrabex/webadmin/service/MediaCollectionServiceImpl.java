/*
 * Runs each media collection operation inside a DAO transaction taken from DAOFactory: save,
 * delete, lookup by id, and paged listing of either all collections or shared ones. Writes and
 * listings run in a block synchronized on the DBUtil lock, so they run one at a time with other
 * code holding that lock. Every method catches any exception, calls DBUtil.rollback and prints the
 * trace without rethrowing. Callers therefore get null, or the list held at the moment of failure,
 * instead of an error.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.dao.DAOFactory;
import com.talrabex.webadmin.dao.MediaCollectionDAO;
import com.talrabex.webadmin.domain.MediaCollection;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaCollectionServiceImpl implements MediaCollectionService {

	/*
	 * -------------------------------------------------------------------
	 * - Add/Remove/Edit
	 * -------------------------------------------------------------------
	 */
	@Override
	public void editMediaCollection(MediaCollection mc) {
		// Begin, save and commit must run in this order under the lock. If save or commit throws,
		// the rollback undoes the open transaction and the method returns normally, so the caller
		// cannot tell that it failed.
		try {
			synchronized (DBUtil.getLock()) {
				MediaCollectionDAO mediaCollectionDao = DAOFactory.getFactory().getMediaCollectionDAO();
				mediaCollectionDao.beginTransaction();
				mediaCollectionDao.save(mc);
				mediaCollectionDao.commitTransaction();
			}
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
	}

	
	@Override
	public void deleteMediaCollection(MediaCollection mc) {
		// Same sequence as the edit path, with delete in place of save.
		try {
			synchronized (DBUtil.getLock()) {
				MediaCollectionDAO mediaCollectionDao = DAOFactory.getFactory().getMediaCollectionDAO();
				mediaCollectionDao.beginTransaction();
				mediaCollectionDao.delete(mc);
				mediaCollectionDao.commitTransaction();
			}	
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
	}
	
	@Override
	public MediaCollection getMediaCollection(String id) {
		// This lookup takes no DBUtil lock, unlike the other methods here. Any exception falls
		// through to return null.
		try {
			MediaCollectionDAO mediaCollectionDao = DAOFactory.getFactory().getMediaCollectionDAO();
			mediaCollectionDao.beginTransaction();
			MediaCollection mc = mediaCollectionDao.getMediaCollection(id);
			mediaCollectionDao.commitTransaction();
			return mc;
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<MediaCollection> listMediaCollections() {
		// Passes null offset and size straight to the paged overload, leaving the range to the
		// DAO.
		return listMediaCollections(null, null);
	}
	
	@Override
	public List<MediaCollection> listSharedMediaCollections() {
		return listSharedMediaCollections(null, null);
	}
	
	@Override
	public List<MediaCollection> listMediaCollections(Integer offset, Integer resultSize) {
		// Starts as an empty list so that a failure before the DAO returns still gives the caller
		// a non-null result.
		List<MediaCollection> mediaCollections = new ArrayList<MediaCollection>();
		try {
			
			synchronized (DBUtil.getLock()) {
				MediaCollectionDAO mediaCollectionDao = DAOFactory.getFactory().getMediaCollectionDAO();
				mediaCollectionDao.beginTransaction();
				// The DAO's list replaces the placeholder. If commit then throws, this list is
				// still returned after the rollback.
				mediaCollections = mediaCollectionDao.getMediaCollectionList(offset, resultSize, true);
				mediaCollectionDao.commitTransaction();
			}	
			
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
		return mediaCollections;
	}
	
	@Override
	public List<MediaCollection> listSharedMediaCollections(Integer offset, Integer resultSize) {
		// Same placeholder rule as the unfiltered listing. Only the DAO query differs.
		List<MediaCollection> mediaCollections = new ArrayList<MediaCollection>();
		try {
			
			synchronized (DBUtil.getLock()) {
				MediaCollectionDAO mediaCollectionDao = DAOFactory.getFactory().getMediaCollectionDAO();
				mediaCollectionDao.beginTransaction();
				mediaCollections = mediaCollectionDao.getSharedMediaCollectionList(offset, resultSize, true);
				mediaCollectionDao.commitTransaction();
			}	
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
		return mediaCollections;
	}

}
