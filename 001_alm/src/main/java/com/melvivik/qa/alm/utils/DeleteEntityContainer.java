/*
 * Deletes one entity through the shared AuthContainer connector and accepts only status 204; any
 * other code throws ValidationException.
 */
package com.melvivik.qa.alm.utils;

import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteEntityContainer {

    private final static AuthContainer authInstance = AuthContainer.getInstance();
    private String url;
    private boolean isBulkOperation;
    private static Logger logger = LoggerFactory.getLogger(DeleteEntityContainer.class);

    public DeleteEntityContainer(boolean isBulkOperation){
        this.isBulkOperation = isBulkOperation;
    }

    public Response deleteEntity( String entityUrl, String entityType) throws Exception{


        // The log shows the collection url built from entityType, but the DELETE is sent to
        // entityUrl exactly as passed, so entityUrl must name the entity itself.
        url = authInstance.getCon().buildEntityCollectionUrl( entityType);

        logger.info("DELETE : " + url);

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Accept", "application/json");

        Response serverResponse = authInstance.getCon().httpDelete(entityUrl, requestHeaders);

        if (serverResponse.getStatusCode() != HttpURLConnection.HTTP_NO_CONTENT) {
            logger.error("Response Code - Expected : 204 Returned Code : " + serverResponse.getStatusCode());
            throw new ValidationException("Expected Status : " + HttpURLConnection.HTTP_NO_CONTENT + "  -  Returned Code " + serverResponse.getStatusCode());
        }

        return serverResponse;
    }

}
