/*
 * Holds one login's credentials and, once it has run, the JWT taken from the answer. The
 * constructor presets a POST over http with a JSON body and an expected 201, and sets this class's
 * canonical name as the configuration namespace; the test supplies the host and port as properties
 * under that prefix.
 */
package com.melvivik.qa.common.jwt.ziggyfw.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.jwt.ziggyfw.datastructures.JwtToken;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;

/**
 * A Pi login: the credentials sent and the JWT that comes back. The sign-in service answers 201.
 */
public class LoginContext extends HttpContext {

    private String userName;

    private String password;

    /**
     * Stays null until a run gets a 201 answer, when LoginExecutor stores the parsed token here.
     */
    private JwtToken returnedJwtToken;

    @Inject
    public LoginContext(@Assisted("userName") String userName, @Assisted("password") String password) {
        setConfigNamespace(LoginContext.class.getCanonicalName());
        setRequestMethod("POST");
        setRequestScheme("http");
        setRequestContentType("application/json");
        setExpectedHttpResponseCode(201);
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public JwtToken getReturnedJwtToken() {
        return returnedJwtToken;
    }

    public void setReturnedJwtToken(JwtToken returnedJwtToken) {
        this.returnedJwtToken = returnedJwtToken;
    }
}
