/*
 * Wraps a JwtToken obtained by logging in through JwtHelper at construction and exposes its start
 * and end dates, token string and pi id as a NotificationsAuthToken.
 */
package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.jwt.ziggyfw.datastructures.JwtToken;
import com.melvivik.qa.common.jwt.ziggyfw.helpers.JwtHelper;

import java.util.Date;

/**
 * JwtAuthToken is represented by a {@link JwtToken}
 */
public class JwtAuthToken implements NotificationsAuthToken {

    private JwtToken piToken;

    /**
     * Leaves piToken null; every accessor below then throws NullPointerException.
     */
    public JwtAuthToken() {

    }

    @Inject
    public JwtAuthToken(@Assisted("piUsername") String piUsername, @Assisted("piPassword") String piPassword,
                        JwtHelper jwtHelper) throws Exception {

        // Login happens eagerly, and any exception from it propagates out of construction.
        piToken = jwtHelper.login(piUsername, piPassword);

        // A null result is only printed, not rejected, so later accessors would throw
        // NullPointerException.
        if (piToken == null) {
            System.out.println("Pi Token is null");
        } else {
            System.out.println("Pi token is not null");
        }
    }

    public Date getStartDate() {
        return piToken.getStartDate();
    }

    public Date getEndDate() {
        return piToken.getEndDate();
    }

    @Override
    public String getToken() {
        return piToken.getToken();
    }

    public void setToken(String token) {
        // Changes the token inside the wrapped JwtToken in place.
        piToken.setToken(token);
    }

    @Override
    public String getPiId() {
        return piToken.getPiId();
    }

}
