/*
 * Runs each kind of check once so it passes and once so it fails, then checks the counters, the
 * text report and clear. Each check returns its own result and also records it in the collection.
 */
package com.melvivik.qa.apex.validations;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class ValidationCollectionObjectTest {

	@Test
	public void collectsPassesAndFailuresAndReportsThem() {
		ValidationCollectionObject validations = new ValidationCollectionObject();
		validations.setTestDescription("course checks");
		assertTrue(validations.areEqual("a", "a", "names"));
		assertFalse(validations.areEqual(1, 2, "counts"));
		assertTrue(validations.isTrue(true, "flag"));
		assertFalse(validations.isFalse(true, "other flag"));
		assertTrue(validations.contains(new int[] {1, 2}, 2, "ids"));
		assertFalse(validations.contains(new String[] {"x"}, "y", "letters"));
		assertTrue(validations.contains("course title", "title", "title"));
		validations.addFailedValidation("by hand");

		// Passes are names, flag, the int array holding 2 and the string holding "title". Failures
		// are counts, isFalse on true, letters and the hand-added one, giving 4 + 4 = 8.
		assertEquals(validations.getSuccessCount(), 4);
		assertEquals(validations.getFailedCount(), 4);
		assertEquals(validations.getTotalValidationsPerformed(), 8);
		String report = validations.toString();
		assertTrue(report.contains("TEST DESCRIPTION: course checks"), report);
		// A failed areEqual is reported with the field label first, then the expected and actual
		// values.
		assertTrue(report.contains("counts Expected String Value 1 matches Actual Value 2"), report);
		assertTrue(report.contains("letters expected array with values [x] to contain value y"), report);
		assertTrue(report.contains("by hand"), report);

		// clear empties both lists and drops the description, so the report shows NONE PROVIDED
		// and the no-failures line.
		validations.clear();
		assertEquals(validations.getTotalValidationsPerformed(), 0);
		assertTrue(validations.toString().contains("TEST DESCRIPTION:  NONE PROVIDED"));
		assertTrue(validations.toString().contains("* No Validations Failed"));
	}
}
