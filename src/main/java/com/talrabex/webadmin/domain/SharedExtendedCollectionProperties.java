/*
 * Extends the collection presentation settings with crawl details, stored in its own table that
 * also carries every inherited column under the table-per-class strategy.
 */
package com.talrabex.webadmin.domain;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "SHAREDEXTENDEDCOLLECTIONPROPS")
public class SharedExtendedCollectionProperties extends ExtendedCollectionProperties
{
	private Timestamp lastCrawl;
	private String uri;
	private int maxObjectId;
	private int maxMediaId;

	/**
	 * Columns marked not updatable are written when the row is inserted but left out of later
	 * updates, so changing any of these four values on a loaded entity does not reach the
	 * database.
	 */
	@Column(updatable = false)
	public Timestamp getLastCrawl()
	{
		return this.lastCrawl;
	}

	public void setLastCrawl(final Timestamp lastCrawl)
	{
		this.lastCrawl = lastCrawl;
	}

	@Column(updatable = false)
	public String getUri()
	{
		return this.uri;
	}

	public void setUri(final String uri)
	{
		this.uri = uri;
	}

	@Column(updatable = false)
	public int getMaxObjectId()
	{
		return this.maxObjectId;
	}

	public void setMaxObjectId(final int maxObjectId)
	{
		this.maxObjectId = maxObjectId;
	}

	@Column(updatable = false)
	public int getMaxMediaId()
	{
		return this.maxMediaId;
	}

	public void setMaxMediaId(final int maxMediaId)
	{
		this.maxMediaId = maxMediaId;
	}
}
