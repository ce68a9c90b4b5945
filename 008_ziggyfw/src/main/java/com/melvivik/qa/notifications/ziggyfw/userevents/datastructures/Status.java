/*
 * A plain holder for one delivery status report: the event it belongs to, its status type and a
 * message. There are no checks, so any field may be null until it is set.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.datastructures;

public class Status {

  private StatusType statusType;
  private String eventId;
  private String statusMsg;

  public String getEventId() {
    return eventId;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public String getStatusMsg() {
    return statusMsg;
  }

  public void setStatusMsg(String statusMsg) {
    this.statusMsg = statusMsg;
  }

  public StatusType getStatusType() {
    return statusType;
  }

  public void setStatusType(StatusType statusType) {
    this.statusType = statusType;
  }
}
