/*
 * Holds the four content strings of a notification or template and gives them value semantics.
 * equals, hashCode and toString all read the same four fields through their getters. Two payloads
 * built from the same strings therefore compare equal and hash alike.
 */
package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Content of a notification or template: subject and body (email), pushMessage (mobile) and
 * message (sms, in-browser). Equal, and printed, by the values of all four fields.
 */
public class Payload {

    private String subject;
    private String body;
    private String pushMessage;
    private String message;

    public Payload() {
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        // Also returns false for null, since instanceof never matches null.
        if (!(obj instanceof Payload)) {
            return false;
        }
        Payload payload = (Payload) obj;
        // Fields are compared pairwise with equals, and two nulls count as equal, so two freshly
        // constructed payloads are equal.
        return new EqualsBuilder().append(getSubject(), payload.getSubject()).append(getBody(), payload.getBody())
                .append(getPushMessage(), payload.getPushMessage()).append(getMessage(), payload.getMessage())
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal payloads always get the same hash.
        return new HashCodeBuilder().append(getSubject()).append(getBody()).append(getPushMessage())
                .append(getMessage()).toHashCode();
    }

    @Override
    public String toString() {
        // The short prefix style prints the simple class name, for example
        // Payload[subject=Hi,body=<null>,pushMessage=<null>,message=<null>].
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("subject", getSubject()).append("body", getBody())
                .append("pushMessage", getPushMessage()).append("message", getMessage()).toString();
    }
}
