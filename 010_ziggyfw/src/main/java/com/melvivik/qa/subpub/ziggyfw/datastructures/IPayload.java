package com.melvivik.qa.subpub.ziggyfw.datastructures;

/**
 * Supplies the payload text, which is both signed and sent as the PAYLOAD form field.
 */
public interface IPayload {

	public String getPayloadString();
}
