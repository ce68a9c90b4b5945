package com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures;

/**
 * Possible User Notification Statuses
 */
public enum Status {
   /**
    * Jackson maps status text to these by exact constant name.
    */
   CREATED,
   RETRACTED,
   VIEWED,
   ARCHIVED
}
