/*
 * Holds the mobile message to be posted and sets the request up as a POST that expects HTTP 202.
 * The executor reads this message to build the request path and body. The validator reads it again
 * after a 202 reply.
 */
package com.melvivik.qa.notifications.ziggyfw.mobilePush.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.MobileContext;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.datastructures.MobileMessage;

/**
 * 
 * A context to post a new mobile message.
 *
 */
@Deprecated
public class PostMobileMessageContext extends MobileContext {
    private MobileMessage newMessage;

    @Inject
    public PostMobileMessageContext(
            @Assisted MobileMessage newMessage) throws Exception {
        setNewMessage(newMessage);

        // The validator checks the returned code against 202 on its own, so changing only this
        // expectation does not change when validation runs.
        setExpectedHttpResponseCode(202);

        // Set request method.
        setRequestMethod("POST");
    }

    public MobileMessage getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(MobileMessage newMessage) {
        this.newMessage = newMessage;
    }

}
