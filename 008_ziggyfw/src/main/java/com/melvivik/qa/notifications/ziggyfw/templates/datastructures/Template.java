/*
 * Holds the content of one notification template: a payload plus parser, locale and contact name
 * text. Both template records embed it. Like them, it offers isEmpty, a field-by-field
 * validateEquals that compares an expected template against an actual one, and validateState.
 * Failures throw ValidationException naming the first field that differs or is missing.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Payload;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Data structure class that represents a notification template which has a Payload, parser, and locale.
 *
 */

public class Template implements IValidatable {

    private Payload payload;
    private String parser;
    private String locale;
    private String contactName;

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(final String value) {
        this.contactName = value;
    }

    public Template() {
        super();
    }

    public Payload getPayload() {
        return this.payload;
    }

    public void setPayload(final Payload value) {
        this.payload = value;
    }

    public String getParser() {
        return this.parser;
    }

    public void setParser(final String value) {
        this.parser = value;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setLocale(final String value) {
        this.locale = value;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged only by the payload's text form from String.valueOf; parser, locale
        // and contact name play no part.
        return (StringUtils.isBlank(String.valueOf(getPayload())));
    }

    /**
     * Checks payload, parser, contact name, then locale. A field that is null on this template is
     * skipped unless validateFieldsThatAreNullOnThis is true. Payloads are compared by equals
     * through EqualsBuilder and rendered with String.valueOf for the message, so a null payload
     * shows as the text null.
     */
    @Override
    public void validateEquals(final IValidatable obj, final boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        Template template = (Template) obj;
        EqualsBuilder eb = new EqualsBuilder();

        if ((validateFieldsThatAreNullOnThis) || (getPayload() != null)) {
            eb.append(getPayload(), template.getPayload());
            if (!eb.isEquals()) {
                throw new ValidationException("Payload : ", String.valueOf(getPayload()), String.valueOf(template.getPayload()));
            }
        }

        if ((validateFieldsThatAreNullOnThis) || (getParser() != null)) {
            eb.append(getParser(), template.getParser());
            if (!eb.isEquals()) {
                throw new ValidationException("Parser : ", getParser(), template.getParser());
            }
        }

        if ((validateFieldsThatAreNullOnThis) || (getContactName() != null)) {
            eb.append(getContactName(), template.getContactName());
            if (!eb.isEquals()) {
                throw new ValidationException("Contact Name : ", getContactName(), template.getContactName());
            }
        }

        if ((validateFieldsThatAreNullOnThis) || (getLocale() != null)) {
            eb.append(getLocale(), template.getLocale());
            if (!eb.isEquals()) {
                throw new ValidationException("Locale : ", getLocale(), template.getLocale());
            }
        }
    }

    @Override
    public void validateState() throws ValidationException {
        if (getPayload() == null) {
            throw new ValidationException("The payload is missing.");
        }
    }
}
