/*
 * Enumerates the four provider kinds and picks one uniformly at random for generated test data.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.datastructures;

import java.util.Random;

public enum ProviderTypes {
    EMAIL, SMS, INBROWSER, MOBILE;

    public static ProviderTypes getRandomProviderTypes() {
        Random random = new Random();
        // nextInt(4) yields an index from 0 to 3, one per constant.
        return ProviderTypes.values()[random.nextInt(ProviderTypes.values().length)];

    }
}
