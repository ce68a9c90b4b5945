package com.melvivik.qa.alm.infrastructure;

import java.util.Base64;

/**
 * Basic Authorization values for the ALM login: the standard Base64 text of the given bytes.
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
