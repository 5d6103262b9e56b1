package com.talrabex.webadmin.service;

import com.talrabex.webadmin.domain.ExtendedCollectionProperties;

import java.util.List;

/**
 * Service for extended collection properties, stored by collection id.
 */
public interface ExtendedCollectionPropertiesService {

	public void addExtendedCollectionProperties(ExtendedCollectionProperties ecp);

	public List<ExtendedCollectionProperties> listExtendedCollectionProperties();
}
