/*
 * Persistent bean with an Integer key and a display name; MediaGroupServiceImpl reads every row of
 * it.
 */
package com.talrabex.webadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A media group, offered as a collection's default group.
 */
@Entity
@Table(name = "MEDIAGROUPS")
public class MediaGroup
{
	private Integer id;
	private String displayName;

	/**
	 * No generator is declared, so the id is assigned before saving.
	 */
	@Id
	public Integer getId()
	{
		return this.id;
	}

	public void setId(final Integer id)
	{
		this.id = id;
	}

	public String getDisplayName()
	{
		return this.displayName;
	}

	public void setDisplayName(final String displayName)
	{
		this.displayName = displayName;
	}
}
