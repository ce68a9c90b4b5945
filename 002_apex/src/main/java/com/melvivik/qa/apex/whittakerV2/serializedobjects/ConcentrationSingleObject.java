/*
 * A mutable bean; the two-argument constructor takes type before label, and the empty one leaves
 * both null.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * One typed concentration of an education entry.
 */
public class ConcentrationSingleObject {

	private String type;
	private String label;

	public ConcentrationSingleObject() {
	}

	public ConcentrationSingleObject(String type, String label) {
		this.type = type;
		this.label = label;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
