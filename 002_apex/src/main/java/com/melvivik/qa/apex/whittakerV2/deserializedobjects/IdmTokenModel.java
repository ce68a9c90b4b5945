/*
 * Plain holder of two public string fields, status and data.
 */
package com.melvivik.qa.apex.whittakerV2.deserializedobjects;

public class IdmTokenModel {
    public String status;
    public String data;
}
