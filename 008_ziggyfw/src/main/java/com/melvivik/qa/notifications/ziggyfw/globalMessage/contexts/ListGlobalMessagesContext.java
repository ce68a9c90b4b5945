/*
 * Describes a GET request for the list of global messages and carries the list the caller expects
 * to see. The constructor sets the expected reply code to 405, so as built this context expects
 * the server to answer that the method is not allowed. A caller can change that expectation
 * through the inherited setExpectedHttpResponseCode.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

import java.util.List;

public class ListGlobalMessagesContext extends NotificationsListContext<GlobalMessage> {
	
	
	private List<GlobalMessage> expectedGlobalMessages;
	
	
	@Inject
    public ListGlobalMessagesContext(@Assisted List<GlobalMessage> expectedGlobalMessages) throws Exception {
        setExpectedGlobalMessages(expectedGlobalMessages);
        setExpectedHttpResponseCode(405);
        setRequestMethod("GET");
    }


    /**
     * @return the expectedGlobalMessages
     */
    public List<GlobalMessage> getExpectedGlobalMessages() {
        return expectedGlobalMessages;
    }   

    /**
     * @param expectedGlobalMessages
     *            the expectedGlobalMessages to set
     */
    public void setExpectedGlobalMessages(List<GlobalMessage> expectedGlobalMessages) {
        this.expectedGlobalMessages = expectedGlobalMessages;
    }

	

}
