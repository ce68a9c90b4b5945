package com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * This class represents the From Email Address type from Notifications.
 *
 */
public class EmailFromAddress implements IValidatable {
	
	/**
	 * Empty constructor.
	 */
	public EmailFromAddress(){}
	
	/**
	 * Constructor to set initial values.
	 * @param fromEmailAddress
	 * @param owner
	 * @param description
	 * @param displayName
	 */
	public EmailFromAddress(String fromEmailAddress, String owner, String description, String displayName){
		// No copying or checks here. Any of the four values may be null, and id and timestamps
		// stay null.
		this.fromEmailAddress = fromEmailAddress;
		this.owner = owner;
		this.description = description;
		this.displayName = displayName;
	} 
	
	/**
	 * Constructor to copy another email from address.
	 * @param original
	 */
	public EmailFromAddress(EmailFromAddress original){
		// Only the four editable fields are copied. Id, createdAt, updatedAt and _links stay null,
		// so the copy has no server identity.
		setDisplayName(original.getDisplayName());
		setFromEmailAddress(original.getFromEmailAddress());
		setOwner(original.getOwner());
		setDescription(original.getDescription());
	}
	
	private String fromEmailAddress;
	
	private String owner;
	
	private String description;
	
	private String displayName;
	
	private String createdAt;
	
	private String updatedAt;
	
	private String id;
	
	@JsonIgnore
	private Object _links;

	/**
	 * Gets the email address.
	 * @return
	 */
	public String getFromEmailAddress() {
		return fromEmailAddress;
	}

	/**
	 * Sets the email address.
	 * @param emailAddress
	 */
	public void setFromEmailAddress(String emailAddress) {
		this.fromEmailAddress = emailAddress;
	}

	/**
	 * Gets the owner for the email address.
	 * @return
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Sets the owner for the email address.
	 * @param owner
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Gets the description for email address.
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description for the email address.
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets the time and date the address was created.
	 * @return
	 */
	public String getCreatedAt() {
		return createdAt;
	}

	/**
	 * Sets the time and date that the email address was created.
	 * @param createdAt
	 */
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Gets the time and date that the address was last updated.
	 * @return
	 */
	public String getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * Sets the time and date that the address was last updated.
	 * @param updatedAt
	 */
	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Gets the id of the email address.
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the id of the email address.
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Gets the _links object that has url information for the email address. 
	 * NOTE: This field is ignored by JSON serialization.
	 * @return
	 */
	public Object get_links() {
		return _links;
	}

	/**
	 * Sets the _links object that has url information for the email address. 
	 * NOTE: This field is ignored by JSON serialization.
	 * @param _links
	 */
	public void set_links(Object _links) {
		this._links = _links;
	}

	/**
	 * Gets the display name.
	 * @return
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the display name.
	 * @param displayName
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Checks if any of the fields are not null, blank, or empty.
	 * @return
	 */
	public boolean isEmpty(){
		// Returns true as soon as any one of the four fields holds a non-blank value. Blank means
		// null, empty or only whitespace.
		return StringUtils.isNotBlank(this.getFromEmailAddress()) 
				|| StringUtils.isNotBlank(this.getOwner())
				|| StringUtils.isNotBlank(this.getDescription())
				|| StringUtils.isNotBlank(this.getDisplayName());
	}

	/**
	 * The argument must be an EmailFromAddress, or the cast throws. Only the four editable fields
	 * are compared, never id or timestamps.
	 */
	@Override
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
		EmailFromAddress emailFromAddress = (EmailFromAddress) obj;
		EqualsBuilder eb = new EqualsBuilder();		
		
		// When the flag is false, a field that is null or empty on this object is skipped. For
		// example, an owner of "" here never fails against any other owner.
		if(validateFieldsThatAreNullOnThis || (getFromEmailAddress() != null && !getFromEmailAddress().isEmpty())){
			// The builder is shared across checks, but each check throws at once on a mismatch. So
			// every later check starts from a builder that still reads equal.
			eb.append(getFromEmailAddress(), emailFromAddress.getFromEmailAddress());
			if (!eb.isEquals()) throw new ValidationException("From Email Address : ", getFromEmailAddress(), emailFromAddress.getFromEmailAddress());
		}
		
		if(validateFieldsThatAreNullOnThis || (getOwner() != null && !getOwner().isEmpty())){
			eb.append(getOwner(), emailFromAddress.getOwner());
			if (!eb.isEquals()) throw new ValidationException("From Email Address Owner : ", getOwner(), emailFromAddress.getOwner());
		}
		
		if(validateFieldsThatAreNullOnThis || (getDescription() != null && !getDescription().isEmpty())){
			eb.append(getDescription(), emailFromAddress.getDescription());
			if (!eb.isEquals()) throw new ValidationException("From Email Address Description : ", getDescription(), emailFromAddress.getDescription());
		}
		
		if(validateFieldsThatAreNullOnThis || (getDisplayName() != null && !getDisplayName().isEmpty())){
			eb.append(getDisplayName(), emailFromAddress.getDisplayName());
			// The first mismatch stops validation, so only one differing field is reported per
			// call.
			if (!eb.isEquals()) throw new ValidationException("Display Name Cannot be null : ", getDisplayName(), emailFromAddress.getDisplayName());
		}
	}

	/**
	 * Only null is rejected. An empty or whitespace value passes, and description is never
	 * checked.
	 */
	@Override
	public void validateState() throws ValidationException {
		//validate that from address, owner, and display name are not null
		if(getFromEmailAddress() == null)
			throw new ValidationException("From Email Address is missing."); 
		
		if(getOwner() == null)
			throw new ValidationException("From Email Address Owner is missing.");
		
		if(getDisplayName() == null)
			throw new ValidationException("Display Name is missing.");		
	}
		
}
