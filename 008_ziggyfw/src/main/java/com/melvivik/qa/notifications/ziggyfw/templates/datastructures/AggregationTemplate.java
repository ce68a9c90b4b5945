/*
 * Holds the keys and template of one aggregation template as a test data record, built on the
 * shared Item base, whose created and updated timestamps it also checks. Callers fill it through
 * setters or copy another record. They then use isEmpty, validateEquals to compare an expected
 * record against an actual one, and validateState to require the fields a complete record must
 * have. Each check throws ValidationException at the first failing field.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Data structure class that represents a notification aggregation template.
 *
 */
public class AggregationTemplate extends Item implements IValidatable {
    // An aggregation template is defined by a product type and channel type.
    private String productType;
    private String contactName;
    private String channelType;
    private Template template;

    public AggregationTemplate() {
        super();
    }

    /**
     * Copies each field through its setter after the Item constructor has handled the original;
     * the Template reference is assigned, not duplicated, so both records share one Template
     * object.
     */
    public AggregationTemplate(AggregationTemplate original) {
        super(original);

        setProductType(original.getProductType());
        setContactName(original.getContactName());
        setChannelType(original.getChannelType());
        setTemplate(original.getTemplate());
    }

    public String getProductType() {
        return this.productType;
    }

    public void setProductType(final String value) {
        this.productType = value;
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(final String value) {
        this.contactName = value;
    }

    public String getChannelType() {
        return this.channelType;
    }

    public void setChannelType(final String value) {
        this.channelType = value;
    }

    public Template getTemplate() {
        return this.template;
    }

    public void setTemplate(final Template value) {
        this.template = value;
    }

    /**
     * True only if product type, contact name and channel type are all blank and the template is
     * either absent or has a blank toString. Blank covers null, empty and whitespace-only text.
     */
    @Override
    public boolean isEmpty() {
        // Each !isNotBlank equals isBlank, so a product type of only spaces still counts as empty
        // when every other field is blank too.
        return (!StringUtils.isNotBlank(getProductType()) && !StringUtils.isNotBlank(getContactName()) && !StringUtils.isNotBlank(getChannelType()) &&
            (getTemplate() == null || !StringUtils.isNotBlank(getTemplate().toString())));
    }

    /**
     * Compares only product type, channel type and contact name, in that order; the template is
     * not compared. A field that is null on this record is skipped unless the flag is true. With
     * this productType null and the other record's set to X, flag false skips the check, while
     * flag true makes EqualsBuilder see null against X and throw.
     */
    @Override
    public void validateEquals(final IValidatable obj, final boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        AggregationTemplate aggregationTemplate = (AggregationTemplate) obj;
        EqualsBuilder eb = new EqualsBuilder();

        if ((validateFieldsThatAreNullOnThis) || (getProductType() != null)) {
            eb.append(getProductType(), aggregationTemplate.getProductType());
            // EqualsBuilder keeps a running result, but every mismatch throws at once, so a later
            // check only runs after all earlier fields matched.
            if (!eb.isEquals()) {
                throw new ValidationException("Product Type : ", getProductType(), aggregationTemplate.getProductType());
            }
        }

        if ((validateFieldsThatAreNullOnThis) || (getChannelType() != null)) {
            eb.append(getChannelType(), aggregationTemplate.getChannelType());
            if (!eb.isEquals()) {
                throw new ValidationException("Channel Type : ", getChannelType(), aggregationTemplate.getChannelType());
            }
        }

        if ((validateFieldsThatAreNullOnThis) || (getContactName() != null)) {
            eb.append(getContactName(), aggregationTemplate.getContactName());
            if (!eb.isEquals()) {
                throw new ValidationException("Contact name : ", getContactName(), aggregationTemplate.getContactName());
            }
        }
    }

    /**
     * Null checks only, so an empty string passes; contact name and template are optional here.
     */
    @Override
    public void validateState() throws ValidationException {
        if (getProductType() == null) {
            throw new ValidationException("The Product Type is missing.");
        }
        if (getChannelType() == null) {
            throw new ValidationException("The Channel Type is missing.");
        }
        if (getCreatedAt() == null) {
            throw new ValidationException("CreatedAt Date is missing.");
        }
        if (getUpdatedAt() == null) {
            throw new ValidationException("UpdatedAt Date is missing.");
        }
    }
}
