/*
 * Wraps one self HalSingleLink and delegates emptiness, equality validation and state validation
 * to it. A null self link makes each of the three methods throw NullPointerException.
 */
package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.hal.datastructures.HalSingleLink;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * HAL links holding the self link.
 */
public class NotificationsHalLinks implements IValidatable {

    private HalSingleLink self;
    @JsonIgnore
    private boolean empty;


    public HalSingleLink getSelf() {
        return self;
    }

    public void setSelf(HalSingleLink self) {
        this.self = self;
    }

    public boolean isEmpty() {
        return this.getSelf().isEmpty();
    }

    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        // Any other IValidatable type throws ClassCastException here.
        NotificationsHalLinks notificationsHalLinks = (NotificationsHalLinks) obj;
        // The null-handling flag passes through unchanged to the link comparison.
        getSelf().validateEquals(notificationsHalLinks.getSelf(), validateFieldsThatAreNullOnThis);
    }

    public void validateState() throws ValidationException {
        getSelf().validateState();
    }
}
