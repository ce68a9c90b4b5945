/*
 * Collects the outcome of assertion-style checks for one test run. Each check method compares its
 * inputs and formats a message. It appends that message, with a newline, to either the passed or
 * the failed buffer, bumps the matching counter and returns the boolean result instead of
 * throwing. A caller runs any number of checks, can record verdicts directly with the add methods,
 * then calls toString for a report with totals and both message lists. The buffers, counters and
 * description are shared mutable state, so reusing one instance across tests needs clear() in
 * between or results carry over.
 */
package com.melvivik.qa.apex.validations;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ValidationCollectionObject {
	private String testDescription;
	/**
	 * Message buffers hold one line per check; only this class's add and check methods keep them
	 * in step with the counters below.
	 */
	private StringBuilder successfulValidations;
	private StringBuilder failedValidations;
	private StringBuilder skippedValidations;
	
	private int successCount = 0;
	private int failedCount = 0;
	private int skippedCount = 0;
	
	public ValidationCollectionObject() {
		successfulValidations = new StringBuilder();
		failedValidations = new StringBuilder();
		skippedValidations = new StringBuilder();
	}
	
	/**
	 * Returns the live buffer, not a copy, so text a caller appends shows in the report without
	 * changing successCount; clear() swaps in a new buffer, detaching any reference taken earlier.
	 */
	public StringBuilder getSuccessfulValidations() {
		return successfulValidations;
	}

	public StringBuilder getFailedValidations() {
		return failedValidations;
	}

	public StringBuilder getSkippedValidations() {
		return skippedValidations;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public int getFailedCount() {
		return failedCount;
	}

	public int getSkippedCount() {
		return skippedCount;
	}
	
	/**
	 * Counts only passed and failed checks and leaves skipped ones out, so 3 passed and 1 failed
	 * give 4.
	 */
	public int getTotalValidationsPerformed() {
		return this.getSuccessCount() + this.getFailedCount();
	}
	
	/**
	 * Records a verdict the caller has already decided: the text goes in verbatim and no
	 * comparison is made.
	 */
	public void addFailedValidation(String validationText) {
		this.failedCount += 1;
		this.getFailedValidations().append(validationText + "\n");
	}
	
	public void addSuccessfulValidation(String validationText) {
		this.successCount += 1;
		this.getSuccessfulValidations().append(validationText + "\n");
	}
	
	/**
	 * Compares with expected.equals(actual), so a null expected throws NullPointerException while
	 * a null actual just counts as a failure.
	 */
	public boolean areEqual(String expected, String actual, String validationText) {
		String result = String.format("%s Expected String Value %s matches Actual Value %s", validationText, expected, actual);
		
		if (expected.equals(actual)) {
			this.getSuccessfulValidations().append(result + "\n");
			this.successCount += 1;
			return true;
		}
		else {
			this.getFailedValidations().append(result + "\n");
			this.failedCount += 1;
			return false;
		}
	}
	
	/**
	 * Primitive overload compares with ==, so expected 5 and actual 5 pass while 5 and 6 fail.
	 */
	public boolean areEqual(int expected, int actual, String validationText) {
		String result = String.format("%s Expected String Value %s matches Actual Value %s", validationText, expected, actual);
		
		if (expected == actual) {
			this.getSuccessfulValidations().append(result + "\n");
			this.successCount += 1;
			return true;
		}
		else {
			this.getFailedValidations().append(result + "\n");
			this.failedCount += 1;
			return false;
		}
	}
	
	public boolean isTrue(boolean testValue, String validationText) {
		String result = String.format("%s Expected Value To Be True.  Actual %s", validationText, testValue);
		if (testValue) {
			this.getSuccessfulValidations().append(result + "\n");
			this.successCount += 1;
			return true;
		}
		else {
			this.getFailedValidations().append(result + "\n");
			this.failedCount += 1;
			return false;
		}		
	}
	
	/**
	 * Passes only when testValue is false, mirroring isTrue; the message embeds the actual boolean
	 * as true or false.
	 */
	public boolean isFalse(boolean testValue, String validationText) {
		String result = String.format("%s Expected Value To Be False.  Actual %s", validationText, testValue);
		if (testValue==false) {
			this.getSuccessfulValidations().append(result + "\n");
			this.successCount += 1;
			return true;
		}
		else {
			this.getFailedValidations().append(result + "\n");
			this.failedCount += 1;
			return false;
		}		
	}
	
	/**
	 * The array is first turned into a list of strings purely so the message shows its values,
	 * e.g. [1, 2, 3]. The search then scans every element without stopping early, and an empty
	 * array always fails.
	 */
	public boolean contains(int[] numberArray, int expected_value, String validationText) {
        List<String> stringValues = new LinkedList<String>();
        for (int val:numberArray){
        	stringValues.add(String.valueOf(val));
        }
        
		String result = String.format("%s expected array with values %s to contain value %s", validationText, stringValues, String.valueOf(expected_value));
		boolean doesContain = false;
		for (int number:numberArray) {
			if (number == expected_value)
				doesContain = true;
		}
		
		if (doesContain) {
			this.getSuccessfulValidations().append(result + "\n");
			this.successCount += 1;
			return true;
		}
		else {
			this.getFailedValidations().append(result + "\n");
			this.failedCount += 1;
			return false;
		}		
	}
	
	/**
	 * Uses Arrays.toString for the message, and equals is called on each element in turn, so a
	 * null element throws NullPointerException while a null expected_value simply never matches.
	 */
	public boolean contains(String[] stringArray, String expected_value, String validationText) {
		String result = String.format("%s expected array with values %s to contain value %s", validationText, Arrays.toString(stringArray), expected_value);
		boolean doesContain = false;
		for (String s:stringArray) {
			if (s.equals(expected_value))
				doesContain = true;
		}
		
		if (doesContain) {
			this.getSuccessfulValidations().append(result + "\n");
			this.successCount += 1;
			return true;
		}
		else {
			this.getFailedValidations().append(result + "\n");
			this.failedCount += 1;
			return false;
		}		
	}
	
	/**
	 * Substring check via String.contains: an empty containsString always passes, and a null
	 * sourceString or containsString throws NullPointerException.
	 */
	public boolean contains(String sourceString, String containsString, String validationText) {
		String result = String.format("%s expected String %s to contain substring %s", validationText, sourceString, containsString);
		boolean doesContain = sourceString.contains(containsString);
		
		if (doesContain) {
			this.getSuccessfulValidations().append(result + "\n");
			this.successCount += 1;
			return true;
		}
		else {
			this.getFailedValidations().append(result + "\n");
			this.failedCount += 1;
			return false;
		}
	}
	
	public String getTestDescription() {
		return testDescription;
	}

	public void setTestDescription(String testDescription) {
		this.testDescription = testDescription;
	}

	/**
	 * Resets the description to an empty string rather than null; toString treats both the same
	 * and prints NONE PROVIDED.
	 */
	public void clear(){
		this.testDescription = "";
		this.successfulValidations = new StringBuilder();
		this.skippedValidations = new StringBuilder();
		this.failedValidations = new StringBuilder();
		this.successCount = 0;
		this.failedCount = 0;
		this.skippedCount = 0;
	}
	
	/**
	 * Report order is header, description, four totals, then failed messages before passed ones.
	 * An empty section prints a placeholder line instead, and each non-empty section gets one
	 * extra blank line after its last message.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("===========================================Test Results=============================\n");
		
		if (this.getTestDescription() != null && this.getTestDescription().equals("")==false){
			sb.append("TEST DESCRIPTION: " + this.getTestDescription() + "\n");
		}
		else{
			sb.append("TEST DESCRIPTION:  NONE PROVIDED \n");
		}
		sb.append("* Total Number Of Validations: " + this.getTotalValidationsPerformed() + "\n");
		sb.append("* Total Passed Validations: " + this.getSuccessCount() + "\n");
		sb.append("* Total Failed Validations: " + this.getFailedCount() + "\n");
		sb.append("* Total Skipped Validations: " + this.getSkippedCount() + "\n");
		
		sb.append(" -----------------------------Failed Validations-----------------------------\n");
		if(this.getFailedCount()==0){
			sb.append("* No Validations Failed\n");
		}
		else{
			sb.append(this.getFailedValidations().toString() + "\n");
		}
		
		
		sb.append(" -----------------------------Passed Validations-----------------------------\n");
		if(this.getSuccessCount()==0){
			sb.append("* No Validations Passed\n");
		}
		else{
			sb.append(this.getSuccessfulValidations().toString() + "\n");
		}
		sb.append("===========================================End of Test Results======================\n");
		return sb.toString();
	}
}
