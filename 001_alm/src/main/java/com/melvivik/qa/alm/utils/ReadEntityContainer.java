/*
 * Runs a GET with a query string on the collection for an entity type, through the shared
 * AuthContainer connector. A status other than 200 throws ValidationException. Otherwise the JSON
 * body is pretty-printed into the log and the response is returned.
 */
package com.melvivik.qa.alm.utils;

import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadEntityContainer {

    private final static AuthContainer authInstance = AuthContainer.getInstance();
    private static String url;
    private boolean isBulkOperation;
    private static Logger logger = LoggerFactory.getLogger(ReadEntityContainer.class);
    /**
     * This mapper comes from the org.codehaus Jackson package, unlike the com.fasterxml mapper
     * used for create and update.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    public ReadEntityContainer(boolean isBulkOperation){
        this.isBulkOperation = isBulkOperation;
    }

    public Response readEntity( String queryString,String entityType) throws Exception{

        url = authInstance.getCon().buildEntityCollectionUrl( entityType);

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Accept", "application/json");

        // Only spaces are encoded; other characters pass through unchanged, so query={name['a b']}
        // becomes query={name['a%20b']}. A null queryString throws here.
        queryString = queryString.replaceAll(" ","%20");

        logger.info("GET " + url + "?"  + queryString);


        Response serverResponse = authInstance.getCon().httpGet(url,queryString,requestHeaders);

        if (serverResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
            logger.error("Response Code - Expected : 200 Returned Code : " + serverResponse.getStatusCode());
            throw new ValidationException("Expected Status : " + HttpURLConnection.HTTP_OK + "  -  Returned Code " + serverResponse.getStatusCode());
        }

        // A body that is not JSON throws here even after a 200.
        Object json = mapper.readValue(serverResponse.getResponseData(), Object.class);
        String indented = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);

        logger.info("Returned Response ");
        logger.info(indented);

        return serverResponse;
    }

}
