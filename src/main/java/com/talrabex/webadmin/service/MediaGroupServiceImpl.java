/*
 * Lists all media groups inside one transaction while holding DBUtil's shared lock, so it runs one
 * at a time with the other services' writes and list reads; on any exception it rolls back and
 * returns what it has.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.dao.DAOFactory;
import com.talrabex.webadmin.dao.MediaGroupDAO;
import com.talrabex.webadmin.domain.MediaGroup;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaGroupServiceImpl implements MediaGroupService {

	@Override
	public List<MediaGroup> listMediaGroups() {
		// Empty when the query fails.
		List<MediaGroup> mediaGroups = new ArrayList<MediaGroup>();
		try {
			synchronized (DBUtil.getLock()) {
				MediaGroupDAO mediaGroupDao = DAOFactory.getFactory().getMediaGroupDAO();
				mediaGroupDao.beginTransaction();
				mediaGroups = mediaGroupDao.findAll(0, Integer.MAX_VALUE);
				mediaGroupDao.commitTransaction();
			}
		} catch (Exception e) {
			// Rolls back only if a transaction is still active; if commit fails after findAll, the
			// groups already read are still returned.
			DBUtil.rollback();
			e.printStackTrace();
		}
		return mediaGroups;
	}
}
