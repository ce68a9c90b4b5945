/*
 * Bundles one GET that lists user notifications by query. The expected list arrives through the
 * assisted factory argument. The filters (recipient id, batch id, start and end dates) and the
 * paging (offset, limit) are set afterwards, and each is left null when unused. The constructor
 * fixes GET, an expected 200 and size checking on. The context holds values only, so how each one
 * is applied to the request is left to the code that reads it.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.List;

/**
 * Context for a GET of the user notifications matching a recipient id, a batch id, a page
 * (offset, limit) and a date range. It expects 200 and the listed notifications.
 */
public class ListUserNotificationsByQueryContext extends NotificationsListContext<UserNotification> {

    private List<UserNotification> expectedUserNotification;
    private String recipientId;
    private String batchId;
    /**
     * The dates are kept as the strings given, with no parsing or format check here.
     */
    private String startDate;
    private String endDate;
    /**
     * These are boxed, so they stay null until set rather than defaulting to zero.
     */
    private Integer offset;
    private Integer limit;
    /**
     * Boxed Boolean set true by the constructor, so size checking is on unless a caller turns it
     * off.
     */
    private Boolean checkSize;

    @Inject
    public ListUserNotificationsByQueryContext(@Assisted final List<UserNotification> expectedUserNotification) throws Exception {
        setCheckSize(true);
        setExpectedUserNotification(expectedUserNotification);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public List<UserNotification> getExpectedUserNotification() {
        return expectedUserNotification;
    }

    public void setExpectedUserNotification(List<UserNotification> expectedUserNotification) {
        this.expectedUserNotification = expectedUserNotification;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * Returns the boxed value. Unboxing it in a condition throws NullPointerException if a caller
     * has set it to null.
     */
    public Boolean isCheckSize() {
        return checkSize;
    }

    public void setCheckSize(Boolean checkSize) {
        this.checkSize = checkSize;
    }
}
