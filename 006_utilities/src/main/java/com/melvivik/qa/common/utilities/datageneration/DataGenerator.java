/*
 * Static helpers that produce random test data: UUIDs, booleans, dates between two bounds, ints,
 * doubles, and strings or characters drawn from the alphabet constants below. Apart from the UUID,
 * randomness comes from commons-lang RandomUtils. String generation first picks a length with
 * generateRandomInt, then fills it one character at a time through generateRandomChar.
 */
package com.melvivik.qa.common.utilities.datageneration;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.math.RandomUtils;

/**
 * This class provides a container for generic data creation types such as UUID, Boolean, Date, etc.
 */
public class DataGenerator {

    public static final String ALPHA_LOWER_CASE = "abcdefghijklmnopqrstuvwxyz";
    public static final String ALPHA_UPPER_CASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String ALPHA_ALL = ALPHA_LOWER_CASE + ALPHA_UPPER_CASE;
    public static final String NUMERIC = "0123456789";
    public static final String ALPHANUMERIC = ALPHA_ALL + NUMERIC;

    public static final String HEXADECIMAL = "abcdef" + NUMERIC;

    public static UUID generateGuid() {
        return UUID.randomUUID();
    }

    public static boolean GenerateRandomBoolean() {
        return RandomUtils.nextBoolean();
    }

    public static Date generateRandomDate(Date earliest, Date latest) throws Exception {

        // Set date boundaries to include all possible dates if not set
        if (earliest == null) {
            // A null bound widens the range to the full span of long millisecond values.
            earliest = new Date(Long.MIN_VALUE);
        }
        if (latest == null) {
            latest = new Date(Long.MAX_VALUE);
        }

        // Extract longs
        long earliestLong = earliest.getTime();
        long latestLong = latest.getTime();

        // Make sure that dates are not reversed
        if (latest.before(earliest)) {
            throw new Exception("Earliest date must not be later than latest date.");
        }

        // Use the RandomUtils library to generate a random long value
        long newLong = (long) Math.floor(earliestLong + RandomUtils.nextDouble() * (((double) latestLong - earliestLong) + 1));
        // Converting to double loses precision on very wide ranges, so the result is clamped back
        // inside the bounds.
        newLong = Math.max(earliestLong, Math.min(latestLong, newLong));

        // Return resulting date
        return new Date(newLong);
    }

    public static int generateRandomInt(int min, int max) {
        // nextInt(n) gives 0 to n-1, so min 3 and max 5 give nextInt(3)+3, i.e. 3 to 5 inclusive;
        // max must not be below min.
        return RandomUtils.nextInt((max - min)+1) + min;
    }

    public static double generateRandomDouble(double min, double max) {
        double randomDouble = RandomUtils.nextDouble();
        // nextDouble is below 1, so max itself is never returned.
        return randomDouble * (max - min) + min;
    }

    public static String generateRandomString(int minLength, int maxLength, String alphabet) {
        return generateRandomString(minLength, maxLength, alphabet.toCharArray());
    }

    public static String generateRandomString(int minLength, int maxLength, char[] alphabet) {
        int length = generateRandomInt(minLength, maxLength);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(generateRandomChar(alphabet));
        }
        return sb.toString();
    }

    public static char generateRandomChar(String alphabet) {
        return generateRandomChar(alphabet.toCharArray());
    }

    public static char generateRandomChar(char[] alphabet) {
        // The alphabet must be non-empty; each character is equally likely.
        return alphabet[RandomUtils.nextInt(alphabet.length)];
    }
}
