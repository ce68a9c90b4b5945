package com.melvivik.qa.common.ziggyfw.datastructures;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melvivik.qa.common.ziggyfw.annotations.NotValidatable;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;
import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.validatable.ArrayFieldValidator;
import com.melvivik.qa.common.ziggyfw.validators.validatable.DateFieldValidator;
import com.melvivik.qa.common.ziggyfw.validators.validatable.FieldDefinitionValidator;
import com.melvivik.qa.common.ziggyfw.validators.validatable.NumberFieldValidator;
import com.melvivik.qa.common.ziggyfw.validators.validatable.RequiredFieldValidator;
import com.melvivik.qa.common.ziggyfw.validators.validatable.StringFieldValidator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class should be extended by all data structure classes that we want to
 * add validation capabilities to.
 *
 */
public abstract class Validatable extends ValidatableEquals implements IValidatable {
	/**
	 * Our logger object.
	 */
	@NotValidatable
	@JsonIgnore
	@ToString(exclude = true)
	Logger logger = LoggerFactory.getLogger(Validatable.class);

	/**
	 * Gets a list of the names of the validatable fields of this object.
	 *
	 * @return A list of strings that are the names of the validatable fields.
	 */
	@JsonIgnore
	public List<String> getValidatableFieldNames() {
		return getValidatableFieldNames(this);
	}

	/**
	 * Returns the ValidatableField annotation configuration of a field.
	 *
	 * @param fieldName
	 *            The name of the field the annotation configuration should be
	 *            retrieved from.
	 * @return The ValidatableField annotation configuration represented within an
	 *         object.
	 */
	public ValidatableField getValidatableFieldAnnotation(String fieldName) {
		return getValidatableFieldAnnotation(this, fieldName);
	}

	/**
	 * Returns the ValidatableField annotation configuration of a field of an object
	 * implementing Validatable.
	 *
	 * @param obj
	 *            An object implementing Validatable.
	 * @param fieldName
	 *            The name of the field the annotation configuration should be
	 *            retrieved from.
	 * @return The ValidatableField annotation configuration represented within an
	 *         object.
	 */
	public ValidatableField getValidatableFieldAnnotation(Validatable obj, String fieldName) {
		// Only fields kept by getValidatableFields are searched, so a field marked NotValidatable
		// or excluded yields null even if annotated.
		final Field[] fields = getValidatableFields(obj);
		for (final Field field : fields) {
			if (field.getName().equals(fieldName) && field.isAnnotationPresent(ValidatableField.class)) {
				return field.getAnnotation(ValidatableField.class);
			}
		}
		return null;
	}

	/**
	 * Gets the getter method for the field given, of this current object.
	 *
	 * @param fieldName
	 *            The name of the field of the current Object the get method should
	 *            be retrieved from.
	 * @return The Method object that represents the "get" method of the field
	 *         given.
	 * @throws Exception
	 *             Thrown is there is a NoSuchMethod error or the method getter for
	 *             the field given is not accessible or does not exist.
	 */
	public Method getFieldGetMethod(String fieldName) throws Exception {
		return getFieldGetMethod(this, fieldName);
	}

	/**
	 * Gets the getter method for the field given, as an object of this current
	 * Object.
	 *
	 * @param field
	 *            The field of the current object the get method should be retrieved
	 *            from.
	 * @return The Method object that represents the "get" method of the field
	 *         given.
	 * @throws Exception
	 *             Thrown is there is a NoSuchMethod error or the method getter for
	 *             the field given is not accessible or does not exist.
	 */
	public Method getFieldGetMethod(Field field) throws Exception {
		return getFieldGetMethod(this, field);
	}

	/**
	 * Using reflection, grabs the value of the field passed. For example, if this
	 * Validatable entity contains a field named "firstName", and the get method for
	 * that field is :
	 *
	 * <pre>
	 * public String getFirstName() {
	 * 	return this.firstName();
	 * }
	 * </pre>
	 *
	 * then calling <code>getFieldValue('firstName')</code> will return the
	 * <code>String</code> object value of field <code>firstName</code>. Note that
	 * Java will create a wrapper object if the field is a primitive type.
	 *
	 * @param fieldName
	 *            The <code>String</code> name of the field.
	 * @return An object that represents the data value of the field passed.
	 * @throws Exception
	 *             Thrown when the getter cannot be found or invoked.
	 */
	@JsonIgnore
	public Object getFieldValue(String fieldName) throws Exception {
		return getFieldValue(this, fieldName);
	}

	/**
	 * Validates the state of this object's fields by
	 * <ul>
	 * <li>Verifying that required fields have a value.
	 * <li>Verifying that integer fields that count the elements of an array or list
	 * field match that count.
	 * <li>Validating array, list, string, number and date values against the
	 * configuration of their annotation.
	 * </ul>
	 *
	 * To add first level validation to your {@link Validatable} object, add the
	 * {@link ValidatableField} annotation to the field:
	 *
	 * <pre>
	 *<code>
	 *public class Person extends Validatable {
	 *	{@literal @}ValidatableField(required = true)
	 *	public String firstName;
	 *}
	 *</code>
	 *</pre>
	 *
	 * The annotation will read which types of validation will be done during
	 * validation. The annotation also allows for exclusion of validating the field.
	 *
	 * @throws ValidationException
	 *             Thrown if an issue occurs while validating state.
	 */
	@Override
	public void validateState() throws ValidationException {
		// ValidatableArray replaces this with a per-element validateState, so this field walk does
		// not run for that wrapper.
		validateState(this);
	}

	/**
	 * Validates the state of the validatable fields of the object given that carry
	 * the ValidatableField annotation.
	 *
	 * @param obj
	 *            The object whose state is validated.
	 * @throws ValidationException
	 *             Thrown if an issue occurs while validating state.
	 */
	public void validateState(Validatable obj) throws ValidationException {
		// Fields without a ValidatableField annotation are listed but skipped; every value is read
		// through its public getter, not the field itself.
		final Field[] vFields = getValidatableFields(obj);
		for (final Field field : vFields) {
			final ValidatableField annotation = field.getAnnotation(ValidatableField.class);
			if (annotation != null) {
				final String fieldName = field.getName();
				final Class<?> fieldClass = field.getType();
				Object fieldValue;
				try {
					fieldValue = getFieldValue(obj, field);
				} catch (final NoSuchMethodException e) {
					throw new ValidationException(String.format(
							"ValidateState Error! The getter for field '%s' does not exist.", fieldName));
				} catch (final Exception e) {
					// Any other failure reading the value stops validation of the whole object,
					// keeping the original exception as cause.
					throw new ValidationException("ValidateState Error! " + e.getMessage(), e);
				}

				// The required check is the only one that sees a null value; every check below
				// runs only for non-null values.
				if (annotation.required()) {
					RequiredFieldValidator.verifyRequiredField(fieldName, fieldValue);
				}

				if (fieldValue != null) {
					// An integer field may hold the number of elements of another array or list field.
					if (StringUtils.isNotBlank(annotation.isCountOfElementsIn())
							&& (fieldClass == Integer.class || fieldClass == int.class)) {
						// Reached only for Integer or int fields; isCountOfElementsIn on any other
						// field type is ignored.
						final String arrayFieldName = annotation.isCountOfElementsIn();
						try {
							// The counted field is read through its getter too, so it needs a
							// public getter even if it carries no annotation.
							final Object arrayFieldValue = getFieldValue(obj, arrayFieldName);
							final Integer fieldIntValue = (Integer) fieldValue;
							// A null array or list counts as zero elements: a count of 0 passes,
							// and a count of 3 fails with Expected: 3, Actual: 0.
							if (arrayFieldValue != null) {
								if (arrayFieldValue instanceof Object[]) {
									ArrayFieldValidator.verifyCountOfElementsInField((Object[]) arrayFieldValue,
											fieldIntValue);
								} else {
									// Anything other than an array or a List is a configuration
									// error for this annotation.
									if (!(arrayFieldValue instanceof List)) {
										throw new ValidationException(String.format(
												"The field named '%s' should be a count of elements in field '%s', but '%s' is neither an array or a list.",
												fieldName, arrayFieldName, arrayFieldName));
									}
									ArrayFieldValidator.verifyCountOfElementsInField((List) arrayFieldValue,
											fieldIntValue);
								}
							} else if (fieldIntValue.intValue() != 0) {
								throw new ValidationException(String.format(
										"The array or list field value length does not match expectations. Expected: %d, Actual: 0",
										fieldIntValue));
							}
						} catch (final Exception e) {
							// Every failure in the count check, including the ValidationExceptions
							// above, surfaces wrapped in a new ValidationException with the
							// original as cause.
							throw new ValidationException("ValidateState Error! " + e.getMessage(), e);
						}
					}

					// Arrays and Lists are validated as a whole and then element by element with
					// the same annotation; anything else is checked as one value.
					if (fieldValue instanceof Object[]) {
						validateFieldArrayValue((Object[]) fieldValue, annotation, obj);
					} else if (fieldValue instanceof List) {
						validateFieldListValue((List) fieldValue, annotation, obj);
					} else {
						validateFieldNonArrayValue(fieldValue, annotation, obj);
					}
				}
			}
		}
	}

	/**
	 * Using reflection, grabs the value of the field passed. For example, if the
	 * Validatable entity contains a field named "firstName", and the get method for
	 * that field is :
	 *
	 * <pre>
	 *public String getFirstName() {
	 *	return this.firstName();
	 *}
	 *</pre>
	 *
	 * then calling <code>getFieldValue('firstName')</code> will return the
	 * <code>String</code> object value of field <code>firstName</code>. Note that
	 * Java will create a wrapper object if the field is a primitive type.
	 *
	 * @param field
	 *            The <code>Field</code> object of the field.
	 * @return An object that represents the data value of the field passed.
	 * @throws Exception
	 *             Thrown when the getter cannot be found or invoked.
	 */
	public Object getFieldValue(Field field) throws Exception {
		return getFieldValue(this, field);
	}

	/**
	 * Iterates through an array of a certain datatype and validates each element of
	 * the array.
	 * 
	 * @param arrayValue
	 *            The array of a certain datatype.
	 * @param annotation
	 *            The annotation object that contains information on what
	 *            validations are required.
	 * @param source
	 *            The source of the array field.
	 * @throws ValidationException
	 *             Thrown when an error occurs while performing validation.
	 */
	public void validateFieldArrayValue(Object[] arrayValue, ValidatableField annotation, Validatable source)
			throws ValidationException {
		// Validate the array.
		ArrayFieldValidator.validate(arrayValue, annotation);

		// Iterate through the elements of the array and
		// perform validation as if a single non-array object.
		for (final Object value : arrayValue) {
			// Each element gets the same annotation, so string, number or date rules apply per
			// element; null elements match no branch and pass.
			validateFieldNonArrayValue(value, annotation, source);
		}
	}

	/**
	 * Iterates through a list of a certain datatype and validates each element of
	 * the list.
	 * 
	 * @param listValue
	 *            The list of a certain datatype.
	 * @param annotation
	 *            The annotation object that contains information on what
	 *            validations are required.
	 * @param source
	 *            The source of the array field.
	 * @throws ValidationException
	 *             Thrown when an error occurs while performing validation.
	 */
	public void validateFieldListValue(List listValue, ValidatableField annotation, Validatable source)
			throws ValidationException {
		// Validate the list itself.
		ArrayFieldValidator.validate(listValue, annotation);

		// Iterate through the elements of the array and
		// perform validation as if a single non-array object.
		for (final Object value : listValue) {
			// Same per-element rule as for arrays.
			validateFieldNonArrayValue(value, annotation, source);
		}
	}

	/**
	 * Validates a non-array object by performing as many of these validators as
	 * required: String, Number, Date. If a validator is not required, the
	 * validation becomes a NOOP.
	 * 
	 * @param value
	 *            The object being validated.
	 * @param annotation
	 *            The annotation object that contains configurations for the
	 *            validations that the object should be assessed to.
	 * @param source
	 *            The source object of the value.
	 * @throws ValidationException
	 *             Thrown when there is an error during validation.
	 */
	public void validateFieldNonArrayValue(Object value, ValidatableField annotation, Validatable source)
			throws ValidationException {
		// STRING VALIDATOR
		if (value instanceof String) {
			// The check is chosen by the runtime type of the value, not the declared field type; a
			// value of any other type passes unchecked.
			final String stringValue = (String) value;
			StringFieldValidator.validate(stringValue, annotation);
		}
		// NUMBER VALIDATION
		else if (value instanceof Integer || value instanceof Long || value instanceof Double
				|| value instanceof Float) {
			// Only these four boxed types reach the number validator; Short, Byte, BigDecimal and
			// other Number types are not checked.
			NumberFieldValidator.validate(value, annotation);
		}
		// DATE VALIDATION
		else if (value instanceof Date) {
			// Dates get two checks, both given the source object: their own properties first, then
			// their definition as a start or end date.
			final Date date = (Date) value;
			// Validate the properties of the date.
			DateFieldValidator.validate(date, annotation, source);
			// Validate definition of the date as either being a start or an end date if
			// start/end annotation provided.
			FieldDefinitionValidator.validate(date, annotation, source);
		}
	}
}
