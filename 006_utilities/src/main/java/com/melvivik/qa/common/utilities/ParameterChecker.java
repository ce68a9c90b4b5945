package com.melvivik.qa.common.utilities;

import com.melvivik.qa.common.utilities.exceptions.InvalidURLException;

/**
 * <Description> This class provides mechanisms to facilitate parameter checking.
 *
 * <p/>
 */
public class ParameterChecker {

    /**
     * Checks the parameter url to see if it fits correct url format.
     *
     * @param url The url to be checked.
     * @return The well formatted url.
     */
    public static String checkURL(String url) {
        if (url == null || "".equals(url)) {
            throw new InvalidURLException(" Url can't be an empty string !. URL = '" + url + "'");
        }

        // Prefix checks are case-sensitive. "https" URLs also start with "http" and pass through
        // unchanged.
        if (url.startsWith("file")) {
            return url;
        }

        if (!url.startsWith("http")) {
            url = "http://" + url;
        }

        return url;
    }

    /**
     * Checks whether the given value is null or empty
     * @param value
     * @return
     */
    public static boolean isNullOrEmpty(Object value) {

        // Compares toString(), so "  " counts as non-empty.
        if(value == null || "".equals(value.toString())) {
            return true;
        }

        return false;

    }

    /**
     * Returns true if value is truthy
     * @param value
     * @return
     */
    public static boolean isTruthy(final String value) {
        // A null value throws NullPointerException. "YES" and "True" match, but " yes" with a
        // space does not.
        String val = value.toLowerCase();

        if("yes".equals(val) || "true".equals(val) || "1".equals(val)) {
            return true;
        }

        return false;

    }

}
