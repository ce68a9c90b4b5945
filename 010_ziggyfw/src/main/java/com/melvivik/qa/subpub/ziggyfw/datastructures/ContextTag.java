package com.melvivik.qa.subpub.ziggyfw.datastructures;

/**
 * One name/value tag of a subscription or a published message, sent as "name:value".
 */
public class ContextTag {

	private String name;
	private String value;

	public ContextTag() {
	}

	public ContextTag(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
