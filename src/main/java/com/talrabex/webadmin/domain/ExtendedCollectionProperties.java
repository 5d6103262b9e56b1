/*
 * Per-collection presentation settings mapped to one database row keyed by the collection id
 * string, with a getter and setter for each value. Because the mapping annotations sit on the
 * getters, JPA reads and writes the state through these accessors rather than the fields. The
 * table-per-class strategy gives each subclass entity its own table that holds these inherited
 * columns as well.
 */
package com.talrabex.webadmin.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.validator.constraints.Length;

@Entity
@Table(name = "EXTENDEDCOLLECTIONPROPERTIES")
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public class ExtendedCollectionProperties
{
	private String collectionId;
	private Integer defaultGroupId;
	/**
	 * Hibernate Validator accepts null or any text up to 2000 characters here, and the empty
	 * string passes because the minimum is 0.
	 */
	@Length(min = 0, max = 2000)
	private String introductionText;
	private String homeGraphicUrl;
	private String headerGraphicUrl;
	private String theme;
	private Boolean useAsDefault;
	private Integer sortOrder;
	private String collectionName;

	/**
	 * No generator is declared, so the caller must set the collection id before the entity is
	 * saved.
	 */
	@Id
	public String getCollectionId()
	{
		return this.collectionId;
	}

	public void setCollectionId(final String id)
	{
		this.collectionId = id;
	}

	public Integer getDefaultGroupId()
	{
		return this.defaultGroupId;
	}

	public void setDefaultGroupId(final Integer defaultGroupId)
	{
		this.defaultGroupId = defaultGroupId;
	}

	public String getIntroductionText()
	{
		return this.introductionText;
	}

	public void setIntroductionText(final String introductionText)
	{
		this.introductionText = introductionText;
	}

	public String getHomeGraphicUrl()
	{
		return this.homeGraphicUrl;
	}

	public void setHomeGraphicUrl(final String homeGraphicUrl)
	{
		this.homeGraphicUrl = homeGraphicUrl;
	}

	public String getHeaderGraphicUrl()
	{
		return this.headerGraphicUrl;
	}

	public void setHeaderGraphicUrl(final String headerGraphicUrl)
	{
		this.headerGraphicUrl = headerGraphicUrl;
	}

	public String getTheme()
	{
		return this.theme;
	}

	public void setTheme(final String theme)
	{
		this.theme = theme;
	}

	public Boolean getUseAsDefault()
	{
		return this.useAsDefault;
	}

	public void setUseAsDefault(final Boolean useAsDefault)
	{
		this.useAsDefault = useAsDefault;
	}

	/**
	 * Marked transient, so the sort order lives only on the object and is neither loaded from nor
	 * written to this table; the collection name below works the same way.
	 */
	@Transient
	@Column(updatable = false)
	public Integer getSortOrder()
	{
		return this.sortOrder;
	}

	public void setSortOrder(final Integer sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	@Transient
	@Column(updatable = false)
	public String getCollectionName()
	{
		return this.collectionName;
	}

	public void setCollectionName(final String collectionName)
	{
		this.collectionName = collectionName;
	}
}
