/*
 * Validates a successful update in three ordered steps: the returned record's own state and its
 * equality with the modified input, then the self HAL link in the response body, then a fresh read
 * of the returned record that must succeed. It runs only on a 200 response. The link and read
 * steps wrap their failures in a ValidationException naming the step, while the first two checks
 * throw their own errors directly.
 */
package com.melvivik.qa.notifications.ziggyfw.fromAddress.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ReadEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.UpdateEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers.ReadEmailFromAddressDriver;

import org.json.simple.JSONObject;

public class UpdateEmailFromAddressValidator<T extends UpdateEmailFromAddressContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;

    private final ReadEmailFromAddressDriver readEmailFromAddressDriver;
    
    @Inject
    public UpdateEmailFromAddressValidator(
    		NotificationsContextFactory notificationsContextFactory,
    		ReadEmailFromAddressDriver readEmailFromAddressDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readEmailFromAddressDriver = readEmailFromAddressDriver;
    }
	
	@Override
	public boolean canValidate(T context) {
		// Only 200 counts as success for an update, unlike the 201 that creation checks for.
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// Grab the expected/returned objects.
        EmailFromAddress modifiedEmailFromAddress = context.getModifiedEmailFromAddress();
        // The returned object drives the rest: its id feeds the link check, and it is both the
        // input and the expected value of the read-back.
        EmailFromAddress returnedEmailFromAddress = context.getReturnedEmailFromAddress();

        // Call the other portion of the validator hierarchy (the "state" validator),
        // which validates state of the instances.
        returnedEmailFromAddress.validateState();

        // Validate that the modified email fromAddress matches the email fromAddress that was returned.
        modifiedEmailFromAddress.validateEquals(returnedEmailFromAddress, false);
        
        // Compare _links tag
        // e.g.:
        // "_links": {
        //    "self": {
        //      "href": "/api/v1/email/list/abc2"
        //    }
        // }

        try {
            // A missing level, or an id absent from the href, lands in the catch below; a null id
            // would also throw inside contains and be wrapped the same way.
            validateHalLinks((JSONObject)context.getReturnedResponseBodyAsJSON(), returnedEmailFromAddress.getId());
        } catch(Exception e) {
            throw new ValidationException(
                    String.format("%s performs a %s, which failed.",
                            getClass().getSimpleName(),
                            "Links Validation Check"),
                    e);
        }

        // Now we need to read the returned object to make sure that the email fromAddress was really updated.
        try {
            // The read context is built from the returned record, not the modified input, so the
            // read checks what the update response reported.
            ReadEmailFromAddressContext readEmailFromAddressContext = notificationsContextFactory
                    .getReadEmailFromAddressContext(context.getReturnedEmailFromAddress());
            // Prefers the authorization token and falls back to the older auth token only when it
            // is null, matching the token style of the update.
            if (context.getAuthorizationToken() != null) {
                readEmailFromAddressContext.setAuthorizationToken(context.getAuthorizationToken());
            } else { // handle legacy authToken
                readEmailFromAddressContext.setAuthToken(context.getAuthToken());
            }
            // The returned record becomes the read's expected value, which the read validation
            // compares its result against.
            readEmailFromAddressContext.setExpectedEmailFromAddress(context.getReturnedEmailFromAddress());

            // Execute ReadEmailFromAddress, expecting it to succeed.
            readEmailFromAddressDriver.execute(readEmailFromAddressContext);
        } catch (Exception e) {
            throw new ValidationException(
                    String.format("%s performs a %s, which failed.",
                    		getClass().getSimpleName(),
                            ReadEmailFromAddressDriver.class.getSimpleName()),
                    e);
        }
	}
	
	/**
	 * Walks _links, then self, then href, and requires the href to contain the id as a substring;
	 * e.g. href /api/v1/email/list/abc2 passes for id abc2 and also for id abc. Each missing level
	 * throws a message mentioning _links.
	 */
	private void validateHalLinks(JSONObject returnedRestExpressDataAsJsonObject, String id) throws ValidationException {
		// Requires _links.self.href to be present and to contain the id.
		if (returnedRestExpressDataAsJsonObject.containsKey("_links")) {
           JSONObject _links = (JSONObject) returnedRestExpressDataAsJsonObject.get("_links");
            if (_links.containsKey("self")) {
               JSONObject self = (JSONObject) _links.get("self");
               if (self.containsKey("href")) {
                   String href = (String) self.get("href");
                   if (!href.contains(id)) {
                       throw new ValidationException("Hal link missmatch", href, id);
                   }
               } else {
                    throw new ValidationException("Hal link doesnt contain _links");
               }
           } else {
               throw new ValidationException("Hal link doesnt contain _links");
           }
		} else {
			throw new ValidationException("Hal link doesnt contain _links");
		}
	}
}
