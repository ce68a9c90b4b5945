package com.melvivik.qa.notifications.ziggyfw.fromAddress.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.PostEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ReadEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers.ReadEmailFromAddressDriver;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

/**
 * Runs only on 201. The steps are state, then equality with the posted object, then HAL links,
 * then display name, then a read-back. The first failure stops the rest.
 */
public class PostEmailFromAddressValidator<T extends PostEmailFromAddressContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;

    private final ReadEmailFromAddressDriver readEmailFromAddressDriver;
    
    @Inject
    public PostEmailFromAddressValidator(
    		NotificationsContextFactory notificationsContextFactory,
    		ReadEmailFromAddressDriver readEmailFromAddressDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readEmailFromAddressDriver = readEmailFromAddressDriver;
    }
	
	@Override
	public boolean canValidate(T context) {
		return context.getReturnedHttpResponseCode() == 201;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// Grab the expected/returned objects.
        EmailFromAddress newEmailFromAddress = context.getNewEmailFromAddress();
        EmailFromAddress returnedEmailFromAddress = context.getReturnedEmailFromAddress();

        // Call the other portion of the validator hierarchy (the "state" validator),
        // which validates state of the instances.
        returnedEmailFromAddress.validateState();

        // Validate that the email fromAddress which was generated matches the email fromAddress that was returned.
        newEmailFromAddress.validateEquals(returnedEmailFromAddress, false);

        // Compare _links tag
        // e.g.:
        // "_links": {
        //    "self": {
        //      "href": "/api/v1/email/list/abc2"
        //    }
        // }
        JSONObject returnedResponseBodyAsJSON = (JSONObject)context.getReturnedResponseBodyAsJSON();
        // This call is outside any try, so its ValidationException reaches the caller unwrapped.
        validateHalLinks(returnedResponseBodyAsJSON, returnedEmailFromAddress.getId());
        
        // validate "displayName": fail if it does not contain data
        // TODO add to validateState() or validateEquals()
        if (StringUtils.isBlank(returnedEmailFromAddress.getDisplayName()))
        {
        	throw new ValidationException(String.format("Returned Data doesn't contain DisplayName"));
        }


        // Now we need to read the returned object to make sure that the email fromAddress was really added.
        try {
            // The returned object is both the lookup key and the expected result. The stored
            // record must therefore match what the POST returned.
            ReadEmailFromAddressContext readEmailFromAddressContext = notificationsContextFactory
                    .getReadEmailFromAddressContext(context.getReturnedEmailFromAddress());
            // Prefer the authorization token and fall back to the legacy auth token when it is
            // null.
            if (context.getAuthorizationToken() != null) {
                readEmailFromAddressContext.setAuthorizationToken(context.getAuthorizationToken());
            } else { // handle legacy authToken
                readEmailFromAddressContext.setAuthToken(context.getAuthToken());
            }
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
	 * Substring match. With id "abc2", the href "/api/v1/email/list/abc2" passes, and so would any
	 * href that merely contains "abc2". A missing _links, self or href all raise the same message.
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
