package com.melvivik.qa.common.ziggyfw.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers shared by the validators and data structures.
 */
public class Tools {

	/**
	 * Compares two dates within a tolerance.
	 *
	 * @return 0 when the dates are no more than toleranceMs apart, 1 when second is later than
	 *         first, -1 when second is earlier than first.
	 */
	public static int compareDatesWithTolerance(Date first, Date second, long toleranceMs) {
		long difference = second.getTime() - first.getTime();
		if (Math.abs(difference) <= toleranceMs) {
			return 0;
		}
		return (difference > 0) ? 1 : -1;
	}

	/**
	 * @return the date in UTC as ISO 8601 with milliseconds and zone, or null for a null date.
	 */
	public static String convertDateToIso8601String(Date date) {
		return convertDateToIso8601String(date, true, true, true);
	}

	/**
	 * @param useUtc
	 *            format in UTC rather than the default time zone
	 * @param includeMillis
	 *            add the milliseconds
	 * @param includeZone
	 *            add the zone offset ("Z" for UTC)
	 * @return the date as ISO 8601, or null for a null date.
	 */
	public static String convertDateToIso8601String(Date date, boolean useUtc, boolean includeMillis, boolean includeZone) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss" + (includeMillis ? ".SSS" : "") + (includeZone ? "XXX" : ""));
		if (useUtc) {
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
		return format.format(date);
	}
}
