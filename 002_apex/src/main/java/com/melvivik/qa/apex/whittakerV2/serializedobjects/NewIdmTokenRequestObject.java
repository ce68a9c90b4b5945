/*
 * Holds a userName and password in public fields, read and written directly.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

public class NewIdmTokenRequestObject {
    
    public String userName;
    public String password;
    
    
}
