package com.melvivik.qa.common.ziggyfw.datastructures;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melvivik.qa.common.ziggyfw.annotations.NotValidatable;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles validating whether an object is empty. More can be read
 * about the use of this class in the information found in
 * {@link com.melvivik.qa.common.ziggyfw.datastructures.ValidatableEmpty#isEmpty()}.
 */
public abstract class ValidatableEmpty extends ValidatableBase implements EmptyValidatable {

	@NotValidatable
	@JsonIgnore
	@ToString(exclude = true)
	private Logger logger = LoggerFactory.getLogger(ValidatableEmpty.class);

	/**
	 * Determines if each first level of fields in the <code>Validatable</code>
	 * object is <code>null</code> or, for fields that are themselves
	 * <code>Validatable</code>, is empty.
	 * 
	 * @param obj
	 *            The object being checked if its first level of properties are
	 *            null or empty.
	 * @return True if the object is null or every validatable field is null or an
	 *         empty Validatable; false otherwise.
	 * @throws ValidationException
	 *             Thrown when there is an exception thrown when getting fields from
	 *             the object.
	 */
	public boolean isEmpty(final Object obj) throws ValidationException {
		// IF OBJECT IS NULL, RETURN.
		if (obj == null) {
			logger.debug("Object is null. Object.isEmpty() will return true.");
			return true;
		}

		// Iterate over the fields of the class and check each field.
		final Field[] vfields = getValidatableFields(obj);
		// Any single non-null field that is not an empty Validatable ends the scan with false;
		// only when every field passes is the object empty.
		for (final Field field : vfields) {
			try {
				// Values are read through public getters, so a field without one makes the whole
				// check fail with an exception.
				final Object value = getFieldValue(obj, field);
				// IF THE VALUE HERE IS NOT NULL
				if ((value != null)) {
					// NOW CHECK ITS TYPE HAS EMPTY METHOD.
					// ALL OBJECTS THAT INHERIT VALIDATABLE MUST ALSO IMPLEMENT ISEMPTY().
					if (Validatable.class.isAssignableFrom(value.getClass())) {
						// A VALIDATABLE FIELD THAT IS NOT EMPTY MAKES THE OBJECT NOT EMPTY.
						if (!((Validatable) value).isEmpty()) {
							return false;
						}
					}
					// ANY OTHER NON-NULL VALUE MAKES THE OBJECT NOT EMPTY.
					else {
						// An empty string or empty collection still counts as content, since only
						// Validatable values are tested for emptiness.
						return false;
					}
				}
			} catch (final Exception e) {
				// The cause is not attached; only its message is kept in the new exception text.
				throw new ValidationException(String.format(
						"A critical error occurred when evaluating %s.isEmpty(). %s", obj.getClass().getSimpleName(),
						e.getMessage()));
			}
		}
		return true;
	}

	/**
	 * Determines if each first level of fields in the <code>Validatable</code>
	 * object is <code>null</code> or, for fields that are themselves
	 * <code>Validatable</code>, is empty.
	 * <p>
	 * Returns true if the evaluation throws a ValidationException.
	 *
	 * @return True or false on if every first level property is null or an empty
	 *         Validatable.
	 */
	@Override
	@JsonIgnore
	public boolean isEmpty() {
		try {
			return isEmpty(this);
		} catch (final ValidationException e) {
			logger.error("Method isEmpty() threw a ValidationException. Due to the exception, isEmpty() returns "
					+ true + ".\nException Message: " + e.getMessage());
			// Failures are logged and treated as empty, so a missing getter makes isEmpty() report
			// true instead of throwing.
			return true;
		}
	}
}
