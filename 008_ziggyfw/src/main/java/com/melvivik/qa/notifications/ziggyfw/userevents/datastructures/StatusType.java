/*
 * The four delivery outcomes a status can report, one of which a status-read context expects.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.datastructures;

public enum StatusType {
  DELIVERED, DELIVERY_FAILURE, NOT_ATTEMPTED, NOT_SELECTED;
}
