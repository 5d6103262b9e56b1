/*
 * Plain persistent bean with a string key, display name, type and sort order. Hibernate reads and
 * writes all of them through the getters and setters.
 */
package com.talrabex.webadmin.domain;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

/**
 * A media collection of this installation. TABLE_PER_CLASS gives SharedMediaCollection its own
 * table, and queries on this class return both kinds.
 */
@Entity
@Table(name = "MEDIACOLLECTIONS")
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public class MediaCollection implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key with no generator declared, so it must be set before saving.
	 */
	private String id;
	/**
	 * WebAdminUtils.sortMediaCollectionByName compares this directly, so a null name makes that
	 * sort throw.
	 */
	private String collectionName;
	private String collectionType;
	private Integer sortOrder;

	/**
	 * Hibernate needs the no-argument constructor to build instances from rows.
	 */
	public MediaCollection()
	{
	}

	public MediaCollection(final String id)
	{
		this.id = id;
	}

	@Id
	public String getId()
	{
		return this.id;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	public String getCollectionName()
	{
		return this.collectionName;
	}

	public void setCollectionName(final String collectionName)
	{
		this.collectionName = collectionName;
	}

	public String getCollectionType()
	{
		return this.collectionType;
	}

	public void setCollectionType(final String collectionType)
	{
		this.collectionType = collectionType;
	}

	public Integer getSortOrder()
	{
		return this.sortOrder;
	}

	public void setSortOrder(final Integer sortOrder)
	{
		this.sortOrder = sortOrder;
	}
}
