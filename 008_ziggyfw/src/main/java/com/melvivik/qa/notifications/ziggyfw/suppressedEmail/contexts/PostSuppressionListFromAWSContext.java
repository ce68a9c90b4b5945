/*
 * Holds a POST of an automation suppression body that expects 200. It also has slots for the
 * returned list of suppressed email items and for a separate token string. Only the post body is
 * set at construction; the returned body and the token stay null until their setters run.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.AutomationSuppressionBody;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

import java.util.List;

public class PostSuppressionListFromAWSContext extends NotificationsListContext<SuppressedEmailItem> {
    private AutomationSuppressionBody newPostBody;
    private List<SuppressedEmailItem> returnedBody;
    /**
     * Null until setToken is called; the constructor leaves it unset.
     */
    private String token;

    @Inject
    public PostSuppressionListFromAWSContext(@Assisted AutomationSuppressionBody newPostBody) throws Exception {
        setNewPostBody(newPostBody);
        setExpectedHttpResponseCode(200);
        setRequestMethod("POST");
    }

    public AutomationSuppressionBody getNewPostBody() {
        return newPostBody;
    }

    public void setNewPostBody(AutomationSuppressionBody newPostBody) {
        this.newPostBody = newPostBody;
    }

    public List<SuppressedEmailItem> getReturnedBody() {
        return returnedBody;
    }

    public void setReturnedBody(List<SuppressedEmailItem> returnedBody) {
        // Stores the list reference as given, without a copy.
        this.returnedBody = returnedBody;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
