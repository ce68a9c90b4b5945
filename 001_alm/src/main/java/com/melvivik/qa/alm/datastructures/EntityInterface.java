package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;

/**
 * Each entity supplies a query filter, its field map and a JSON body.
 */
public interface EntityInterface {
    String getQueryString();
    HashMap<String, Object> getEntityContext();
    String getBodyPayload();

}
