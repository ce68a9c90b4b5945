/*
 * Creates one entity by posting a JSON payload to the collection url for its entity type, using
 * the connector and session held by the shared AuthContainer. The payload is parsed and
 * pretty-printed into the log before it is sent. The response must have status 201, and its JSON
 * body is logged the same way before the call returns.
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

public class CreateEntityContainer {

    /**
     * Getting the instance here logs in when this class is first loaded, unless another class has
     * already done so.
     */
    private final static AuthContainer authInstance = AuthContainer.getInstance();
    /**
     * This field is static, so the url built by the latest call is shared by all instances.
     */
    private static String url;
    private boolean isBulkOperation;
    private static Logger logger = LoggerFactory.getLogger(CreateEntityContainer.class);

    public CreateEntityContainer(boolean isBulkOperation){
        this.isBulkOperation = isBulkOperation;
    }

    /**
     * Create Entity method
     * @param bodyPayload            Entity or defect fields and values
     * @param entityType      Entity or defect entity type to be added
     * @return                Server response object
     */
    public Response createEntity( String bodyPayload, String entityType) throws Exception{

        url = authInstance.getCon().buildEntityCollectionUrl(entityType);

        logger.info("Checking if the user session is active");

        // A non-null result means the server reports no active session. This branch only logs
        // which session values are held and does not log in again, and isAuthenticated throws for
        // any status other than 200 and 401.
        if(authInstance.isAuthenticated() != null) {
            logger.info("Request url : " + url);
            logger.info("Request Body : \n" + bodyPayload);
            logger.info("Request QCSession present : " + (authInstance.getQcSession() != null));
            logger.info("Request ALM _USER present : " + (authInstance.getAlm_USER() != null));
            logger.info("Request XSRF-Token present : " + (authInstance.getXsrf_TOKEN() != null));
        }

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("Accept", "application/json");

        ObjectMapper mapper = new ObjectMapper();
        // Malformed JSON throws here, before any request is sent.
        Object json = mapper.readValue(bodyPayload, Object.class);
        String indented = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);

        logger.info("Post " + url);
        logger.info(entityType + " Payload ");
        logger.info(indented);

        Response response = authInstance.getCon().httpPost(url, bodyPayload.getBytes(StandardCharsets.UTF_8), requestHeaders);

        if (response.getStatusCode() != HttpURLConnection.HTTP_CREATED) {
            logger.error("Response Code - Expected : 201 Returned Code : " + response.getStatusCode());
            throw new ValidationException("Expected Status : " + HttpURLConnection.HTTP_CREATED + "  -  Returned Code " + response.getStatusCode());
        }

        // The response body must also be JSON, or parsing throws even though the entity was
        // already created.
        json = mapper.readValue(response.getResponseData(), Object.class);
        indented = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);

        logger.info("Returned Response ");
        logger.info(indented);

        // A stored failure is thrown even after a 201, so callers never receive a response that
        // carries one.
        Exception failure = response.getFailure();
        if (failure  != null) {
            throw failure;
        }
        return response;
    }

}
