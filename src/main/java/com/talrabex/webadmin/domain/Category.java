package com.talrabex.webadmin.domain;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.Length;

/**
 * The Class Category.
 */
@Entity
@Table(name = "CATEGORIES")
public class Category extends Object implements Serializable
{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1434612594542090613L;

	/** The id. */
	private Integer id;

	/** The parent id. */
	private Integer parentId;

	/** The category. */
	@Length(min = 1, max = 50)
	@SerializedName("display_name")
	private String category;

	/** The description. */
	private String description;

	@Expose(serialize = true)
	private List<Category> children;

	/** order among sibling nodes */
	@SerializedName("@order")
	private Integer sortOrder;

	/** CollectionIDs under the category with sort order */
	@Expose(serialize = false, deserialize = true)
	private List<CategoryCollectionMap> categoryCollectionMapList;

	/**
	 * Instantiates a new category.
	 */
	public Category()
	{
	}

	/**
	 * Instantiates a new category.
	 * 
	 * @param categoryName
	 *            the category name
	 * @param categoryDescription
	 *            the category description
	 */
	public Category(final String categoryName, final String categoryDescription)
	{
		// The id, parent id, sort order and children stay null until they are set.
		this.category = categoryName;
		this.description = categoryDescription;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	@Id
	@Column(name = "id")
	public Integer getId()
	{
		return this.id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(final Integer id)
	{
		this.id = id;
	}

	/**
	 * Gets the category.
	 * 
	 * @return the category
	 */
	@JsonProperty("display_name")
	public String getCategory()
	{
		return this.category;
	}

	/**
	 * Sets the category.
	 * 
	 * @param category
	 *            the new category
	 */
	public void setCategory(final String category)
	{
		this.category = category;
	}

	/**
	 * Gets the description.
	 * 
	 * @return the description
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * Sets the description.
	 * 
	 * @param description
	 *            the new description
	 */
	public void setDescription(final String description)
	{
		this.description = description;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object instance)
	{
		if (instance == null)
		{
			return false;
		}
		if (!(instance instanceof Category))
		{
			return false;
		}
		final Category other = (Category) instance;
		// Two categories are equal when their ids match, two null ids included, as in hashCode.
		// Name, parent and children are ignored. Objects.equals compares the numbers.
		if (!Objects.equals(this.getId(), other.getId()))
		{
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		int hash = 7;
		// The hash comes only from the id, so it agrees with equals. For example, id 3 gives 47 *
		// 7 + 3 = 332.
		hash = 47 * hash + (this.getId() != null ? this.id.hashCode() : 0);
		return hash;
	}

	/**
	 * Gets the parent id.
	 * 
	 * @return the parent id
	 */
	public Integer getParentId()
	{
		return this.parentId;
	}

	/**
	 * Sets the parent id.
	 * 
	 * @param parentId
	 *            the new parent id
	 */
	public void setParentId(final Integer parentId)
	{
		this.parentId = parentId;
	}

	/*
	 * getters / setters for CategoryCollection MappingEntry
	 */

	/**
	 * Sets the category collection map list.
	 * 
	 * @param categoryCollectionMapList
	 *            the new category collection map list
	 */
	public void setCategoryCollectionMapList(
			final List<CategoryCollectionMap> categoryCollectionMapList)
	{
		this.categoryCollectionMapList = categoryCollectionMapList;
	}

	/**
	 * Gets the category collection map list.
	 * 
	 * @return the category collection map list
	 */
	@Transient
	public List<CategoryCollectionMap> getCategoryCollectionMapList()
	{
		return this.categoryCollectionMapList;
	}

	@Transient
	@JsonProperty("entity")
	public List<Category> getChildren()
	{
		return this.children;
	}

	public void setChildren(final List<Category> children)
	{
		this.children = children;
	}

	@JsonProperty("@order")
	public Integer getSortOrder()
	{
		return this.sortOrder;
	}

	public void setSortOrder(final Integer order)
	{
		this.sortOrder = order;
	}

	public JsonObject toJsonObject()
	{
		final Gson gson = new Gson();

		final JsonElement element = gson.toJsonTree(this);
		final JsonObject object = element.getAsJsonObject();
		// Plain Gson ignores the Expose markers: the mapping list is not serialized, and the
		// children go only under "entity".
		object.remove("categoryCollectionMapList");
		object.remove("children");

		// A null or empty child list adds no "entity" key.
		if (this.children != null && this.children.size() > 0)
		{
			final JsonArray arr = new JsonArray();
			for (final Category c : this.children)
			{
				arr.add(c.toJsonObject());
			}
			object.add("entity", arr);
		}

		return object;
	}

	public String toJson()
	{
		return this.toJsonObject().toString();
	}

	@Override
	public String toString()
	{
		// For example, "5:News". A null id or name prints as "null".
		return this.getId() + ":" + this.getCategory();
	}
}
