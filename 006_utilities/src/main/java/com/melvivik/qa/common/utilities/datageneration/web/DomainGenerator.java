package com.melvivik.qa.common.utilities.datageneration.web;

import com.melvivik.qa.common.utilities.datageneration.DataGenerator;

/**
 * This class provides a container for web specific generation functions.
 */
public class DomainGenerator {

    /**
     * A maxLength outside 1..253 falls back to 253. The result can be one character shorter than
     * the drawn length, as explained at the break below.
     */
    public static String generateRandomDomainName(int maxLength) {

        // Validate maxLength
        if (maxLength <= 0 || maxLength > 253) {
            maxLength = 253;
        }

        // Get desired length
        int length = DataGenerator.generateRandomInt(1, maxLength);

        // Create StringBuilder to construct the domain
        StringBuilder domainSB = new StringBuilder(length);

        // Loop until length is reached
        while (domainSB.length() < length) {

            // Get next max label length
            int maxLabelLength = (length - domainSB.length());
            // Each label is capped at 63 characters and never runs past the drawn length.
            if (maxLabelLength > 63) {
                maxLabelLength = 63;
            }

            // Get the next label length and get the label
            int labelLength = DataGenerator.generateRandomInt(1, maxLabelLength);
            // A label that ends within two characters of the target leaves no room for '.' plus
            // another label, so it is the final label. It must then contain a letter, which keeps
            // the last label from being all digits.
            boolean lastLabel = (domainSB.length() + labelLength) > (length - 2);
            domainSB.append(
                generateLabel(
                    labelLength,
                    lastLabel));

            // Append '.' if appropriate
            if (domainSB.length() < (length - 1)) {
                // A dot is added only when at least two characters remain: one for the dot and one
                // for the next label.
                domainSB.append('.');
            }
            else if (domainSB.length() == (length - 1)) {
                // For example, with length 5 and a 4-character label the domain stops at 4
                // characters.
                break; // no room for another label after a dot
            }
        }

        // Return the domain
        return domainSB.toString();
    }

    /**
     * The first and last characters are never '-', and two hyphens never appear in a row.
     * lastLabel forces a letter at the end if every earlier character was a digit.
     */
    protected static String generateLabel(int length, boolean lastLabel) {
        StringBuilder sb = new StringBuilder();
        // Starting as true keeps the first character from being a hyphen.
        boolean lastCharWasHyphen = true;
        char c;
        boolean isAllDigits = true;

        // Loop through to build the label
        for (int i = 0; i < length; i++) {
            if (i == (length - 1)) {
                // If this is the last character of the last label and the label
                // hasn't had any alphas yet then make sure that the last character is
                // guaranteed to be an alpha character
                if (isAllDigits && lastLabel) {
                    c = DataGenerator.generateRandomChar(DataGenerator.ALPHA_ALL);
                }
                else {
                    c = DataGenerator.generateRandomChar(DataGenerator.ALPHANUMERIC);
                }
            }
            else if (lastCharWasHyphen) {
                // The last character was a hyphen so make sure that the new character
                // isn't a hyphen
                c = DataGenerator.generateRandomChar(DataGenerator.ALPHANUMERIC);
            }
            else {
                c = DataGenerator.generateRandomChar(DataGenerator.ALPHANUMERIC + "-");
            }
            sb.append(c);
            lastCharWasHyphen = (c == '-');
            isAllDigits = isAllDigits && Character.isDigit(c);
        }

        // Return the label
        return sb.toString();
    }
}
