/*
 * Holds the four keys and the template of one individual template as a test data record on the
 * shared Item base. It is filled through setters or copied from another record. isEmpty reports
 * whether anything is set. validateEquals compares an expected record against an actual one field
 * by field. validateState demands every key, the template and Item's created and updated
 * timestamps. Every failed check throws ValidationException naming the first field that failed.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Data structure class that represents a notification individual template.
 *
 */
public class IndividualTemplate extends Item implements IValidatable {
    // An individual template is defined by a product type, app type, event type, and channel type.
    private String productType;
    private String channelType;
    private String appType;
    private String eventType;
    private Template template;

    public IndividualTemplate() {
        super();
    }

    /**
     * Copies the four type fields through their setters after the Item constructor has handled the
     * original; the Template reference is shared, not duplicated.
     */
    public IndividualTemplate(IndividualTemplate original) {
        super(original);

        setProductType(original.getProductType());
        setChannelType(original.getChannelType());
        setAppType(original.getAppType());
        setEventType(original.getEventType());
        setTemplate(original.getTemplate());
    }

    public String getProductType() {
        return this.productType;
    }

    public void setProductType(final String value) {
        this.productType = value;
    }

    public String getChannelType() {
        return this.channelType;
    }

    public void setChannelType(final String value) {
        this.channelType = value;
    }

    public String getAppType() {
        return this.appType;
    }

    public void setAppType(final String value) {
        this.appType = value;
    }

    public String getEventType() {
        return this.eventType;
    }

    public void setEventType(final String value) {
        this.eventType = value;
    }

    public Template getTemplate() {
        return this.template;
    }

    public void setTemplate(final Template value) {
        this.template = value;
    }

    /**
     * True only if product, app, event and channel type are all blank and the template is null or
     * its toString is blank. Blank covers null, empty and whitespace-only text.
     */
    @Override
    public boolean isEmpty() {
        // Blank covers null, empty and whitespace text, so four space-only type fields and no
        // template still count as empty.
        return (!StringUtils.isNotBlank(getProductType()) && !StringUtils.isNotBlank(getAppType()) && !StringUtils.isNotBlank(getEventType()) &&
            !StringUtils.isNotBlank(getChannelType()) && (getTemplate() == null || !StringUtils.isNotBlank(getTemplate().toString())));
    }

    /**
     * Compares product, channel, app and event type in that order and leaves the template out. A
     * field that is null on this record is skipped unless validateFieldsThatAreNullOnThis is true.
     * For example, this eventType null against the other's E is ignored with the flag false but
     * throws Event Type with the flag true. The cast fails with ClassCastException when obj is
     * another type.
     */
    @Override
    public void validateEquals(final IValidatable obj, final boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        IndividualTemplate individualTemplate = (IndividualTemplate) obj;
        EqualsBuilder eb = new EqualsBuilder();

        // EqualsBuilder's result accumulates, but each mismatch throws immediately, so each later
        // check only runs once all earlier fields have matched.
        if ((validateFieldsThatAreNullOnThis) || (getProductType() != null)) {
            eb.append(getProductType(), individualTemplate.getProductType());
            if (!eb.isEquals()) {
                throw new ValidationException("Product Type : ", getProductType(), individualTemplate.getProductType());
            }
        }

        if ((validateFieldsThatAreNullOnThis) || (getChannelType() != null)) {
            eb.append(getChannelType(), individualTemplate.getChannelType());
            if (!eb.isEquals()) {
                throw new ValidationException("Channel Type : ", getChannelType(), individualTemplate.getChannelType());
            }
        }

        if ((validateFieldsThatAreNullOnThis) || (getAppType() != null)) {
            eb.append(getAppType(), individualTemplate.getAppType());
            if (!eb.isEquals()) {
                throw new ValidationException("App Type : ", getAppType(), individualTemplate.getAppType());
            }
        }

        if ((validateFieldsThatAreNullOnThis) || (getEventType() != null)) {
            eb.append(getEventType(), individualTemplate.getEventType());
            if (!eb.isEquals()) {
                throw new ValidationException("Event Type : ", getEventType(), individualTemplate.getEventType());
            }
        }
    }

    /**
     * The first null field, in the order checked, decides the message. These are null checks only,
     * so empty strings pass.
     */
    @Override
    public void validateState() throws ValidationException {
        if (getAppType() == null) {
            throw new ValidationException("The App Type is missing.");
        }
        if (getProductType() == null) {
            throw new ValidationException("The Product Type is missing.");
        }
        if (getEventType() == null) {
            throw new ValidationException("The Event Type is missing.");
        }
        if (getChannelType() == null) {
            throw new ValidationException("The Channel Type is missing.");
        }
        if (getTemplate() == null) {
            throw new ValidationException("The Template is missing.");
        }
        if (((getAppType() != null) && (getEventType() == null)) || ((getEventType() != null) && (getAppType() == null))) {
            throw new ValidationException("Need both app type and the event type.");
        }
        // The timestamps come from the Item base and are checked only after every template field
        // has passed.
        if (getCreatedAt() == null) {
            throw new ValidationException("CreatedAt Date is missing.");
        }
        if (getUpdatedAt() == null) {
            throw new ValidationException("UpdatedAt Date is missing.");
        }
    }
}
