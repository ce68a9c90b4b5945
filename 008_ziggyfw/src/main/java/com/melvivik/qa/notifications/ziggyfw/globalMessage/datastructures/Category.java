/*
 * A category is a type and value pair of strings attached to a global message, with checks used
 * when comparing messages. validateEquals treats this category as the expected one and compares it
 * with another, ignoring case. validateState requires both parts to be present. isEmpty treats a
 * category as empty when both parts are null or only whitespace.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class Category implements IValidatable {
	
	private String type;
	private String value;
    @JsonIgnore
    boolean empty;
    
    
    public Category() {
        this.type = null;
        this.value = null;
    }
    
    public Category(String type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Copies both strings from the given category; a null argument throws NullPointerException.
     */
    public Category(Category original) {
	this.type = original.getType();
	this.value = original.getValue();
    }

    
    /**
     * @return the type
     */
    public String getType() {
        return type;
    }
    
    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }
    
    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return true if both the type and the value are blank
     */
    public boolean isEmpty() {
        return !(StringUtils.isNotBlank(this.getType()) || StringUtils.isNotBlank(this.getValue()));
    }
    
    /**
     * @see com.melvivik.qa.common.ziggyfw.datastructures.IValidatable#validateEquals(com.melvivik.qa.common.ziggyfw.datastructures.IValidatable,
     *      boolean)
     */
    @Override
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
	// An argument that is not a Category fails here with ClassCastException.
	Category originalCategory = (Category) obj;
	
	EqualsBuilder eb = new EqualsBuilder();

	// Type is compared in lower case, so "Email" and "email" match. When the flag is false and the
	// type here is null, the type is not checked at all.
	if (validateFieldsThatAreNullOnThis || this.getType() != null) {
	    eb.append(StringUtils.lowerCase(this.getType()), StringUtils.lowerCase(originalCategory.getType()));
	    if (!eb.isEquals()) {
		throw new ValidationException("Category Type : ", StringUtils.lowerCase(this.getType()),
			StringUtils.lowerCase(originalCategory.getType()));
	    }
	}

	// The empty branches are the passing cases. Either the value is null here and the flag is
	// false, so it is skipped, or the values are equal ignoring case, where two nulls also count
	// as equal.
	if (!validateFieldsThatAreNullOnThis && this.getValue() == null) {
	}
	else if(StringUtils.equalsIgnoreCase(this.getValue(), originalCategory.getValue())){
	}else{		
	    throw new ValidationException("Category value : ", StringUtils.lowerCase(this.getValue()),
		    StringUtils.lowerCase(originalCategory.getValue()));
        }
    }
    
    /**
     * @see com.melvivik.qa.common.ziggyfw.datastructures.IValidatable#validateState()
     */
    @Override
    public void validateState() throws ValidationException {

        // Only null fails here. An empty or blank string passes, unlike isEmpty, which treats
        // blanks as missing.
        if (this.getType() == null) {
            throw new ValidationException("The Category Type is missing.");
        }

        if (this.getValue() == null) {
            throw new ValidationException("The Category value is missing.");
        }
        
    }

}
