/*
 * Hibernate DAO for media groups, using HibernateDAO's generic operations unchanged.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.MediaGroup;

public class HibernateMediaGroupDAO extends HibernateDAO<MediaGroup, Long> implements MediaGroupDAO {

	public HibernateMediaGroupDAO() {
		super(MediaGroup.class);
	}
}
