package com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

/**
 * The context object used for testing the deleting of a batch message.
 * 
 */
public class DeleteBatchMessageContext extends NotificationsContext {
	
	/**
	 * The batch message whose deletion is being tested, as passed to the constructor.
	 */
	private BatchMessage batchMessage;
	private String batchId;
	
	
	
	/**
	 * Instantiates an instance of this context object for testing the <code>DELETE /batches/(batch_id)</code> calls.
	 * 
	 * @param batchMessage The batch message to be used for the test.
	 * @throws Exception 
	 */
	@Inject
	public DeleteBatchMessageContext(@Assisted BatchMessage batchMessage) 
			throws Exception {
		
		// Properties Initialization
		this.setBatchMessage(batchMessage);
		// The batch id starts as null; the constructor never fills it from the batch message.
		this.setBatchId(null);		
		this.setRequestMethod("DELETE");
		this.setExpectedHttpResponseCode(204);
		// A 204 response has no body, so no content type is expected.
		this.setExpectedResponseContentType(null);
		
	}
	
	// The Getters and Setters
	public BatchMessage getBatchMessage() {
		return batchMessage;
	}

	public void setBatchMessage(BatchMessage batchMessage) {
		this.batchMessage = batchMessage;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

}
