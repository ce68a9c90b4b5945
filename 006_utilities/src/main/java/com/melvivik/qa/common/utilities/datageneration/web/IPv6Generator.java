package com.melvivik.qa.common.utilities.datageneration.web;

import com.melvivik.qa.common.utilities.datageneration.DataGenerator;

import org.apache.commons.lang3.StringUtils;

public class IPv6Generator {

    protected static String hexCharacters = "0123456789abcdef";

    /**
     * Eight parts are joined with ':'. Half of the results are compressed with '::', and an
     * address that is entirely zero gets one non-zero digit.
     */
    public static String generateRandomIP() {

        // Build the eight colon-separated parts
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(generatePart());
            if (i < 7) {
                sb.append(':');
            }
        }

        String ip = sb.toString();

        // Check whether we should shorten the ip for more versatility
        if (DataGenerator.GenerateRandomBoolean()) {
            ip = shorten(ip);
        }

        if (ip.matches("[0:]*")) {
            // If the string is all zeros substitute a random character
            // for one of the zeros
            int index = ip.lastIndexOf('0');
            // A fully compressed "::" has no '0', so a digit is appended instead, e.g. "::a".
            if (index < 0) {
                // Fully compressed address has no zero to replace, so add a non-zero part
                ip = ip + DataGenerator.generateRandomChar("123456789abcdef");
            }
            else {
                index = DataGenerator.generateRandomInt(0, index);
                // This always terminates, because the start index is at most lastIndexOf('0').
                while (ip.charAt(index) != '0') {
                    // find next open '0' spot that can be replaced.
                    index++;
                }

                char[] ipCharArray = ip.toCharArray();
                ipCharArray[index] = DataGenerator.generateRandomChar("123456789abcdef");

                ip = String.valueOf(ipCharArray);
            }
        }

        return ip;
    }

    /**
     * Returns the input unchanged unless two adjacent parts are zero. Otherwise a randomly chosen
     * zero pair becomes the start of a "::" run.
     */
    protected static String shorten(String ip) {

        String[] parts = ip.split(":");

        // If there are not 2 sequential zero parts then just return the ip
        if (!ip.matches("(.*:|^)0+:0+(:.*|$)")) {
            return ip;
        }

        // Get a 0 part
        int index = DataGenerator.generateRandomInt(0, 6);

        // Replace the first eligible part with the empty string
        while (!(parts[index].matches("0+") && parts[index + 1].matches("0+"))) {
            index++;
            if (index == 7) {
                index = 0;
            }
        }

        parts[index] = "";
        ip = StringUtils.join(parts, ':');
        // An emptied first part leaves a single leading ':'; make it the "::" the next step expects.
        if (index == 0) {
            ip = ":" + ip;
        }

        // Absorbs zero parts next to the emptied part into "::". For example, "1::0:0:2:3:4:5"
        // becomes "1::2:3:4:5". The next line collapses any longer run of colons.
        ip = ip.replaceAll("((^|:)0+)*::(0+(:|$))*", "::");
        ip = ip.replaceAll("[:]{2,}", "::");

        return ip;
    }

    /**
     * A quarter of the parts are all zero ("0" or "0000"). Otherwise four hex digits are drawn,
     * and leading zeros are dropped unless padding was chosen. For example, the draws 0,0,3,0 give
     * "30".
     */
    protected static String generatePart() {
        boolean padWithZeros = DataGenerator.GenerateRandomBoolean();

        StringBuilder sb = new StringBuilder(4);
        if (DataGenerator.generateRandomInt(0, 3) == 0) {
            // Generate an all-zero part, padded or not (25%)
            if (padWithZeros) {
                sb.append("000");
            }
            sb.append('0');
            return sb.toString();
        }

        char c;
        boolean allZeros = true;
        for (int i = 0; i < 4; i++) {
            c = DataGenerator.generateRandomChar(hexCharacters);
            if (c != '0') {
                sb.append(c);
                allZeros = false;
            }
            else {
                // The fourth digit is always kept, so a part is never empty. For example, the
                // draws 0,0,0,0 give "0".
                if (padWithZeros || !allZeros || i == 3) {
                    sb.append(c);
                }
            }
        }

        return sb.toString();
    }
}
