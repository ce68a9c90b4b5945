/*
 * Checks that a POST expected to answer 201 returned a header pointing at the created resource.
 * Other requests and other expected codes pass without checks.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import org.apache.http.Header;

public class RestResponseValidator<T extends HttpContext> implements Validator<T> {

	@Override
	public boolean canValidate(T context) {
		return true;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// The method name is matched ignoring case. The code used is the expected one, not the
		// returned one.
		if (context.getRequestMethod().equalsIgnoreCase("POST") && context.getExpectedHttpResponseCode() == 201) {
			boolean foundLocation = false;

			for (Header header : context.getReturnedResponseHeaders()) {
				// Header names are matched case-sensitively, so "location" in lower case would not
				// count. Either header is enough.
				if (header.getName().equals("Location") || header.getName().equals("Content-Location")) {
					foundLocation = true;
					break;
				}
			}

			if (!foundLocation) {
				throw new ValidationException("Header: Location", "<Resource URI>", "Not found.");
			}
		}
	}
}
