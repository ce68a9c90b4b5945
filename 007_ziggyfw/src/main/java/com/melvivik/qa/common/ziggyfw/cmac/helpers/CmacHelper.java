/*
 * Computes a CMAC string from hex key text, a charset name and a payload.
 */
package com.melvivik.qa.common.ziggyfw.cmac.helpers;

public interface CmacHelper {

	String generateCmac(String hexEncodedKey, String encoding, String payload)
			throws Exception;
}
