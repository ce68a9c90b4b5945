package com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;

import java.util.List;

/**
 * The context object used for listing batch messages.
 * 
 */
public class ListBatchMessagesContext extends NotificationsListContext<BatchMessage> {
	
	/**
	 * The messages the call should return. The list passed in is kept as given, not copied.
	 */
	private List<BatchMessage> expectedBatchMessages;
	/**
	 * Starts as null; the constructor never sets it.
	 */
	private String batchId;
	
	
	
	/**
	 * Instantiates an instance of this context object for testing the <code>GET</code> call.
	 * 
	 * @param expectedGlobalMessages The list of batch messages that are expected to be returned by the call.
	 * @throws Exception 
	 */
	@Inject
	public ListBatchMessagesContext(@Assisted List<BatchMessage> expectedGlobalMessages) 
			throws Exception {
		
		// Properties Initialization
		this.setExpectedBatchMessages(expectedGlobalMessages);
		// A successful listing is expected to answer 200.
		this.setExpectedHttpResponseCode(200);
		this.setRequestMethod("GET");
		
	}
	
	// The Getters and Setters
	public List<BatchMessage> getExpectedBatchMessages() {
		return expectedBatchMessages;
	}

	public void setExpectedBatchMessages(List<BatchMessage> expectedBatchMessages) {
		this.expectedBatchMessages = expectedBatchMessages;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

}
