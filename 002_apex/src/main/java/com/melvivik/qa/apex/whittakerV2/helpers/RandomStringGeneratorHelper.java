package com.melvivik.qa.apex.whittakerV2.helpers;

import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.utilities.datageneration.web.EmailGenerator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Random field values for the whittakerV2 request bodies, drawn through the shared DataGenerator and
 * EmailGenerator.
 */
public class RandomStringGeneratorHelper {

	/**
	 * The alphabet a random string is drawn from.
	 */
	public enum Mode {
		ALPHA, ALPHALOWER, ALPHAUPPER, NUMERIC, ALPHANUMERIC, ALPHASPECIALNUMERIC
	}

	private static final String SPECIAL_CHARACTERS = "!@#$%^&*()-_=+.,;:";

	/**
	 * Returns exactly length characters of the mode's alphabet.
	 */
	public String generateRandomString(int length, Mode mode) {
		String alphabet;
		switch (mode) {
		case ALPHA:
			alphabet = DataGenerator.ALPHA_ALL;
			break;
		case ALPHALOWER:
			alphabet = DataGenerator.ALPHA_LOWER_CASE;
			break;
		case ALPHAUPPER:
			alphabet = DataGenerator.ALPHA_UPPER_CASE;
			break;
		case NUMERIC:
			alphabet = DataGenerator.NUMERIC;
			break;
		case ALPHANUMERIC:
			alphabet = DataGenerator.ALPHANUMERIC;
			break;
		default:
			alphabet = DataGenerator.ALPHANUMERIC + SPECIAL_CHARACTERS;
		}
		return DataGenerator.generateRandomString(length, length, alphabet);
	}

	public String generateEmailId() {
		return EmailGenerator.generateRandomSimpleEmail();
	}

	/**
	 * Ten digits in the form 000-000-0000.
	 */
	public String randomPhoneNumber() {
		return generateRandomString(3, Mode.NUMERIC) + "-" + generateRandomString(3, Mode.NUMERIC) + "-" + generateRandomString(4, Mode.NUMERIC);
	}

	public boolean randomBoolean() {
		return DataGenerator.GenerateRandomBoolean();
	}

	/**
	 * Both bounds are inclusive; note the maximum comes first.
	 */
	public int randomNumber(int max, int min) {
		return DataGenerator.generateRandomInt(min, max);
	}

	/**
	 * The current time in UTC as yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
	 */
	public String generateCurrentDateTimeFormat() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(new Date());
	}
}
