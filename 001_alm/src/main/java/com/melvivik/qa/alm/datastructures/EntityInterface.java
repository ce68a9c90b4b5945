package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;

/**
 * Each entity supplies a query filter, its field map and a JSON body.
 */
public interface EntityInterface {
    String getQueryString();
    HashMap<String, Object> getEntityContext();
    String getBodyPayload();

    /** The value as the text of a JSON string: quotes, backslashes and control characters escaped. */
    static String escapeJson(Object value) {
        StringBuilder out = new StringBuilder();
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

}
