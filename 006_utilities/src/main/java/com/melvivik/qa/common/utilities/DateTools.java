package com.melvivik.qa.common.utilities;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;
import org.testng.Assert;

/**
 * Performs common tasks with dates such as keeping track of elapsed time.
 */
public class DateTools {

    private static Logger logger = Logger.getLogger(DateTools.class);
    /**
     * Shared formatters named by their patterns; the getTimeStamp, getDateString and getTimeString
     * methods below format with them.
     */
    public final static SimpleDateFormat yyMMdd = new SimpleDateFormat("yyMMdd");
    public final static SimpleDateFormat HHmmss = new SimpleDateFormat("HHmmss");
    public final static SimpleDateFormat MMddHHmm = new SimpleDateFormat("MMddHHmm");
    public final static SimpleDateFormat MMddHHmmss = new SimpleDateFormat("MMddHHmmss");
    public final static SimpleDateFormat yyMMddHHmmss = new SimpleDateFormat("yyMMddHHmmss");
    public final static SimpleDateFormat HUMAN_DATE_FORMAT = new SimpleDateFormat("hh:mm a z, MMM dd, yyyy");
    /**
     * 60 * 1000 = 60000 ms, the same divisor written as a literal in getElapsedMinutes.
     */
    public static final int MILLISECONDS_PER_MINUTE = (60 * 1000);


    /**
     * Returns the number of seconds between the two dates given
     *
     * @param startDateTimestamp the timestamp of the start date
     * @param currentDateTimestamp the timestamp of the ending date
     * @return the elapsed seconds between the dates given
     */
    public static long secondsSince(Date startDateTimestamp, Date currentDateTimestamp) {
        logger.info("CURRENT TIME:[" + currentDateTimestamp.getTime() + "] START TIME:[" + startDateTimestamp.getTime() + "]");
        // Integer division truncates toward zero, so 1999 ms gives 1 second. The result is
        // negative when the current date precedes the start.
        return (currentDateTimestamp.getTime() - startDateTimestamp.getTime()) / 1000;
    }

    /**
     * Provides a timestamp of the current time in a MMddHHmm format
     *
     * @return the MMddHHmm formatted date-time
     */
    public static String getTimeStamp() {
        // The pattern has no year, so the same string comes back every year, and every call within
        // one minute gives the same value.
        synchronized (MMddHHmm) { return MMddHHmm.format(new Date()); }
    }

    /**
     * Provides a timestamp of the current time in a specified format
     *
     * @param specifiedFormatString timestamp string in a specified format
     * @return date-time in a specified format
     */
    public static String getTimeStamp(String specifiedFormatString) {
        // A new formatter is built on each call. An invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat specifiedFormat = new SimpleDateFormat(specifiedFormatString);
        return specifiedFormat.format(new Date());
    }

    /**
     * Provides a timestamp of the current time in a MMddHHmmss format
     *
     * @return date-time in a MMddHHmmss format
     */
    public static String getTimeStampWithSeconds() {
       synchronized (MMddHHmmss) { return MMddHHmmss.format(new Date()).toString(); }
    }

        /**
     * Provides a human readable timestamp of the given date in a format displayed below
     *
     * @return date-time in a hh:mm a z, MMM dd, yyyy format, or "Unknown" if the date is null
     */
    public static String getHumanReadableFormat(Date date) {
        // A null date returns "Unknown" instead of throwing.
        if(date == null) return "Unknown";
        synchronized (HUMAN_DATE_FORMAT) { return HUMAN_DATE_FORMAT.format(date); }
    }

    /**
     * Takes an input of a beginning date timestamp and returns the elapsed minutes since that time
     *
     * @param startDate the beginning date timestamp
     * @return the elapsed minutes between the current system time and the start date
     */
    public static int getElapsedMinutes(Date startDate) {
        long start = startDate.getTime();
        long end = new Date().getTime();
        long elapsed = end - start;
        logger.debug("lapsed millisec end(" + end + ") - start(" + start + ") = " + elapsed);
        // Truncates: 119999 ms gives 1 minute. A start date in the future gives a negative result.
        long elapsedMinutes = elapsed / 60000;
        logger.debug("elapsed minutes " + elapsedMinutes);
        // This check runs before the narrowing cast, which would otherwise wrap. Assert.fail
        // throws, so the cast below is never reached for such values.
        if(elapsedMinutes > Integer.MAX_VALUE) {
         Assert.fail("Tried to calculate age of user who was greater than MAXINT minutes old. \nTheir age in minutes was:" + elapsedMinutes);
        }
        return (int)elapsedMinutes;
    }
    
    /**
     * Provides the current time shifted by the given hours in a SQL date-time format
     *
     * @param hoursAdjusted the number of hours to add to the current time
     * @return date-time in a yyyy-MM-dd HH:mm:ss format
     */
    public static String getSQLFormatDateAdjusted(int hoursAdjusted) {
	    Calendar calendar = Calendar.getInstance();

		// Adding to HOUR_OF_DAY rolls across day, month and year boundaries. A negative value
		// moves into the past.
		calendar.add(Calendar.HOUR_OF_DAY, hoursAdjusted);
		SimpleDateFormat dateFormat = new SimpleDateFormat(
		//YYYY-MM-DD HH:MI:SS
				"yyyy-MM-dd HH:mm:ss");

		// Formatted in the JVM default time zone.
		return dateFormat.format(calendar.getTime());
	}
    
  /**
   * Transforms a string with millisecond results into whole tens of seconds, rounded down
	 * <li> Example: "I'm coming after you looking for 11590ms in 10 seconds from now"
   *
   * @param String messageWithMilliSec a string with millisecond results
   * @return a string with the millisecond results replaced by tens of seconds
   */
   public static String msToTensOfS(String messageWithMilliSec){
		  // The greedy ".*\\D" picks the last run of digits followed by "ms", and that run must
		  // have a non-digit before it. If nothing matches, replaceAll returns the whole string
		  // and parseLong throws NumberFormatException, for example when the string starts with
		  // "11590ms".
		  long ms = Long.parseLong(messageWithMilliSec.replaceAll(".*\\D(\\d+)ms.*", "$1"));
		// Rounds down to whole tens: 11590 / 10000 = 1, giving 10. 9999 gives 0.
		long seconds = ((ms / 10000) * 10);
		// The prefix keeps the non-digit before the number, so "for 11590ms in" becomes "for " +
		// "10 seconds" + " in".
		String prefix = messageWithMilliSec.replaceAll("(.*\\D)\\d+ms.*", "$1");
		// The suffix is taken after the same last "<digits>ms" run that was parsed above.
		String suffix = messageWithMilliSec.replaceAll(".*\\d+ms(.*)","$1");
		return prefix + seconds + " seconds" + suffix;
  }

   /**
   * Transforms a string with millisecond results into a less or more than threshold message
   * <li> Example: "I was expecting 11590ms in 10 seconds from now"
   *
   * @param String messageWithMilliSec a string with millisecond results
   * @param int thresholdSeconds the number of seconds that is the threshold between less and more replacement
   * @return a string with millisecond results translated into less or more than specified thresholdSeconds
   */      
   public static String removeMsByThreshold(String messageWithMilliSec, int thresholdSeconds){
      String thresholdMessage;
      long ms = Long.parseLong(messageWithMilliSec.replaceAll(".*\\D(\\d+)ms.*", "$1"));
      // Whole seconds, truncated: 11590 gives 11. With a threshold of 10 this yields " more ",
      // because reaching the threshold exactly counts as more.
      long seconds = (ms / 1000);
      if(seconds >= thresholdSeconds){
         thresholdMessage = " more ";
      }else{
         thresholdMessage = " less ";
      }
      String prefix = messageWithMilliSec.replaceAll("(.*\\D)\\d+ms.*", "$1");
      String suffix = messageWithMilliSec.replaceAll(".*\\d+ms(.*)","$1");
      // "for 11590ms in" with a threshold of 10 gives "for  more than 10 seconds in". The space in
      // " more " is added after the prefix's own trailing space.
      return prefix + thresholdMessage + "than " + thresholdSeconds + " seconds" + suffix;      
   }

  /**
   * Checks if the file item is older than the field minutes/days/weeks/months since current time.
   * <li> Example: A folder "GettingWet" is last modified at 1:30pm.  If we use the API as isOlderThan("GettingWet", Calendar.HOUR, 1)
   *  and current time is at 3pm, then we will get "true" since 1:30pm is before 2pm
   *
   * @param String file the file name with path that are checking
   * @param field the filed to compare(Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.Month)
   * @param amount the amount to compare to
   * @return boolean. If the file item is older than the field minutes/days/weeks/months, then true, otherwise false.
   */
  public static boolean isOlderThan(String file, int field, int amount) {
    // Set the time to compare the file last modified date against
    Calendar lastTime = new GregorianCalendar();
    // Negating the amount moves the reference time back. With field HOUR and amount 1 at 15:00,
    // the reference becomes 14:00.
    lastTime.add (field, -(amount));

    // Get the file last modified date
    File expectedFile = new File(file);
    GregorianCalendar lastModified = new GregorianCalendar();
    // File.lastModified returns 0 for a missing file, so a missing file reads as the epoch and is
    // reported as older.
    lastModified.setTime(new Date(expectedFile.lastModified()));

    logger.trace("Last month:" + getHumanReadableFormat(lastTime.getTime()));
    logger.trace("chrome Driver created at:" + getHumanReadableFormat(lastModified.getTime()));
    // Strictly before: a file modified exactly at the reference time is not older.
    return (lastModified.before(lastTime));
  }

  /**
   * Sets a file date stamp to the current time shifted by the given amount of minutes
   * @param String filename is the name of the file you'd like to change the time stamp on
   * @param int minutes is the number of minutes added to the current time for the date stamp on the given filepath with the name
   *
   */
  public static void predateModifiedTime(String filename, int minutes) {
      File postDatedFile = new File(filename);
      GregorianCalendar notInThePast = new GregorianCalendar();
      // Positive minutes move the stamp forward and negative minutes move it back.
      notInThePast.add(Calendar.MINUTE, minutes);
      postDatedFile.setLastModified(notInThePast.getTime().getTime());
  }

    /**
     * Replaces each digit with a letter (0 -> a ... 9 -> j) and '.' with 'k'
     *
     * @param timeStamp the timestamp to convert
     * @return the converted timestamp
     */
    public static String getTimeStampHash(String timeStamp){
	    // Each character is mapped independently, so the length is preserved. For example, "0312"
	    // gives "adbc".
	    String hashedTimeStamp = "";
	    for (int i = 0; i < timeStamp.length(); i++) {
	    	switch(timeStamp.charAt(i)){
				case '0':{hashedTimeStamp += 'a'; break;}
				case '1':{hashedTimeStamp += 'b'; break;}
				case '2':{hashedTimeStamp += 'c'; break;}
				case '3':{hashedTimeStamp += 'd'; break;}
				case '4':{hashedTimeStamp += 'e'; break;}
				case '5':{hashedTimeStamp += 'f'; break;}
				case '6':{hashedTimeStamp += 'g'; break;}
				case '7':{hashedTimeStamp += 'h'; break;}
				case '8':{hashedTimeStamp += 'i'; break;}
				case '9':{hashedTimeStamp += 'j'; break;}
				case '.':{hashedTimeStamp += 'k'; break;}
				default:hashedTimeStamp += timeStamp.charAt(i);
			}
		}
	    return hashedTimeStamp;
    }
    
    /**
     * This method returns the date string in a hashed format
     * 
     * @return Hashed string
     */
    public static String getHashedDateTimeWithSeconds(){
		// For example, "0305140709" gives "adafbeahaj".
		return getTimeStampHash(getTimeStampWithSeconds());
    }

public static String getDateString() {
	synchronized (yyMMdd) { return yyMMdd.format(new Date()); }
}

public static String getTimeString() {
	synchronized (HHmmss) { return HHmmss.format(new Date()); }
}

}
