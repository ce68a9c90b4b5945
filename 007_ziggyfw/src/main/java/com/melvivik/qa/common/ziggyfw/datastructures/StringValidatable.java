package com.melvivik.qa.common.ziggyfw.datastructures;

/**
 * A Validatable holding a response body as plain text.
 */
public class StringValidatable extends Validatable {

	private String message;

	public StringValidatable() {
	}

	public StringValidatable(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
