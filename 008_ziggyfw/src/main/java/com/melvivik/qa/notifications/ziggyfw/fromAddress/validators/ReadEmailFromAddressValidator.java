package com.melvivik.qa.notifications.ziggyfw.fromAddress.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ReadEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Runs only on 200. It checks state, equality with the expected object, and the HAL links.
 */
public class ReadEmailFromAddressValidator<T extends ReadEmailFromAddressContext>  implements Validator<T> {

	@Override
	public boolean canValidate(T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// Grab the expected/returned objects.
        EmailFromAddress returnedEmailFromAddress = context.getReturnedEmailFromAddress();
        EmailFromAddress expectedEmailFromAddress = context.getExpectedEmailFromAddress();

        // Call the other portion of the validator hierarchy (the "state" validator),
        // which validates state of the instances.
        returnedEmailFromAddress.validateState();

        // Validate that the email fromAddress which was generated matches the email fromAddress that was returned.
        expectedEmailFromAddress.validateEquals(returnedEmailFromAddress, false);

        // Compare _links tag
        // e.g.:
        // "_links": {
        //    "self": [{
        //      "href": "/api/v1/email/list/abc2"
        //    }, {
        //      "href": "mailto:<fromEmailAddress>"
        //    }]
        // }
        JSONObject returnedResponseBodyAsJSON = (JSONObject)context.getReturnedResponseBodyAsJSON();
        validateHalLinks(returnedResponseBodyAsJSON, returnedEmailFromAddress.getId(), returnedEmailFromAddress.getFromEmailAddress());
	}
	
	/**
	 * An array-valued self passes when any href contains the id or the email; both are not
	 * required. A single self object only needs an href key, and its value is not compared.
	 */
	private void validateHalLinks(JSONObject returnedRestExpressDataAsJsonObject, String id, String email) throws ValidationException {
		// _links.self is either an array of links or a single link with an href.
		if (returnedRestExpressDataAsJsonObject.containsKey("_links")) {
           JSONObject _links = (JSONObject) returnedRestExpressDataAsJsonObject.get("_links");
           if (_links.containsKey("self")) {
               // When json object contains more than 1 link -> is of type JSONArray
               // others not
               if (_links.get("self") instanceof JSONArray) {

                   // Initially assume neither link was found:
                   boolean emailHalLink = true;
                   boolean idHalLink = true;

                   // The links may refer to the id or to the email
                   JSONArray self = (JSONArray) _links.get("self");
                   for (int i = 0; i < self.size(); i++) {

                       // Each array element is cast to JSONObject and its href to String.
                       JSONObject href = (JSONObject) self.get(i);
                       System.out.println("href : " + href.get("href"));
                       String hrefString = (String)href.get("href");
                       if (hrefString.contains(id)) {
                           idHalLink = false;
                       }

                       if (hrefString.contains(email)) {
                           emailHalLink = false;
                       }
                   }

                   // If neither the id nor the email was found in any link, the links are wrong
                   if (emailHalLink && idHalLink) {
                        throw new ValidationException("Hal link Validation Exception");
                   }

               } else {
                   // Other wise it is only one link
                  JSONObject self = (JSONObject) _links.get("self");
                  if (!self.containsKey("href")) {
                      throw new ValidationException("Hal link doesn't contain href");
                  }
               }
           } else {
               throw new ValidationException("Hal link doesnt contain self");
           }
		} else {
			throw new ValidationException("Hal link doesnt contain _links");
		}
	}
}
