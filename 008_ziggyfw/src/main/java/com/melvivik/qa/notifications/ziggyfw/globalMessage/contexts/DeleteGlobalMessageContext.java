/*
 * Describes a DELETE request for one global message. The message to remove is passed in through
 * assisted injection, and the context expects a 204 reply with no response content type.
 * PostGlobalMessageContext builds one of these as its undo step.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

public class DeleteGlobalMessageContext  extends NotificationsContext {
	
	private GlobalMessage globalMessage;


    @Inject
    public DeleteGlobalMessageContext(@Assisted GlobalMessage globalMessage) throws Exception {
        // The message is stored as given; the constructor does not check it for null.
        setGlobalMessage(globalMessage);
        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(204);
        setExpectedResponseContentType(null);
    }

    /**
     * @return the globalMessage
     */
    public GlobalMessage getGlobalMessage() {
        return globalMessage;
    }

    /**
     * @param globalMessage
     *            the globalMessage to set
     */
    public void setGlobalMessage(GlobalMessage globalMessage) {
        this.globalMessage = globalMessage;
    }

}
