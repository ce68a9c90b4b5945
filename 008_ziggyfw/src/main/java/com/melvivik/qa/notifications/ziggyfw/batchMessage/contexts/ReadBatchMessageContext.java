package com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

/**
 * The context object used for testing the reading of a batch message.
 * 
 */
public class ReadBatchMessageContext extends NotificationsContext {
	
	/**
	 * Starts as null; the constructor sets only the expected message.
	 */
	private BatchMessage returnedBatchMessage;
	/**
	 * The message the call should return, as passed to the constructor.
	 */
	private BatchMessage expectedBatchMessage;
	
	
	
	/**
	 * Instantiates an instance of this context object for testing the <code>GET /batches/(batch_id)</code> call.
	 * 
	 * @param expectedBatchMessage The expected batch message to be returned by the call.
	 * @throws Exception 
	 */
	@Inject
	public ReadBatchMessageContext(@Assisted BatchMessage expectedBatchMessage) 
			throws Exception {
		
		// Properties Initialization
		this.setExpectedBatchMessage(expectedBatchMessage);		
		// A successful read is expected to answer 200.
		this.setExpectedHttpResponseCode(200);
		this.setRequestMethod("GET");
		
	}
	
	// Getters and Setters
	public BatchMessage getReturnedBatchMessage() {
		return returnedBatchMessage;
	}

	public void setReturnedBatchMessage(BatchMessage returnedBatchMessage) {
		this.returnedBatchMessage = returnedBatchMessage;
	}

	public BatchMessage getExpectedBatchMessage() {
		return expectedBatchMessage;
	}

	public void setExpectedBatchMessage(BatchMessage expectedBatchMessage) {
		this.expectedBatchMessage = expectedBatchMessage;
	}
	
}
