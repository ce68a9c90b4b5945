/*
 * Holds one user notification and checks it. validateState requires a fixed set of fields to be
 * non-null. isEmpty reports whether any of the main fields carries a value. validateEquals
 * compares two notifications field by field and throws a ValidationException that names the first
 * differing field and both of its values. UserNotifications.validateEquals runs validateState on
 * each notification of its own page and finds the notification with the same event id in the other
 * page. It then calls validateEquals on that found notification with the flag false, so only
 * fields set on the found notification are compared.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Payload;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.json.simple.JSONObject;

/**
 * DataStructure Class for User Notification.
 */
public class UserNotification extends Item implements IValidatable  {

    /**
     * Free-form JSON model. validateEquals compares it by its toJSONString text, and isEmpty reads
     * it through toString.
     */
    private JSONObject eventModel;
    private Payload payload;
    private String notificationType;
    private String recipientId;
    private String templateId;
    private String eventId;
    private String statusChangeDate;
    private String isCompleteDate;
    private String isReadDate;
    /**
     * Compared by validateEquals, but validateState does not require it and isEmpty does not look
     * at it.
     */
    private Status status;
    private String expirationDate;
    private String batchId;
    /**
     * Boxed so that null can mean unset. validateState requires it, and isEmpty counts any
     * non-null value as content, false included.
     */
    private Boolean isRead;
    private Boolean isComplete;
    private String fromEmailAddress;
    private String productType;
    private String appType;
    private String eventType;
    private String emailDeliveryProvider;

    @JsonIgnore
    private boolean empty;


    public UserNotification() {
    }

    /**
     * Lets the Item part be copied by super, then copies each of the 19 fields of this class
     * through its setter. Those setters store the given reference as is, so eventModel and payload
     * end up shared: the copy and the source point to the same JSONObject and Payload, and a
     * change made through one shows in the other.
     */
    public UserNotification(UserNotification userNotification) {
        super(userNotification);
        setNotificationType(userNotification.getNotificationType());
        setRecipientId(userNotification.getRecipientId());
        setEventModel(userNotification.getEventModel());
        setTemplateId(userNotification.getTemplateId());
        setPayload(userNotification.getPayload());
        setEventId(userNotification.getEventId());
        setStatusChangeDate(userNotification.getStatusChangeDate());
        setIsComplete(userNotification.getIsComplete());
        setIsReadDate(userNotification.getIsReadDate());
        setStatus(userNotification.getStatus());
        setExpirationDate(userNotification.getExpirationDate());
        setIsRead(userNotification.getIsRead());
        setIsCompleteDate(userNotification.getIsCompleteDate());
        setBatchId(userNotification.getBatchId());
        setFromEmailAddress(userNotification.getFromEmailAddress());
        setProductType(userNotification.getProductType());
        setAppType(userNotification.getAppType());
        setEventType(userNotification.getEventType());
        setEmailDeliveryProvider(userNotification.getEmailDeliveryProvider());
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public JSONObject getEventModel() {
        return eventModel;
    }

    public void setEventModel(JSONObject eventModel) {
        this.eventModel = eventModel;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getStatusChangeDate() {
        return statusChangeDate;
    }

    public void setStatusChangeDate(String statusChangeDate) {
        this.statusChangeDate = statusChangeDate;
    }

    public String getIsCompleteDate() {
        return isCompleteDate;
    }

    public void setIsCompleteDate(String isCompleteDate) {
        this.isCompleteDate = isCompleteDate;
    }

    public String getIsReadDate() {
        return isReadDate;
    }

    public void setIsReadDate(String isReadDate) {
        this.isReadDate = isReadDate;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean complete) {
        isComplete = complete;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getFromEmailAddress() {
        return fromEmailAddress;
    }

    public void setFromEmailAddress(String fromEmailAddress) {
        this.fromEmailAddress = fromEmailAddress;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEmailDeliveryProvider() {
        return emailDeliveryProvider;
    }

    public void setEmailDeliveryProvider(String emailDeliveryProvider) {
        this.emailDeliveryProvider = emailDeliveryProvider;
    }



    /**
     * Returns false as soon as one listed field holds a value, meaning a non-blank string or a
     * non-null isRead. status, the date fields, isComplete, expirationDate, batchId and
     * emailDeliveryProvider are not consulted, so a notification with only a status set still
     * counts as empty. eventModel and payload are read through toString, so both must be non-null
     * before this is called.
     */
    public boolean isEmpty() {
        if (StringUtils.isNotBlank(this.getNotificationType()) ||
                StringUtils.isNotBlank(this.getRecipientId()) ||
                StringUtils.isNotBlank(this.getEventModel().toString()) ||
                StringUtils.isNotBlank(this.getTemplateId()) ||
                StringUtils.isNotBlank(String.valueOf(this.getPayload().toString())) ||
                StringUtils.isNotBlank(this.getEventId()) ||
                this.getIsRead() != null ||
                StringUtils.isNotBlank(this.getFromEmailAddress()) ||
                StringUtils.isNotBlank(this.getProductType()) ||
                StringUtils.isNotBlank(this.getAppType()) ||
                StringUtils.isNotBlank(this.getEventType())) {
            return false;
        }
        return true;
    }

    /**
     * Validates Equality of 2 UserNotification Objects
     *
     * @param validateFieldsThatAreNullOnThis - If true, also compares fields that are null on this object
     */
    @Override
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        // obj must be a UserNotification; any other IValidatable fails this cast with a
        // ClassCastException.
        UserNotification userNotification = (UserNotification) obj;
        // One builder serves every field below. Once a mismatch is appended it would stay false,
        // but each mismatch throws at once. So whenever isEquals is checked, it reflects only the
        // field just appended.
        EqualsBuilder eb = new EqualsBuilder();

        // With the flag false, a field that is null on this object is skipped. For example, if
        // this type is null and the other is "x", the check passes with the flag false, but with
        // the flag true it throws and reports null as the expected value.
        if (validateFieldsThatAreNullOnThis || getNotificationType() != null) {
            eb.append(getNotificationType(), userNotification.getNotificationType());
            if(!eb.isEquals()) {
                throw new ValidationException("Notification type : ",getNotificationType(),
                        userNotification.getNotificationType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getRecipientId() != null) {
            eb.append(getRecipientId(), userNotification.getRecipientId());
            if(!eb.isEquals()) {
                throw new ValidationException("Recipient Id: ",getRecipientId(),
                        userNotification.getRecipientId());
            }
        }

        if (validateFieldsThatAreNullOnThis || getTemplateId() != null) {
            eb.append(getTemplateId(), userNotification.getTemplateId());
            if (!eb.isEquals()) {
                throw new ValidationException("Template Id : ", getTemplateId(),
                        userNotification.getTemplateId());
            }
        }

        if (validateFieldsThatAreNullOnThis || getEventId() != null) {
            eb.append(getEventId(), userNotification.getEventId());
            if(!eb.isEquals()) {
                throw new ValidationException("Event Id : ", getEventId(),
                        userNotification.getEventId());
            }
        }

        // Booleans are compared with equals, so null against false is a mismatch. String.valueOf
        // turns a null into the text null for the message.
        if (validateFieldsThatAreNullOnThis || getIsRead() != null) {
            eb.append(getIsRead(), userNotification.getIsRead());
            if(!eb.isEquals()) {
                throw new ValidationException("Is read : ", String.valueOf(getIsRead()),
                        String.valueOf(userNotification.getIsRead()));
            }
        }

        if (validateFieldsThatAreNullOnThis || getIsComplete() != null) {
            eb.append(getIsComplete(), userNotification.getIsComplete());
            if(!eb.isEquals()) {
                throw new ValidationException("Is Complete : ", String.valueOf(getIsComplete()),
                        String.valueOf(userNotification.getIsComplete()));
            }
        }
        // Dates are kept as strings and compared as exact text, so the same instant written in two
        // formats counts as a difference.
        if (validateFieldsThatAreNullOnThis || getStatusChangeDate() != null) {
            eb.append(getStatusChangeDate(), userNotification.getStatusChangeDate());
            if(!eb.isEquals()) {
                throw new ValidationException("Status Changed Date : ", getStatusChangeDate(),
                        userNotification.getStatusChangeDate());
            }
        }
        if (validateFieldsThatAreNullOnThis || getIsCompleteDate() != null) {
            eb.append(getIsCompleteDate(), userNotification.getIsCompleteDate());
            if(!eb.isEquals()) {
                throw new ValidationException("Is Complete Date : ", getIsCompleteDate(),
                        userNotification.getIsCompleteDate());
            }
        }
        if (validateFieldsThatAreNullOnThis || getIsReadDate() != null) {
            eb.append(getIsReadDate(), userNotification.getIsReadDate());
            if(!eb.isEquals()) {
                throw new ValidationException("Is Read Date : ", getIsReadDate(),
                        userNotification.getIsReadDate());
            }
        }
        // Enum constants are compared by equals. String.valueOf keeps a null status printable in
        // the message.
        if (validateFieldsThatAreNullOnThis || getStatus() != null) {
            eb.append(getStatus(), userNotification.getStatus());
            if(!eb.isEquals()) {
                throw new ValidationException("Status : ", String.valueOf(getStatus()),
                        String.valueOf(userNotification.getStatus()));
            }
        }
        if (validateFieldsThatAreNullOnThis || getFromEmailAddress() != null) {
            eb.append(getFromEmailAddress(), userNotification.getFromEmailAddress());
            if(!eb.isEquals()) {
                throw new ValidationException("From Email Address : ", getFromEmailAddress(),
                        userNotification.getFromEmailAddress());
            }
        }
        if (validateFieldsThatAreNullOnThis || getProductType() != null) {
            eb.append(getProductType(), userNotification.getProductType());
            if(!eb.isEquals()) {
                throw new ValidationException("Product Type : ", getProductType(),
                        userNotification.getProductType());
            }
        }
        if (validateFieldsThatAreNullOnThis || getAppType() != null) {
            eb.append(getAppType(), userNotification.getAppType());
            if(!eb.isEquals()) {
                throw new ValidationException("App Type : ", getAppType(),
                        userNotification.getAppType());
            }
        }
        if (validateFieldsThatAreNullOnThis || getEventType() != null) {
            eb.append(getEventType(), userNotification.getEventType());
            if(!eb.isEquals()) {
                throw new ValidationException("Event Type : ", getEventType(),
                        userNotification.getEventType());
            }
        }

        // Compared by serialized JSON text; a model missing on one side only is a mismatch.
        if (validateFieldsThatAreNullOnThis || getEventModel() != null) {
            // The null checks mean a missing model is never dereferenced; null on both sides
            // appends two nulls, which count as equal.
            eb.append(getEventModel() == null ? null : getEventModel().toJSONString(),
                    userNotification.getEventModel() == null ? null : userNotification.getEventModel().toJSONString());
            if (!eb.isEquals()) {
                throw new ValidationException("Event Model : ", String.valueOf(getEventModel()),
                        String.valueOf(userNotification.getEventModel()));
            }
        }
        // Last check in the sequence. payload, expirationDate and batchId have no check here, so
        // they never cause a mismatch.
        if (validateFieldsThatAreNullOnThis || getEmailDeliveryProvider() != null) {
            eb.append(getEmailDeliveryProvider(), userNotification.getEmailDeliveryProvider());
            if(!eb.isEquals()) {
                throw new ValidationException("Email Delivery Provider : ", getEmailDeliveryProvider(),
                        userNotification.getEmailDeliveryProvider());
            }
        }
    }


    /**
     * Checks that the required fields are set
     */
    public void validateState() throws ValidationException {

        // Checks run in this order, and the first null throws, so a message names only one missing
        // field even when several are absent. Only null is rejected, so an empty or blank string
        // passes. status, isComplete, eventModel and the date fields of this class are not
        // required.
        if (getNotificationType() == null) {
            throw new ValidationException("The Notification Type is missing.");
        }
        if (getRecipientId() == null) {
            throw new ValidationException("The Recipient Id is missing.");
        }
        if (getTemplateId() == null) {
            throw new ValidationException("The Template id is missing.");
        }
        if (getEventId() == null) {
            throw new ValidationException("The Event id is missing.");
        }
        if (getProductType() == null) {
            throw new ValidationException("The Product Type is missing.");
        }
        if (getAppType() == null) {
            throw new ValidationException("The App Type is missing.");
        }
        if (getEventType() == null) {
            throw new ValidationException("The Event Type is missing.");
        }
        if (getIsRead() == null) {
            throw new ValidationException("The 'Is Read' is missing.");
        }
        // Payload is required to be present, but its content is not inspected here.
        if (getPayload() == null) {
            throw new ValidationException("The 'Payload' is missing.");
        }
        // createdAt and updatedAt belong to Item and are read through its getters. A notification
        // that passed the field checks above can still fail here if those were never set.
        if (getCreatedAt() == null) {
            throw new ValidationException("CreatedAt Date is missing.");
        }
        if (getUpdatedAt() == null) {
            throw new ValidationException("UpdatedAt Date is missing.");
        }
    }
}
