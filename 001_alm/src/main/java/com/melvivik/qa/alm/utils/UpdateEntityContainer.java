/*
 * Updates one entity with a PUT of a JSON payload to the collection url for its type plus the
 * entity id, through the shared AuthContainer connector. Only status 200 is accepted; any other
 * code throws ValidationException.
 */
package com.melvivik.qa.alm.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateEntityContainer {

    private final static AuthContainer authInstance = AuthContainer.getInstance();
    private static String url;
    private boolean isBulkOperation;
    private static final Logger logger = LoggerFactory.getLogger(UpdateEntityContainer.class);
    private static final ObjectMapper mapper = new ObjectMapper();

    public UpdateEntityContainer(boolean isBulkOperation){
        this.isBulkOperation = isBulkOperation;
    }

    public Response updateEntity(String postedEntityXml,int id,  String entityType) throws Exception{

        url = authInstance.getCon().buildEntityCollectionUrl( entityType);

        // postedEntityXml must hold JSON text, because it is parsed here for the log; text that is
        // not JSON throws before the PUT is sent.
        Object json = mapper.readValue(postedEntityXml, Object.class);
        String indented = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Accept", "application/json");
        requestHeaders.put("Content-Type", "application/json");

        // With collection url U and id 42 the target is U/42. The id is not checked, so zero or
        // negative values are sent as they are.
        String putUrl = url + "/" + id;

        logger.info("PUT " + putUrl);
        logger.info(entityType + " Payload ");
        logger.info(indented);

        // The body is the caller's original text encoded as UTF-8, not the pretty-printed copy.
        Response putResponse = authInstance.getCon().httpPut(putUrl, postedEntityXml.getBytes(StandardCharsets.UTF_8), requestHeaders);

        if (putResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
            logger.error("Response Code - Expected : 200 Returned Code : " + putResponse.getStatusCode());
            throw new ValidationException("Expected Status : " + HttpURLConnection.HTTP_OK + "  -  Returned Code " + putResponse.getStatusCode());
        }

        return putResponse;
    }
}
