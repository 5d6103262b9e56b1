/*
 * Lists media groups; MediaGroupServiceImpl reads every row.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.domain.MediaGroup;

import java.util.List;

/**
 * The media groups.
 */
public interface MediaGroupService {

	List<MediaGroup> listMediaGroups();
}
