/*
 * Persistent user account: a credentials reference, display defaults and three flags. All values
 * use wrapper types, so a null can stand for "not given". That lets one User act as the template
 * of a batch edit, whose target users travel in the transient ids array.
 */
package com.talrabex.webadmin.domain;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A user of the system. The table is not named USER, a reserved word in SQL.
 */
@Entity
@Table(name = "USERS")
public class User implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Filled by the database's identity column on insert, so it stays null until the user is
	 * saved.
	 */
	private Integer id;
	private String username;
	private Integer credentialsId;
	/**
	 * Wrapper Integer, not int: in a batch-edit template a null here leaves each user's value
	 * unchanged.
	 */
	private Integer defaultPageSize;
	private Integer defaultThumbnailSize;
	private Integer defaultGroupId;
	private Integer defaultPresentationId;
	/**
	 * These Boolean flags may be null, so callers must check before unboxing to boolean.
	 */
	private Boolean minimalClientSide;
	private Boolean enabled;
	private Boolean superAdmin;

	/** The users a batch edit applies to; never stored. */
	private Integer[] ids;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getId()
	{
		return this.id;
	}

	public void setId(final Integer id)
	{
		this.id = id;
	}

	public String getUsername()
	{
		return this.username;
	}

	public void setUsername(final String username)
	{
		this.username = username;
	}

	public Integer getCredentialsId()
	{
		return this.credentialsId;
	}

	public void setCredentialsId(final Integer credentialsId)
	{
		this.credentialsId = credentialsId;
	}

	public Integer getDefaultPageSize()
	{
		return this.defaultPageSize;
	}

	public void setDefaultPageSize(final Integer defaultPageSize)
	{
		this.defaultPageSize = defaultPageSize;
	}

	public Integer getDefaultThumbnailSize()
	{
		return this.defaultThumbnailSize;
	}

	public void setDefaultThumbnailSize(final Integer defaultThumbnailSize)
	{
		this.defaultThumbnailSize = defaultThumbnailSize;
	}

	public Integer getDefaultGroupId()
	{
		return this.defaultGroupId;
	}

	public void setDefaultGroupId(final Integer defaultGroupId)
	{
		this.defaultGroupId = defaultGroupId;
	}

	public Integer getDefaultPresentationId()
	{
		return this.defaultPresentationId;
	}

	public void setDefaultPresentationId(final Integer defaultPresentationId)
	{
		this.defaultPresentationId = defaultPresentationId;
	}

	public Boolean getMinimalClientSide()
	{
		return this.minimalClientSide;
	}

	public void setMinimalClientSide(final Boolean minimalClientSide)
	{
		this.minimalClientSide = minimalClientSide;
	}

	public Boolean getEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(final Boolean enabled)
	{
		this.enabled = enabled;
	}

	public Boolean getSuperAdmin()
	{
		return this.superAdmin;
	}

	public void setSuperAdmin(final Boolean superAdmin)
	{
		this.superAdmin = superAdmin;
	}

	@Transient
	public Integer[] getIds()
	{
		return this.ids;
	}

	/**
	 * Keeps the caller's array itself; no copy is made.
	 */
	public void setIds(final Integer[] ids)
	{
		this.ids = ids;
	}
}
