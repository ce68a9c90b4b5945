/*
 * Carries the raw JWT string together with the Pi id, issue date and expiry that LoginExecutor
 * reads from its subject, iat and exp claims. Of these, only the token accessors and the two date
 * getters implement AuthToken.
 */
package com.melvivik.qa.common.jwt.ziggyfw.datastructures;

import com.melvivik.qa.common.ziggyfw.http.rest.datastructures.AuthToken;

import java.util.Date;

/**
 * A JWT returned by a Pi login, with the dates and Pi id read from its claims.
 */
public class JwtToken implements AuthToken {

    private String token;
    private Date startDate;
    private Date endDate;
    private String piId;

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getPiId() {
        return piId;
    }

    public void setPiId(String piId) {
        this.piId = piId;
    }
}
