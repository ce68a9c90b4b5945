/*
 * Models one HAL link as six optional strings plus a templated flag, and lets tests check it.
 * isEmpty looks only at the six strings. validateEquals compares them with another link one at a
 * time in a fixed order and stops at the first mismatch. validateState demands only a non-blank
 * href, and every check fails by throwing ValidationException rather than returning false.
 */
package com.melvivik.qa.common.ziggyfw.http.hal.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.fasterxml.jackson.annotation.JsonIgnore;

@SuppressWarnings("UnusedDeclaration")
public class HalSingleLink extends Validatable {

    private String href;
    private String title;
    private String type;
    private String name;
    private String next;
    private String prev;
    private boolean templated;
    @JsonIgnore
    private boolean empty;
    @JsonIgnore
    private Object cloner;
    @JsonIgnore
    private Object validatableFieldNames;


    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrev() {
        return prev;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public boolean isTemplated() {
        return templated;
    }

    public void setTemplated(boolean templated) {
        this.templated = templated;
    }

    public boolean isEmpty() {
        // True only when href, title, type, name, next and prev are each null, empty or
        // whitespace; e.g. href "  " with the rest null gives true, and templated is ignored, so a
        // link with only templated set still counts as empty.
        return !(StringUtils.isNotBlank(getHref())
                || StringUtils.isNotBlank(getTitle())
                || StringUtils.isNotBlank(getType())
                || StringUtils.isNotBlank(getName())
                || StringUtils.isNotBlank(getNext())
                || StringUtils.isNotBlank(getPrev()));
    }

    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        // The cast throws ClassCastException for any other IValidatable; a null argument fails
        // with NullPointerException only once a field is actually compared.
        HalSingleLink halSingleLink = (HalSingleLink) obj;
        // One builder serves every field; because each mismatch throws at once, isEquals after an
        // append reflects just the field appended.
        EqualsBuilder eb = new EqualsBuilder();

        // With the flag false, a null field on this link is skipped, so null acts as a wildcard;
        // with it true, null must match null. E.g. this href null and other href "/a": false
        // passes, true throws for "href".
        if (validateFieldsThatAreNullOnThis || getHref() != null){
            eb.append(getHref(), halSingleLink.getHref());
            if (!eb.isEquals()){
                throw new ValidationException("href", getHref(), halSingleLink.getHref());
            }
        }

        if (validateFieldsThatAreNullOnThis || getTitle() != null){
            eb.append(getTitle(), halSingleLink.getTitle());
            if (!eb.isEquals()){
                throw new ValidationException("title", getTitle(), halSingleLink.getTitle());
            }
        }

        if (validateFieldsThatAreNullOnThis || getType() != null){
            eb.append(getType(), halSingleLink.getType());
            if (!eb.isEquals()){
                throw new ValidationException("type", getType(), halSingleLink.getType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getName() != null){
            eb.append(getName(), halSingleLink.getName());
            if (!eb.isEquals()){
                throw new ValidationException("name", getName(), halSingleLink.getName());
            }
        }

        if (validateFieldsThatAreNullOnThis || getNext() != null){
            eb.append(getNext(), halSingleLink.getNext());
            if (!eb.isEquals()){
                throw new ValidationException("next", getNext(), halSingleLink.getNext());
            }
        }

        if (validateFieldsThatAreNullOnThis || getPrev() != null){
            eb.append(getPrev(), halSingleLink.getPrev());
            if (!eb.isEquals()){
                // The reported field name is "previous", not the property name prev.
                throw new ValidationException("previous", getPrev(), halSingleLink.getPrev());
            }
        }

    }

    public void validateState() throws ValidationException {
        // StringUtils.isBlank treats null, "" and whitespace alike, so any of them fails; no other
        // field is checked.
        if (StringUtils.isBlank(this.getHref())){
            throw new ValidationException("href","Not blank", this.getHref());
        }
    }
}
