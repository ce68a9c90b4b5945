/*
 * Extends AuthToken with a pi id, supplied by both OAuth and JWT tokens.
 */
package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

import com.melvivik.qa.common.ziggyfw.http.rest.datastructures.AuthToken;

public interface NotificationsAuthToken extends AuthToken {
    public String getPiId();
}
