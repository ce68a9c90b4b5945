/*
 * Exercises the static helpers of the utilities module: date and time tools, file age, CI and
 * network lookups, parameter checks, random data generators and OS detection. Random generators
 * are sampled 300 times per test and each result is checked against its bounds or its format.
 * Tests that read the environment or os.name compute their expected values the same way at run
 * time, and os.name is restored afterwards.
 */
package com.melvivik.qa.common.utilities;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.utilities.datageneration.web.DomainGenerator;
import com.melvivik.qa.common.utilities.datageneration.web.EmailGenerator;
import com.melvivik.qa.common.utilities.datageneration.web.IPv4Generator;
import com.melvivik.qa.common.utilities.datageneration.web.IPv6Generator;
import com.melvivik.qa.common.utilities.exceptions.InvalidURLException;
import com.melvivik.qa.common.utilities.os.OSType;
import com.melvivik.qa.common.utilities.os.OSVersion;
import com.melvivik.qa.common.utilities.os.windows.WindowsInfo;
import com.melvivik.qa.common.utilities.os.windows.WindowsVersion;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.testng.annotations.Test;

public class UtilitiesTest {

    /**
     * One DNS label: letters and digits, with hyphens allowed only inside, never at either end.
     */
    private static final String LABEL = "[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?";

    @Test
    public void dateToolsMeasureFormatAndRewriteTimes() throws Exception {
        // 62999 ms minus 1000 ms is 61999 ms, which truncates to 61 whole seconds.
        assertEquals(DateTools.secondsSince(new Date(1000), new Date(62999)), 61);
        // 125000 ms is 2 minutes 5 seconds, so the elapsed whole minutes are 2.
        assertEquals(DateTools.getElapsedMinutes(new Date(System.currentTimeMillis() - 125000)), 2);
        // 11590ms is rewritten in tens of seconds, rounding down to "10 seconds"; text already in
        // seconds is left alone.
        assertEquals(DateTools.msToTensOfS("I'm coming after you looking for 11590ms in 10 seconds from now"),
                "I'm coming after you looking for 10 seconds in 10 seconds from now");
        // The ms value is swapped for a phrase against the threshold: 11.59 s is more than 10 and
        // less than 12. The double space shows only the number is replaced.
        assertEquals(DateTools.removeMsByThreshold("took 11590ms here", 10), "took  more than 10 seconds here");
        assertEquals(DateTools.removeMsByThreshold("took 11590ms here", 12), "took  less than 12 seconds here");
        // Each digit becomes the letter at that offset from a and the dot becomes k: 0→a, 3→d,
        // 1→b, 2→c, .→k, 5→f, 9→j.
        assertEquals(DateTools.getTimeStampHash("0312.59"), "adbckfj");
        // Ten digits of date and time, each mapped into a to j.
        assertTrue(DateTools.getHashedDateTimeWithSeconds().matches("[a-j]{10}"));
        assertTrue(DateTools.getTimeStamp().matches("\\d{8}"));
        assertEquals(DateTools.getTimeStamp("yyyy"), "" + Calendar.getInstance().get(Calendar.YEAR));
        assertEquals(DateTools.getHumanReadableFormat(null), "Unknown");
        Date twoDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateTools.getSQLFormatDateAdjusted(-48));
        // The adjustment is in hours: -48 must land within a minute of now minus two days.
        assertTrue(Math.abs(System.currentTimeMillis() - 48 * 3600000L - twoDaysAgo.getTime()) < 60000);
    }

    @Test
    public void fileAgeFollowsThePredatedModifiedTime() throws Exception {
        File file = File.createTempFile("datetools", ".txt");
        try {
            // Sets the modified time back far enough that the file counts as over an hour old.
            DateTools.predateModifiedTime(file.getPath(), -120);
            assertTrue(DateTools.isOlderThan(file.getPath(), Calendar.HOUR, 1));
            // An offset of 0 brings the time back to now, so the file is no longer older than an
            // hour.
            DateTools.predateModifiedTime(file.getPath(), 0);
            assertFalse(DateTools.isOlderThan(file.getPath(), Calendar.HOUR, 1));
        } finally {
            // Deleted in finally so a failed assertion doesn't leave the temp file behind.
            file.delete();
        }
    }

    @Test
    public void jenkinsAndNetworkToolsReadTheEnvironment() throws Exception {
        String jobName = System.getenv("JOB_NAME");
        // Outside CI, with no JOB_NAME set, the job name is "Manual".
        assertEquals(JenkinsTool.getCIJobName(), jobName == null ? "Manual" : jobName);
        String build = System.getenv("BUILD_NUMBER");
        if (build != null && build.matches("\\d+")) {
            assertEquals(JenkinsTool.getCIBuildNumber(), Integer.parseInt(build));
        } else {
            SimpleDateFormat stamp = new SimpleDateFormat("MMddHHmm");
            stamp.setLenient(false);
            stamp.parse(String.format("%08d", JenkinsTool.getCIBuildNumber()));
        }

        String hostname = System.getenv("HOSTNAME") != null ? System.getenv("HOSTNAME") : System.getenv("COMPUTERNAME");
        assertEquals(NetworkTool.getLocalHostname(),
                hostname != null ? hostname : JenkinsTool.getCIJobName() + JenkinsTool.getCIBuildNumber());
        String address = NetworkTool.getIPAddress();
        // Resolving the value must give back the same text, so it has to be a literal IP address,
        // not a name.
        assertEquals(InetAddress.getByName(address).getHostAddress(), address);
        assertTrue(NetworkTool.isPingable("127.0.0.1", 2000));
        NetworkTool.assertPingable("127.0.0.1", 2000);
    }

    @Test
    public void parameterCheckerNormalisesUrlsAndRefusesEmptyOnes() {
        assertEquals(ParameterChecker.checkURL("example.test/a"), "http://example.test/a");
        assertEquals(ParameterChecker.checkURL("https://example.test"), "https://example.test");
        assertEquals(ParameterChecker.checkURL("file:/tmp/a"), "file:/tmp/a");
        expectThrows(InvalidURLException.class, () -> ParameterChecker.checkURL(""));
        expectThrows(InvalidURLException.class, () -> ParameterChecker.checkURL(null));

        assertTrue(ParameterChecker.isNullOrEmpty(null) && ParameterChecker.isNullOrEmpty(""));
        // Whitespace is not trimmed, so a single space counts as present.
        assertFalse(ParameterChecker.isNullOrEmpty(" "));
        // Case is ignored, and 1 also counts as true.
        assertTrue(ParameterChecker.isTruthy("YES") && ParameterChecker.isTruthy("True") && ParameterChecker.isTruthy("1"));
        assertFalse(ParameterChecker.isTruthy("no"));
    }

    @Test
    public void dataGeneratorStaysWithinItsBounds() throws Exception {
        Set<Integer> ints = new HashSet<>();
        Set<Boolean> booleans = new HashSet<>();
        Date earliest = new Date(1000000);
        Date latest = new Date(2000000);
        for (int i = 0; i < 300; i++) {
            // Both bounds are inclusive; 300 draws should produce each of 3, 4 and 5.
            ints.add(DataGenerator.generateRandomInt(3, 5));
            booleans.add(DataGenerator.GenerateRandomBoolean());
            // The double range is half-open: 2 may come out, 5 may not.
            double d = DataGenerator.generateRandomDouble(2, 5);
            assertTrue(d >= 2 && d < 5, "" + d);
            assertTrue(DataGenerator.generateRandomString(2, 4, DataGenerator.NUMERIC).matches("\\d{2,4}"));
            assertTrue(DataGenerator.HEXADECIMAL.indexOf(DataGenerator.generateRandomChar(DataGenerator.HEXADECIMAL)) >= 0);
            Date date = DataGenerator.generateRandomDate(earliest, latest);
            assertFalse(date.before(earliest) || date.after(latest), "" + date.getTime());
            // A null bound leaves that side open; the date must still respect the other one.
            assertFalse(DataGenerator.generateRandomDate(null, latest).after(latest));
            assertFalse(DataGenerator.generateRandomDate(new Date(-1000000), null).before(new Date(-1000000)));
        }
        assertEquals(ints, new HashSet<>(java.util.Arrays.asList(3, 4, 5)));
        assertEquals(booleans.size(), 2);
        // Equal bounds leave one possible date, which is returned.
        assertEquals(DataGenerator.generateRandomDate(earliest, earliest), earliest);
        // Reversed bounds must fail rather than return a date.
        expectThrows(Exception.class, () -> DataGenerator.generateRandomDate(latest, earliest));
        // A random UUID reports version 4.
        assertEquals(DataGenerator.generateGuid().version(), 4);
    }

    private static void assertDomain(String domain, int maxLength) {
        assertTrue(domain.length() >= 1 && domain.length() <= maxLength, domain);
        assertFalse(domain.contains("--"), domain);
        // Limit -1 keeps empty labels, so a trailing or doubled dot fails the label check.
        String[] labels = domain.split("\\.", -1);
        for (String label : labels) {
            assertTrue(label.matches(LABEL) && label.length() <= 63, domain);
        }
        // The top-level label may not be all digits, which keeps a domain from looking like an
        // IPv4 address.
        assertFalse(labels[labels.length - 1].matches("\\d+"), domain);
    }

    private static void assertIPv4(String ip) {
        // A dotted quad of up to three digits per part, excluding the unspecified address 0.0.0.0.
        assertTrue(ip.matches("(\\d{1,3}\\.){3}\\d{1,3}") && !ip.equals("0.0.0.0"), ip);
        for (String octet : ip.split("\\.")) {
            assertTrue(Integer.parseInt(octet) <= 255, ip);
        }
    }

    private static void assertIPv6(String ip) throws Exception {
        // Brackets make InetAddress parse the IPv6 literal directly instead of looking it up.
        InetAddress address = InetAddress.getByName("[" + ip + "]");
        // Must parse as IPv6 and not be the unspecified address ::.
        assertTrue(address instanceof Inet6Address && !address.isAnyLocalAddress(), ip);
    }

    @Test
    public void webGeneratorsMakeWellFormedDomainsEmailsAndAddresses() throws Exception {
        for (int i = 0; i < 300; i++) {
            assertDomain(DomainGenerator.generateRandomDomainName(40), 40);
            assertIPv4(IPv4Generator.generateRandomIP());
            assertIPv6(IPv6Generator.generateRandomIP());
            // A simple email is 5 to 25 letters or digits, a lowercase domain and one of four
            // top-level domains.
            assertTrue(EmailGenerator.generateRandomSimpleEmail().matches("[A-Za-z0-9]{5,25}@[a-z]{2,}\\.(com|net|edu|us)"));

            String email = EmailGenerator.generateRandomEmail();
            // The last @ splits the address: at is also the local part's length, which must be 1
            // to 64 characters, and the whole address at most 254.
            int at = email.lastIndexOf('@');
            assertTrue(at >= 1 && at <= 64 && email.length() <= 254, email);
            String domain = email.substring(at + 1);
            // An IPv6 literal is written [IPv6:...]; six characters are cut from the front and the
            // closing bracket from the end.
            if (domain.startsWith("[IPv6:")) {
                assertIPv6(domain.substring(6, domain.length() - 1));
            } else if (domain.startsWith("[")) {
                assertIPv4(domain.substring(1, domain.length() - 1));
            } else {
                // The domain may use what remains of 254 after the local part and the @.
                assertDomain(domain, 254 - at - 1);
            }
        }
    }

    @Test
    public void osTypeAndWindowsVersionParseOsNames() {
        // getLabel works from the OS name it is given, not from the constant it is called on: Mac
        // OS X → MAC, Linux → UNIX.
        assertEquals(OSType.WINDOWS.getLabel("Mac OS X"), "MAC");
        assertEquals(OSType.WINDOWS.getLabel("Linux"), "UNIX");
        // Windows versions are chosen by version number: 6.1 → Win_7 and 6.3 → Win_8_1, while 10.0
        // has no entry and gives Unknown.
        assertEquals(WindowsVersion.Win_7.getLabel("Microsoft Windows [Version 6.1.7601]"), "Win_7");
        assertEquals(WindowsVersion.Win_7.getLabel("Microsoft Windows [Version 6.3.9600]"), "Win_8_1");
        assertEquals(WindowsVersion.Win_7.getLabel("Microsoft Windows [Version 10.0.19045]"), "Unknown");
        assertEquals(WindowsVersion.getWindowsVersionFromOsString("Windows 7"), WindowsVersion.Win_7);
        // Windows 10 has no constant, so the lookup returns null.
        assertNull(WindowsVersion.getWindowsVersionFromOsString("Windows 10"));
        assertNull(new WindowsInfo().getWindowsVersion());

        String osName = System.getProperty("os.name");
        // os.name is set by hand to test both families; finally puts the real value back for other
        // code.
        try {
            System.setProperty("os.name", "Windows 8.1");
            assertEquals(OSType.getOSFamilyFromOsName(), OSType.WINDOWS);
            OSVersion version = OSType.getOSVersion();
            assertEquals(version, WindowsVersion.Win_8_1);
            assertEquals(version.getOSType(), OSType.WINDOWS);
            System.setProperty("os.name", "Linux");
            assertEquals(OSType.getOSFamilyFromOsName(), OSType.UNIX);
            // A Unix family has no version lookup here, so the result is null.
            assertNull(OSType.getOSVersion());
        } finally {
            System.setProperty("os.name", osName);
        }
    }
}
