/*
 * Holds one suppression record, a type and value pair plus a diagnostic code, on top of the shared
 * Item fields. validateState requires type and value to be present. validateEquals treats this
 * object as the expected item, compares it with a returned one, and throws on the first field that
 * differs.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

public class SuppressedEmailItem extends Item implements IValidatable {

	private String type;
	private String value;
	private String diagnosticCode;

	public SuppressedEmailItem() {
		super();
	}

	/**
	 * The superclass copies the Item part; the three string fields are then carried over by
	 * reference.
	 */
	public SuppressedEmailItem(SuppressedEmailItem original) {
		super(original);
		this.setType(original.getType());
		this.setValue(original.getValue());
		this.setDiagnosticCode(original.getDiagnosticCode());
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDiagnosticCode() {
		return diagnosticCode;
	}

	public void setDiagnosticCode(String diagnosticCode) {
		this.diagnosticCode = diagnosticCode;
	}

	/**
	 * Returns true when type and value are both null, empty or whitespace, whatever diagnosticCode
	 * holds. For example, type " " with value null counts as empty.
	 */
	public boolean isEmpty() {
		return !(StringUtils.isNotBlank(this.getType()) || StringUtils.isNotBlank(this.getValue()));
	}

	@Override
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
		SuppressedEmailItem suppressedEmailItem = (SuppressedEmailItem) obj;
		EqualsBuilder eb = new EqualsBuilder();

		// A field that is null on this expected item is skipped unless the flag asks for it.
		// diagnosticCode is never compared.
		if (Boolean.valueOf(validateFieldsThatAreNullOnThis) || this.getType() != null) {
			// Only the expected side is upper-cased, so expected "domain" matches a returned
			// "DOMAIN" but not a returned "domain".
			eb.append(StringUtils.upperCase(this.getType()), suppressedEmailItem.getType());
			if (!eb.isEquals()) {
				throw new ValidationException("Type : ", StringUtils.upperCase(this.getType()), suppressedEmailItem.getType());
			}
		}

		if (Boolean.valueOf(validateFieldsThatAreNullOnThis) || this.getValue() != null) {
			eb.append(this.getValue(), suppressedEmailItem.getValue());
			if (!eb.isEquals()) {
				throw new ValidationException("Value : ", this.getValue(), suppressedEmailItem.getValue());
			}
		}
	}

	@Override
	public void validateState() throws ValidationException {

		// Type is checked first, so when both fields are null only the missing type is reported.
		if (this.getType() == null) {
			throw new ValidationException("The Type is missing.");
		} else if (this.getValue() == null) {
			throw new ValidationException("The Value field is missing.");
		}
	}
}
