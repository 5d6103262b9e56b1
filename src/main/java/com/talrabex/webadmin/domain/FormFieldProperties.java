package com.talrabex.webadmin.domain;

import java.util.LinkedHashMap;

/**
 * One field of an edit form: its id, the name it is posted under, its label, its input type, a
 * "true"/"false" flag for a required field and, for a select, the options by value.
 */
public class FormFieldProperties
{
	private final String id;
	private final String name;
	private final String label;
	private final String type;
	private final String required;
	private final LinkedHashMap<String, String> options;

	public FormFieldProperties(final String id, final String name, final String label, final String type, final String required)
	{
		this(id, name, label, type, required, null);
	}

	public FormFieldProperties(final String id, final String name, final String label, final String type, final String required,
			final LinkedHashMap<String, String> options)
	{
		this.id = id;
		this.name = name;
		this.label = label;
		this.type = type;
		this.required = required;
		this.options = options;
	}

	public String getId()
	{
		return this.id;
	}

	public String getName()
	{
		return this.name;
	}

	public String getLabel()
	{
		return this.label;
	}

	public String getType()
	{
		return this.type;
	}

	public String getRequired()
	{
		return this.required;
	}

	public LinkedHashMap<String, String> getOptions()
	{
		return this.options;
	}
}
