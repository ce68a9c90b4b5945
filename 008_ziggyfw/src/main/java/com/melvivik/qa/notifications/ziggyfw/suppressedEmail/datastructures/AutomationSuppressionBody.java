package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures;

/**
 * Body of the automation request that imports the suppression list of the email provider: the
 * period whose suppressions are imported. The response lists the imported SuppressedEmailItems.
 */
public class AutomationSuppressionBody {

	private String startDate;
	private String endDate;

	public AutomationSuppressionBody() {
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
