package com.melvivik.qa.subpub.ziggyfw.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Status;

/**
 * Extends HttpContext directly rather than SubPubContext, so it carries no principal, date or CMAC
 * signing. It still reads the sub/pub host settings, from the SubPubContext namespace.
 */
public class StatusContext extends HttpContext {

	private Status returnedStatus;
	private Status expectedStatus;	
	
	@Inject
	public StatusContext(Configuration configuration) throws Exception {
		super(configuration);		
		addConfigNamespace(SubPubContext.class);
		// Both start as empty objects, so they are not null until replaced.
		setExpectedStatus(new Status());
		setReturnedStatus(new Status());
		setRequestMethod("GET");
		setExpectedResponseContentType("application/json");
	}

	public Status getReturnedStatus() {
		return returnedStatus;
	}

	public void setReturnedStatus(Status returnedStatus) {
		this.returnedStatus = returnedStatus;
	}

	public Status getExpectedStatus() {
		return expectedStatus;
	}

	public void setExpectedStatus(Status expectedStatus) {
		this.expectedStatus = expectedStatus;
	}

}
