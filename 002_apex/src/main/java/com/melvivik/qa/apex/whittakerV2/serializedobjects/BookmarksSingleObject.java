/*
 * A mutable bean whose fields start null with the empty constructor, or are all set at once by the
 * three-argument one.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * One typed bookmark of a user profile: a title and an address.
 */
public class BookmarksSingleObject {

	private String type;
	private String title;
	private String address;

	public BookmarksSingleObject() {
	}

	/**
	 * Arguments go type, title, then address, all strings, so their order matters.
	 */
	public BookmarksSingleObject(String type, String title, String address) {
		this.type = type;
		this.title = title;
		this.address = address;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
