/*
 * Creates an OAuth user token through OauthHelper at construction and presents it as a
 * NotificationsAuthToken with a Bearer-prefixed token, a fixed epoch start date and an end date
 * counted from the moment of each call. The pi id comes from the caller, not from the token.
 */
package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.oauth.ziggyfw.datastructures.UserToken;
import com.melvivik.qa.oauth.ziggyfw.helpers.OauthHelper;

import java.util.Date;

/**
 * OauthAuthToken is represented by a {@link com.melvivik.qa.oauth.ziggyfw.datastructures.UserToken}
 */
public class OauthAuthToken implements NotificationsAuthToken {

    private UserToken userToken;
    private String piId;

    @Inject
    public OauthAuthToken(@Assisted("oauthUsername") String oauthUsername,
                          @Assisted("oauthPassword") String oauthPassword,
                          @Assisted("oauthPiId") String piId,
                          OauthHelper oauthHelper) throws Exception {

        userToken = oauthHelper.createUserOauthToken(oauthUsername, oauthPassword);
        this.piId = piId;
    }

    public Date getStartDate() {
        // Always the epoch start, not the time the token was issued.
        return new Date(0);
    }

    public Date getEndDate() {
        // Recomputed on each call from the current time, with getExpiresIn added as milliseconds
        // because Date counts milliseconds; e.g. expiresIn 3600 gives an end 3600 ms after the
        // call.
        return new Date((new Date()).getTime() + userToken.getExpiresIn());
    }

    @Override
    public String getToken() {
        // The prefix is added on read, so after setToken("abc") this returns "Bearer abc".
        return "Bearer " + userToken.getAccessToken();
    }

    public void setToken(String token) {
        userToken.setAccessToken(token);
    }

    @Override
    public String getPiId() {
        return piId;
    }

}
