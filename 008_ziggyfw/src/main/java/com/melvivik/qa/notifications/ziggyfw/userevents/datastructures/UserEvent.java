/*
 * Models one user event as a set of string fields plus a JSON event model and a notification
 * status, with three checks on top. isEmpty tells whether any of the descriptive fields carry
 * content, validateState demands the fields a stored event must have, and validateEquals compares
 * an expected event with an actual one. The timestamps that validateState checks come from the
 * Item base. The fields are plain mutable properties with no defaults, so every one starts null.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.json.simple.JSONObject;

/**
 * One user event: the event of one recipient, with the event id the service assigns and the
 * delivery status of its notification. It is compared with validateEquals and checked for
 * required fields with validateState.
 */
public class UserEvent extends Item implements IValidatable {
    private String appType;
    private String productType;
    private String eventType;
    private String authorId;
    private String recipientId;
    private String eventId;
    /**
     * This is the raw JSON payload. validateEquals does not compare it and validateState does not
     * require it; only its text form counts in isEmpty.
     */
    private JSONObject eventModel;
    private Status notificationStatus;

    public UserEvent() {
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public JSONObject getEventModel() {
        return eventModel;
    }

    public void setEventModel(JSONObject eventModel) {
        this.eventModel = eventModel;
    }

    public Status getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(Status notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    /**
     * Empty when appType, eventType, productType, authorId, recipientId and eventModel are all null
     * or blank.
     */
    public boolean isEmpty() {
        // eventId and notificationStatus take no part here, so an event with only those set still
        // counts as empty. A null eventModel maps to null through Objects.toString and counts as
        // blank; a non-null one counts by its JSON text.
        if ((StringUtils.isNotBlank(getAppType()))
                || (StringUtils.isNotBlank(getEventType()))
                || (StringUtils.isNotBlank(getProductType()))
                || (StringUtils.isNotBlank(getAuthorId()))
                || (StringUtils.isNotBlank(getRecipientId()))
                || (StringUtils.isNotBlank(Objects.toString(getEventModel(), null)))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares this expected user event against obj, field by field, and throws on the first
     * mismatch. When validateFieldsThatAreNullOnThis is false, fields that are null on this are
     * skipped.
     */
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        // The cast throws ClassCastException when obj is not a UserEvent.
        UserEvent userEvent = (UserEvent) obj;
        // One builder serves all the fields. Each earlier append must have been equal, or the
        // method would already have thrown, so isEquals after each append reflects only the newest
        // pair.
        EqualsBuilder eb = new EqualsBuilder();

        // Example: with the flag false and appType null on this, the actual appType is ignored.
        // With the flag true, a null here against "app-A" on the other event throws.
        if (validateFieldsThatAreNullOnThis || getAppType() != null) {
            eb.append(getAppType(), userEvent.getAppType());
            if (!eb.isEquals()) {
                throw new ValidationException("App type : ", getAppType(), userEvent.getAppType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getProductType() != null) {
            eb.append(getProductType(), userEvent.getProductType());
            if (!eb.isEquals()) {
                throw new ValidationException("Product type : ", getProductType(), userEvent.getProductType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getEventType() != null) {
            eb.append(getEventType(), userEvent.getEventType());
            if (!eb.isEquals()) {
                throw new ValidationException("Event type : ", getEventType(), userEvent.getEventType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getAuthorId() != null) {
            eb.append(getAuthorId(), userEvent.getAuthorId());
            if (!eb.isEquals()) {
                throw new ValidationException("Author id : ", getAuthorId(), userEvent.getAuthorId());
            }
        }

        // eventId, eventModel and notificationStatus are never compared.
        if (validateFieldsThatAreNullOnThis || getRecipientId() != null) {
            eb.append(getRecipientId(), userEvent.getRecipientId());
            if (!eb.isEquals()) {
                throw new ValidationException("Recipient id : ", getRecipientId(), userEvent.getRecipientId());
            }
        }
    }

    /**
     * Checks that the required fields are present; createdAt and updatedAt come from Item.
     */
    public void validateState() throws ValidationException {
        // The checks run in a fixed order and only the first missing field is reported; authorId
        // and eventId are not required. For example, an event lacking both eventType and
        // recipientId fails with the eventType message.
        if (getAppType() == null) {
            throw new ValidationException("The appType is missing.");
        }
        if (getProductType() == null) {
            throw new ValidationException("The productType is missing.");
        }
        if (getEventType() == null) {
            throw new ValidationException("The eventType is missing.");
        }
        if (getRecipientId() == null) {
            throw new ValidationException("The recipientId is missing.");
        }
        // createdAt and updatedAt are inherited from Item and are only checked for null.
        if (getCreatedAt() == null) {
            throw new ValidationException("The createdAt is missing.");
        }
        if (getUpdatedAt() == null) {
            throw new ValidationException("The updatedAt is missing.");
        }
    }
}
