/*
 * Declares a login operation that turns a user name and password into a token.
 */
package com.melvivik.qa.common.jwt.ziggyfw.helpers;

import com.melvivik.qa.common.jwt.ziggyfw.datastructures.JwtToken;

public interface JwtHelper {

    public JwtToken login(String userName, String password) throws Exception;
    
}
