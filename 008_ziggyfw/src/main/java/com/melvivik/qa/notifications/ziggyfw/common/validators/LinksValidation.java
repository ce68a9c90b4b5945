/*
 * Static check that a returned self link matches the request path under the host implied by the
 * configfiles system property. The check is skipped for apigee configs, for an explicit ApiHost,
 * and for localhost links.
 */
package com.melvivik.qa.notifications.ziggyfw.common.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

public class LinksValidation {

    public static void validateLinks(String ReturnedLink, String RequestPath) throws Exception {

        String prop = System.getProperties().getProperty("configfiles");
        String ip = System.getProperties().getProperty("ApiHost");

        // configfiles must be set, since a null value throws NullPointerException at this contains
        // call.
        if (prop.contains("apigee") || ip != null) {
            return;
        }
        String host = null;
        if (ReturnedLink.contains("localhost")) {
            return;
        }

        // These are independent ifs, so the last matching token wins: a value containing both qa
        // and prd picks the prd host.
        if(prop.contains("qa")) {
            host = "https://api-qa.dev.example";
        }
        if(prop.contains("dev")) {
            host = "https://api.dev.example";
        }
        if(prop.contains("stg")) {
            host = "https://api.stg.example";
        }
        if(prop.contains("ppe")) {
            host = "https://api-perf.stg.example";
        }
        if(prop.contains("prd")) {
            host = "https://api.prd.example";
        }

        String expectedLink = host+RequestPath;
        // Only these two encodings are decoded, and %2b only in lower case, so %2B stays encoded.
        expectedLink = expectedLink.replace("%7C", "|");
        expectedLink = expectedLink.replace("%2b", "+");
        // The check passes whenever the returned link is a substring of the expected one, not only
        // when the two are equal.
        if(!expectedLink.contains(ReturnedLink)){
            throw new ValidationException(String.format("Links field mismatch.\nExpected: %s\nReturned: %s", expectedLink, ReturnedLink));
        }
    }

}
