package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;

import org.json.simple.JSONValue;

/**
 * Each entity supplies a query filter, its field map and a JSON body.
 */
public interface EntityInterface {
    String getQueryString();
    HashMap<String, Object> getEntityContext();
    String getBodyPayload();

    /** The value as the text of a JSON string: quotes, backslashes and control characters escaped. */
    static String escapeJson(Object value) {
        return JSONValue.escape(String.valueOf(value));
    }

}
