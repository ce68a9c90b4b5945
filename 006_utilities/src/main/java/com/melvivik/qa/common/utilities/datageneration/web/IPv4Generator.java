package com.melvivik.qa.common.utilities.datageneration.web;

import com.melvivik.qa.common.utilities.datageneration.DataGenerator;

/**
 * Produces dotted-quad strings where each octet is 0-255, but never 0.0.0.0.
 */
public class IPv4Generator {

    public static String generateRandomIP() {
        boolean allZeros = true;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            int x = DataGenerator.generateRandomInt(0, 255);
            allZeros = allZeros && (x == 0);
            sb.append(x);
            sb.append('.');
        }
        // The last octet is drawn from 1-255 only when the first three were all zero.
        if (allZeros) {
            sb.append(DataGenerator.generateRandomInt(1, 255));
        }
        else {
            sb.append(DataGenerator.generateRandomInt(0, 255));
        }
        return sb.toString();
    }
}
