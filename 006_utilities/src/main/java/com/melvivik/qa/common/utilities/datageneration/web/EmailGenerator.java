package com.melvivik.qa.common.utilities.datageneration.web;

import com.melvivik.qa.common.utilities.datageneration.DataGenerator;

/**
 * This class provides a container for web specific generation functions.
 */
public class EmailGenerator {

    /**
     * Letters, digits and the listed symbols may appear in the local part without quotes. The
     * other two sets are only drawn inside quotes, and the second set also needs a backslash
     * before it.
     */
    protected static final String unrestrictedCharacters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!#$%&'*+-/=?^_`{|}~.";
    protected static final String restrictedCharacters = " (),:;<>@[]";
    protected static final String restrictedAndEscapedCharacters = "\"\\";

    public static String generateRandomEmail() {

        // Construct email
        StringBuilder sb = new StringBuilder();
        sb.append(generateRandomLocalPart());
        sb.append('@');

        // Generate domain
        if (DataGenerator.GenerateRandomBoolean()) {
            // The domain gets whatever is left of 254 characters after the local part and '@'.
            // Since the local part is at most 64 characters, this is at least 189.
            sb.append(DomainGenerator.generateRandomDomainName(254 - sb.length()));
        }
        else {
            // IP
            sb.append('[');
            if (DataGenerator.GenerateRandomBoolean()){
                sb.append(IPv4Generator.generateRandomIP());
            }
            else {
                sb.append("IPv6:");
                sb.append(IPv6Generator.generateRandomIP());
            }
            sb.append(']');
        }

        // Return email
        return sb.toString();
    }

    /**
     * Produces 5-25 alphanumeric characters, '@', lower-case letters, then one fixed extension.
     * For example, an 11-character prefix including '@' allows a 2-39 letter domain, so the total
     * never exceeds 54.
     */
    public static String generateRandomSimpleEmail() {
        StringBuilder sb = new StringBuilder();

        int maxlength = 50;

        // Add id
        sb.append(DataGenerator.generateRandomString(5, maxlength / 2, DataGenerator.ALPHANUMERIC));

        // Add @
        sb.append('@');

        // Add domain
        sb.append(DataGenerator.generateRandomString(2, maxlength - sb.length(), DataGenerator.ALPHA_LOWER_CASE));

        // Add extension
        String[] tlds = new String[] { ".com", ".net", ".edu", ".us", };
        // The upper bound is inclusive, hence length-1.
        sb.append(tlds[DataGenerator.generateRandomInt(0, tlds.length-1)]);

        // Return email
        return sb.toString();
    }

    /**
     * Never longer than the drawn length of 1-64 characters. A quote opens only at the start or
     * after '.', and only when at least two slots remain for the opening and closing quotes. Each
     * opened quote is closed.
     */
    protected static String generateRandomLocalPart() {
        StringBuilder sb = new StringBuilder();
        int length = DataGenerator.generateRandomInt(1, 64);
        boolean inQuote = false;

        // Build local part
        while (sb.length() < length) {
            if (inQuote) {
                // Check to see if we are allowed to continue the quote
                if (sb.length() == (length - 1) ||
                    (sb.length() < (length - 2) && DataGenerator.generateRandomInt(0, 12) == 0)) {
                    // End the quote
                    sb.append('"');
                    // The dot after a closing quote is skipped when it would become the final
                    // character.
                    inQuote = false;
                    // Append a . unless we are at the end
                    if (sb.length() < (length - 1)) {
                        sb.append('.');
                    }
                }
                else {
                    // Append random character with escaping as necessary
                    if (sb.length() < (length - 2)) {
                        // NOTE: You are allowed 2 more spaces if you are going to end the quote
                        char c = DataGenerator.generateRandomChar(restrictedCharacters +
                            unrestrictedCharacters +
                            restrictedAndEscapedCharacters);
                        // Backslash and double quote take two slots, which is why they are only
                        // drawn while three or more slots remain.
                        if (restrictedAndEscapedCharacters.indexOf(c) >= 0) {
                            // Escape the character
                            sb.append('\\');
                        }
                        sb.append(c);
                    }
                    else {
                        sb.append(DataGenerator.generateRandomChar(restrictedCharacters +
                            unrestrictedCharacters));
                    }
                }
            }
            else {
                // Check to see if we are allowed to begin a quote and if appropriate
                // then begin one
                if (sb.length() < (length - 1) &&
                    (sb.length() == 0 || sb.charAt(sb.length() - 1) == '.') &&
                    DataGenerator.generateRandomInt(0, 8) == 0) {
                    // This happens with a chance of about 1 in 9 at each eligible position.
                    sb.append('"');
                    inQuote = true;
                }
                else {
                    // Append random unquoted character
                    // NOTE: . is in unrestricted so a quote can be placed immediately after
                    sb.append(DataGenerator.generateRandomChar(unrestrictedCharacters));
                }
            }
        }

        // Return the local part
        return sb.toString();
    }

}
