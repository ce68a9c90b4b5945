/*
 * Bound by Jackson as the data of InstitutionMessageObject, the reply to a lookup by slug. Keys
 * beyond id, name and slug are ignored, and any that are absent stay null.
 */
package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Id, name and slug of one institution.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstitutionInfoObject {

	private String id;
	private String name;
	private String slug;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSlug() {
		return this.slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}
}
