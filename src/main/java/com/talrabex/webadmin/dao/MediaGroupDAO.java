package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.MediaGroup;

/**
 * MediaGroup data access interface; groups are listed with findAll.
 */
public interface MediaGroupDAO extends GenericDAO<MediaGroup, Long> {
}
