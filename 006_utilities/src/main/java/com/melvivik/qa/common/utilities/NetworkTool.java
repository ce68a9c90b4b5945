package com.melvivik.qa.common.utilities;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.testng.Assert;

/**
 * Provides pinging capability when dealing with servers
 */
public class NetworkTool {

    private static final Logger logger = Logger.getLogger(NetworkTool.class);

    /**
     * Checks if there is an IP Address from the current Host used to send a request to a server
     *
     * @return gets a String of the IP Address or "Unknown" if the local host can't be resolved
     */
    public static String getIPAddress() {
        // This value is always replaced on success; on failure "Unknown" is returned, so "None" is
        // never returned.
        String address = "None";
        InetAddress addr = null;
        try {
            // Resolving the local host name can throw UnknownHostException.
            addr = InetAddress.getLocalHost();
            address = addr.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "Unknown";
        }
        logger.info("address=" + address);
        return address;
    }

    /**
     * Checks to see if the Host Name of the server is set, which is critical for stand up
     *
     * @return gets a String including the hostname or HOSTNAME/COMPUTERNAME if set
     *          or the CI job name and build number if no value was found
     */
    public static String getLocalHostname() {

        String hostname = "hostname is not set";

        try {
            //try and get the HOSTNAME system variable
               hostname = System.getenv("HOSTNAME");
               logger.debug("HOSTNAME='" + hostname + "'");

            if (hostname == null) {
                //try and get the COMPUTERNAME system variable (for Windows)
                hostname = System.getenv("COMPUTERNAME");
                logger.debug("COMPUTERNAME= " + hostname);
            }
        } catch (Exception e) {
            logger.error(e.getLocalizedMessage());
            try {
            hostname = System.getenv("COMPUTERNAME");
                logger.debug("x COMPUTERNAME= " + hostname);
            } catch (Exception e2) {
                logger.error(e.getLocalizedMessage());
            }
        }

        if (hostname == null ) {
            logger.debug("hostname is still null");
            // Last fallback: job name plus build number, for example "Manual3051407" outside CI.
            hostname = JenkinsTool.getCIJobName() + JenkinsTool.getCIBuildNumber();
        }

        logger.info("hostname variable = " + hostname);
        return hostname;
    }
    
    /**
     * Asserts if the given IP Address is pingable
     * @param ipAddress
     */
    public static void assertPingable(String ipAddress, int timeoutMs) {
        if(!isPingable(ipAddress, timeoutMs)) {
            // Assert.fail throws AssertionError, which ends the calling test.
            Assert.fail("Network Error: Unable to ping " + ipAddress);
        }
    }
    /**
     * Attempts to ping the given IP Address
     *
     * @param ipAddress the IP Address to ping
     * @return Boolean true if pingable, false if not
     */
    public static boolean isPingable(String ipAddress, int timeoutMs) {
        try {
            // Accepts a host name or a literal IP address; a literal address needs no lookup.
            InetAddress inet = InetAddress.getByName(ipAddress);

            logger.debug("Sending Ping Request to " + ipAddress);

            try {
                // isReachable uses ICMP when privileged and otherwise a TCP echo connection, so
                // filtered hosts can report false. A negative timeout throws
                // IllegalArgumentException, which is not caught here.
                return inet.isReachable(timeoutMs);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                logger.error(ioe.getLocalizedMessage());
                return false;
            }

        } catch (UnknownHostException uhe) {
            uhe.printStackTrace();
            logger.error(uhe.getLocalizedMessage());
            return false;
        }
    }

}
