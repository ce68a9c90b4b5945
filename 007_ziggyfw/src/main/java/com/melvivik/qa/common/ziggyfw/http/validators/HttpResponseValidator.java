/*
 * Checks an HTTP response held in the context against its expectations and throws
 * ValidationException at the first failure. canValidate accepts every context, so this validator
 * runs whenever it is asked. validate first checks the status code when one is expected. In strict
 * mode it then checks the header count. Finally it checks that each expected header appears in the
 * response.
 */
package com.melvivik.qa.common.ziggyfw.http.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.Iterator;

import org.apache.http.Header;

public class HttpResponseValidator<T extends HttpContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        return true;
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so a wrong status code hides
     * any header problems.
     */
    @Override
    public void validate(T context) throws ValidationException {
        // Response code validation
        if (context.getExpectedHttpResponseCode() != null &&
                context.getReturnedHttpResponseCode() != context.getExpectedHttpResponseCode()) {
            throw new ValidationException("ResponseCode",
                    Integer.toString(context.getExpectedHttpResponseCode()),
                    Integer.toString(context.getReturnedHttpResponseCode()));
        }

        // Strict mode requires the returned header list to have exactly as many entries as the
        // expected list; with no expected list set, any returned header fails.
        if (context.getStrictHeaderMatch()) {
            // User expects no headers passed back
            if (context.getExpectedResponseHeaders() == null &&
                    context.getReturnedResponseHeaders() != null &&
                    !context.getReturnedResponseHeaders().isEmpty()) {
                throw new ValidationException("Unexpected headers in the response." +
                        " No headers are expected in the response when the context is set to strict header match and 0 expected headers.");
            }
            else if (context.getExpectedResponseHeaders() != null) {
                // Counts are compared before contents: for example, 3 expected against 2 returned
                // fails here without naming which header is absent.
                if (context.getExpectedResponseHeaders().size() > context.getReturnedResponseHeaders().size()) {
                    throw new ValidationException("The list of response headers is fewer" +
                            " than the list of expected headers!");
                }
                else if (context.getExpectedResponseHeaders().size() < context.getReturnedResponseHeaders().size()) {
                    throw new ValidationException(String.format("Unexpected headers in the response." +
                                    " The list of response headers is %d, when only %d headers are expected (strict header match).",
                            context.getReturnedResponseHeaders().size(), context.getExpectedResponseHeaders().size()));
                }
            }
        }

        // Header validation
        if (context.getExpectedResponseHeaders() != null) {
            // If the user has set any expected headers on the context
            for (Header expHeader : context.getExpectedResponseHeaders()) {
                String expName = expHeader.getName();
                String expValue = expHeader.getValue();

                // Matching is exact and case-sensitive on both name and value, and stops at the
                // first hit, so one returned header can satisfy several identical expected
                // headers.
                boolean found = false;
                Header respHeader;
                // Loop through the response headers to find the expected one
                for (Iterator<Header> iter = context.getReturnedResponseHeaders().iterator(); iter.hasNext();) {
                    respHeader = iter.next();
                    if (expName.equals(respHeader.getName()) && expValue.equals(respHeader.getValue())) {
                        found = true;
                        break;
                    }
                }
                // If the expected header wasn't found, throw an exception
                if (!found) {
                    // Reports the first expected header with no exact match; the expected headers
                    // after it are not checked.
                    throw new ValidationException(expHeader.getName(),
                            String.format("Expected header %s with value %s not found in response.", expHeader.getName(), expHeader.getValue()));
                }
            }
        }
    }
}
