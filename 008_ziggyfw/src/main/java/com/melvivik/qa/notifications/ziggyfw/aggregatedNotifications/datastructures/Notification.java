/*
 * Holds one aggregated-notification record as a mutable bean of twelve fields and checks it in
 * three ways through the IValidatable contract. isEmpty tells whether every field is null or
 * blank. validateState requires ten of the String fields to be non-null. validateEquals compares
 * this bean field by field against another Notification and throws on the first mismatch. The copy
 * constructor builds a new bean through the setters, so an expected record can be cloned and only
 * some of its fields changed before comparing.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Setters accept any value, including null and blank text; the checks run only when isEmpty,
 * validateState or validateEquals is called.
 */
public class Notification implements IValidatable {

    /**
     * appType through runtime are the ten fields validateState requires to be non-null;
     * templateLocale and eventModel may stay null and the bean still passes.
     */
    private String appType;
    private String productType;
    private String eventType;
    private String channel;
    private String recipientId;
    private String eventId;
    private String groupingKey;
    private String aggregationKey;
    private String interval;
    private String runtime;
    /**
     * Untyped payload: isEmpty judges it by its String.valueOf text, while validateEquals and
     * validateState never look at it.
     */
    private Object eventModel;
    private String templateLocale;

    // Creates empty bean :
    public Notification() {
        // No field is set, so a fresh bean reports isEmpty as true and fails validateState at the
        // first check, on productType.
        return;
    }

    // Creates copy bean :
    public Notification(final Notification original) {
        // Copies field by field through the getters and setters; a null original throws
        // NullPointerException on this first call.
        setAppType(original.getAppType());
        setProductType(original.getProductType());
        setEventType(original.getEventType());
        setChannel(original.getChannel());
        setRecipientId(original.getRecipientId());
        setEventId(original.getEventId());
        setGroupingKey(original.getGroupingKey());
        setAggregationKey(original.getAggregationKey());
        setInterval(original.getInterval());
        setRuntime(original.getRuntime());
        // The setter stores the same reference the getter returned, so the copy and the original
        // share one eventModel object, and changes made inside it show in both.
        setEventModel(original.getEventModel());
        setTemplateLocale(original.getTemplateLocale());
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(final String appType) {
        this.appType = appType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(final String productType) {
        this.productType = productType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Object getEventModel() {
        return eventModel;
    }

    public void setEventModel(Object eventModel) {
        this.eventModel = eventModel;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getGroupingKey() {
        return groupingKey;
    }

    public void setGroupingKey(String groupingKey) {
        this.groupingKey = groupingKey;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getAggregationKey() {
        return aggregationKey;
    }

    public void setAggregationKey(String aggregationKey) {
        this.aggregationKey = aggregationKey;
    }

    public String getTemplateLocale() {
        return templateLocale;
    }

    public void setTemplateLocale(String templateLocale) {
        this.templateLocale = templateLocale;
    }

    /**
     * Determines if all fields in this application bean are null or blank.
     * 
     * @return True if all data fields are null or blank, otherwise false.
     */
    @Override
    public boolean isEmpty() {
        // Any one non-blank field makes the result false; blank means null, empty or whitespace
        // only. For example, appType "  " with all else null gives true, while channel "email"
        // alone gives false. eventModel counts as filled only when it is non-null and its string
        // form is not blank.
        if (StringUtils.isNotBlank(getAppType())
                    || StringUtils.isNotBlank(getProductType())
                    || StringUtils.isNotBlank(getEventType())
                    || StringUtils.isNotBlank(getChannel())
                    || StringUtils.isNotBlank(getRecipientId())
                    || StringUtils.isNotBlank(getEventId())
                    || StringUtils.isNotBlank(getGroupingKey())
                    || StringUtils.isNotBlank(getAggregationKey())
                    || StringUtils.isNotBlank(getInterval())
                    || StringUtils.isNotBlank(getRuntime())
                    || (getEventModel() != null && StringUtils.isNotBlank(String.valueOf(getEventModel())))
                    || StringUtils.isNotBlank(getTemplateLocale())
                ) {
            return false;
        }
        return true;
    }// eof method

    /**
     * Validates if all fields in <code>obj</code> equal to the fields in this bean.
     * 
     * @param obj
     *            A {@link Notification} object to validate this {@link Notification} object equals
     *            it.
     * @throws ValidationException
     *             Thrown if <code>obj</code> does not equal this bean.
     */
    @Override
    public void validateEquals(final IValidatable obj, final boolean validateFieldsThatAreNullOnThis)
    throws ValidationException {
        // A non-Notification argument makes this cast throw ClassCastException; a null obj fails
        // with NullPointerException at the first field that is actually compared.
        final Notification o = (Notification) obj;
        // One builder serves all fields; since any mismatch throws straight away, isEquals after
        // each append reflects only the field just added.
        final EqualsBuilder eb = new EqualsBuilder();

        // With the flag false, a null field on this bean is skipped, so this bean acts as a
        // partial expectation: appType null here matches any appType on o. With the flag true,
        // null here must meet null there.
        if (validateFieldsThatAreNullOnThis || getAppType() != null) {
            eb.append(getAppType(), o.getAppType());
            if (!eb.isEquals()) {
                // The exception carries the field label, then this bean's value, then o's value;
                // checks run in field order from appType to templateLocale, so only the first
                // difference is reported.
                throw new ValidationException("AppType : ", getAppType(), o.getAppType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getProductType() != null) {
            eb.append(getProductType(), o.getProductType());
            if (!eb.isEquals()) {
                throw new ValidationException("ProductType : ", getProductType(), o.getProductType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getEventType() != null) {
            eb.append(getEventType(), o.getEventType());
            if (!eb.isEquals()) {
                throw new ValidationException("EventType : ", getEventType(), o.getEventType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getChannel() != null) {
            eb.append(getChannel(), o.getChannel());
            if (!eb.isEquals()) {
                throw new ValidationException("Channel : ", getChannel(), o.getChannel());
            }
        }

        if (validateFieldsThatAreNullOnThis || getRecipientId() != null) {
            eb.append(getRecipientId(), o.getRecipientId());
            if (!eb.isEquals()) {
                throw new ValidationException("Recipient Id : ", getRecipientId(), o.getRecipientId());
            }
        }

        if (validateFieldsThatAreNullOnThis || getEventId() != null) {
            eb.append(getEventId(), o.getEventId());
            if (!eb.isEquals()) {
                throw new ValidationException("EventId : ", getEventId(), o.getEventId());
            }
        }

        if (validateFieldsThatAreNullOnThis || getGroupingKey() != null) {
            eb.append(getGroupingKey(), o.getGroupingKey());
            if (!eb.isEquals()) {
                throw new ValidationException("Grouping Key : ", getGroupingKey(), o.getGroupingKey());
            }
        }

        if (validateFieldsThatAreNullOnThis || getAggregationKey() != null) {
            eb.append(getAggregationKey(), o.getAggregationKey());
            if (!eb.isEquals()) {
                throw new ValidationException("Aggregation Key : ", getAggregationKey(), o.getAggregationKey());
            }
        }

        if (validateFieldsThatAreNullOnThis || getInterval() != null) {
            eb.append(getInterval(), o.getInterval());
            if (!eb.isEquals()) {
                throw new ValidationException("Interval : ", getInterval(), o.getInterval());
            }
        }

        if (validateFieldsThatAreNullOnThis || getRuntime() != null) {
            eb.append(getRuntime(), o.getRuntime());
            if (!eb.isEquals()) {
                throw new ValidationException("Runtime : ", getRuntime(), o.getRuntime());
            }
        }

        // templateLocale is the last field compared; eventModel is not part of this comparison.
        if (validateFieldsThatAreNullOnThis || getTemplateLocale() != null) {
            eb.append(getTemplateLocale(), o.getTemplateLocale());
            if (!eb.isEquals()) {
                throw new ValidationException("Template Locale : ", getTemplateLocale(), o.getTemplateLocale());
            }
        }
    }// eof method

    @Override
    public void validateState() throws ValidationException {
        // Checks run in this order and stop at the first null; empty or blank strings pass, since
        // only null is tested.
        if (this.getProductType() == null)
            throw new ValidationException("The Product type is missing.");
        if (this.getAppType() == null)
            throw new ValidationException("The App type is missing.");
        if (this.getEventType() == null)
            throw new ValidationException("The Event type is missing.");
        if (this.getChannel() == null)
            throw new ValidationException("The Channel is missing.");
        if (this.getRecipientId() == null)
            throw new ValidationException("The Recipient Id is missing.");
        if (this.getEventId() == null)
            throw new ValidationException("The Event id is missing.");
        if (this.getGroupingKey() == null)
            throw new ValidationException("The Grouping key is missing.");
        if (this.getAggregationKey() == null)
            throw new ValidationException("The Aggregation key is missing.");
        if (this.getInterval() == null)
            throw new ValidationException("The Interval is missing.");
        if (this.getRuntime() == null)
            throw new ValidationException("The Runtime is missing.");
    }// eof method

}// eof class
