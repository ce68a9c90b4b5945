package com.melvivik.qa.subpub.ziggyfw.datastructures;

/**
 * The sub/pub principal a request is signed for: its id and its AES key as hex digits.
 */
public class Principal {

	private String id;
	private String key;

	public Principal() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
