package com.melvivik.qa.common.ziggyfw.datastructures;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melvivik.qa.common.ziggyfw.annotations.NotValidatable;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;
import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This abstract class provides the base methods and attributes that all
 * Validatable* data structures will inherit. Methods of this class provide
 * common use utilities for comparing Validatable objects.
 */
public abstract class ValidatableBase extends Cloneable {
	@NotValidatable
	@JsonIgnore
	@ToString(exclude = true)
	private final Character depthCharacter = '>';
	@NotValidatable
	@JsonIgnore
	@ToString(exclude = true)
	private Logger logger = LoggerFactory.getLogger(ValidatableBase.class);

	/**
	 * The getDepthIndicator(int) method.
	 *
	 * @param depth
	 *            The current nested depth of the the method that is using this. Or,
	 *            the amount of characters that should be put in the output.
	 * @return A string of "depth" amount of depthCharacter.
	 */
	protected String getDepthIndicator(int depth) {
		final StringBuilder sb = new StringBuilder("");

		// Example: depth 3 gives ">>>"; zero or a negative depth gives an empty string.
		for (int i = 0; i < depth; i++) {
			sb.append(depthCharacter);
		}
		return sb.toString();
	}

	/**
	 * The getClassName method: Gets the simple name of the class of the object
	 * given.
	 *
	 * @param obj
	 *            An object.
	 * @return The simple class name, or "null" if the object is null.
	 */
	protected String getClassName(Object obj) {
		// Returns the text "null" rather than null, so the result can go straight into log and
		// error messages.
		if (obj == null) {
			return "null";
		}
		return obj.getClass().getSimpleName();
	}

	/**
	 * Gets a list of the names of the validatable fields of the object given.
	 *
	 * @param obj
	 *            The object the list of fields should be retrieved from.
	 * @return A list of strings that are the names of the validatable fields.
	 */
	public List<String> getValidatableFieldNames(Object obj) {
		// Names come back in scan order: the runtime class first, then each superclass up to the
		// stop classes.
		final Field[] fields = getValidatableFields(obj);
		final List<String> validatableFieldNames = new ArrayList<String>();
		for (final Field field : fields) {
			validatableFieldNames.add(field.getName());
		}
		return validatableFieldNames;
	}

	/**
	 * Return an array of fields containing only those fields that need to be
	 * validated (or only those that do NOT have the NotValidatable annotation and
	 * that do not have the ValidatableField annotation with exclude set to true).
	 *
	 * @param obj
	 *            An object we want to retrieve fields from.
	 * @return The validatable fields of the object and its superclasses below the
	 *         Validatable* base classes.
	 */
	protected Field[] getValidatableFields(Object obj) {
		final List<Field> validatableFields = new ArrayList<Field>();
		// Walks up from the runtime class, collecting declared fields of any visibility, and stops
		// before the first Validatable* base class; the do-while always scans the runtime class
		// itself, so a plain ValidatableArray still contributes its array field.
		Class<?> clazz = obj.getClass();
		do {
			Field[] fields = clazz.getDeclaredFields();
			for (final Field field : fields) {
				// A field is skipped if it has NotValidatable, or ValidatableField with exclude
				// set; a field with no annotation at all is kept.
				if (!field.isAnnotationPresent(NotValidatable.class)
						&& (!field.isAnnotationPresent(ValidatableField.class)
								|| !field.getAnnotation(ValidatableField.class).exclude())) {
					validatableFields.add(field);
				}
			}
			// Get the superclass.
			clazz = clazz.getSuperclass();
		} while (clazz != null && !clazz.equals(Validatable.class) && !clazz.equals(ValidatableArray.class)
				&& !clazz.equals(ValidatableEquals.class) && !clazz.equals(ValidatableEmpty.class)
				&& !clazz.equals(ValidatableBase.class));
		Field[] vFields = new Field[validatableFields.size()];
		return validatableFields.toArray(vFields);
	}

	/**
	 * Using reflection, grabs the value of the field passed. For example, if the
	 * <code>Validatable</code> entity contains a field named "firstName", and the
	 * get method for that field is :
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
	 * @param obj
	 *            An object we want to retrieve data from.
	 * @param fieldName
	 *            The <code>String</code> name of the field.
	 * @return An object that represents the data value of the field passed.
	 * @throws Exception
	 *             Thrown when the getter cannot be found or invoked.
	 */
	public Object getFieldValue(Object obj, String fieldName) throws Exception {
		final Method fieldMethod = getFieldGetMethod(obj, fieldName);
		// Invocation failures propagate unchanged; an exception thrown inside the getter arrives
		// wrapped in InvocationTargetException.
		return fieldMethod.invoke(obj);
	}

	/**
	 * Gets the getter method for the field given, of this current Object.
	 * 
	 * @param obj
	 *            An object we want to retrieve data from.
	 * @param fieldName
	 *            The name of the field of the current Object the get method should
	 *            be retrieved from.
	 * @return The Method object that represents the "get" method of the field
	 *         given.
	 * @throws Exception
	 *             Is Thrown when there is a NoSuchMethod or SecurityException error
	 *             or the method getter for the field given is not accessible or
	 *             does not exist.
	 */
	public Method getFieldGetMethod(Object obj, String fieldName) throws Exception {
		// The getter function for the field must begin with "get".
		final String camelFieldName = WordUtils.capitalize(fieldName);
		// The getter name is "get" plus the field name with its first letter capitalized, e.g.
		// firstName gives getFirstName; "is" getters for booleans are not found.
		final String methodName = "get".concat(camelFieldName);
		try {
			// getMethod finds only public methods, including inherited ones, and here only ones
			// with no parameters.
			return obj.getClass().getMethod(methodName);
		} catch (final NoSuchMethodException e) {
			// Lookup failures are rethrown as a plain Exception carrying the expected method name,
			// with the original kept as cause.
			throw new Exception(
					"The required 'get' method for field '" + fieldName + "' does not exist! "
							+ "The expected method is '" + methodName + "()' with public access.",
					e);
		} catch (final SecurityException e) {
			throw new Exception(
					"Unable to access 'get' method for field '" + fieldName + "'! "
							+ "Make sure the field access is 'public'.",
					e);
		}
	}

	/**
	 * Using reflection, grabs the value of the field passed. For example, if the
	 * <code>Validatable</code> entity contains a field named "firstName", and the
	 * get method for that field is :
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
	 * @param obj
	 *            An object we want to retrieve data from.
	 * @param field
	 *            The <code>Field</code> object of the field.
	 * @return An object that represents the data value of the field passed.
	 * @throws Exception
	 *             Thrown when the getter cannot be found or invoked.
	 */
	public Object getFieldValue(Object obj, Field field) throws Exception {
		final Method fieldMethod = getFieldGetMethod(obj, field);
		return fieldMethod.invoke(obj);
	}

	/**
	 * Gets the getter method for the field given, as an object of this current
	 * Object.
	 * 
	 * @param obj
	 *            An object we want to retrieve data from.
	 * @param field
	 *            The field of the current object the get method should be retrieved
	 *            from.
	 * @return The Method object that represents the "get" method of the field
	 *         given.
	 * @throws Exception
	 *             Thrown is there is a NoSuchMethod error or the method getter for
	 *             the field given is not accessible or does not exist.
	 */
	public Method getFieldGetMethod(Object obj, Field field) throws Exception {
		return getFieldGetMethod(obj, field.getName());
	}

	/**
	 * Determines if a null value is an "accepted evaluation". If
	 * <code>expected</code> is <code>null</code> and <code>object</code> is null,
	 * or if <code>expected</code> is <code>null</code> and
	 * <code>validateNull</code> is <code>false</code>, then evaluation of these two
	 * objects is accepted.
	 * 
	 * @param expected
	 *            The expected object.
	 * @param obj
	 *            The object being evaluated.
	 * @param validateNull
	 *            A flag on whether null fields should be compared or not.
	 * @return True or False if this is an "accepted null evaluation". False returns
	 *         indicate that the evaluation should continue.
	 * @throws ValidationException
	 *             Thrown when exactly one of the objects is null and the
	 *             evaluation should fail.
	 */
	protected boolean isNullInEval(Object expected, Object obj, boolean validateNull) throws ValidationException {
		// IF BOTH OBJECT AND ACTUAL ARE THE SAME OR NULL
		if (expected == obj) {
			// Order matters: the identity test comes first, so two nulls are accepted even when
			// validateNull is true.
			logger.debug("Expected and Actual are either the same object or both null.");
			return true;
		}
		// IF THE EXPECTED OBJECT IS NULL AND WE DON'T CARE, RETURN TRUE.
		else if (expected == null && !validateNull) {
			// A null expected value means "not checked" unless validateNull is set.
			logger.debug("The expected object is null and the flag to validate null fields is set to false.");
			return true;
		}
		// IF THE EXPECTED OBJECT IS NULL AND WE DO CARE / OR /
		// IF THE ACTUAL OBJECT IS NULL AND THE EXPECTED OBJECT IS NOT!
		// ERROR!
		else if ((expected == null) || (obj == null)) {
			// Exactly one side is null here: with validateNull true a null expected fails against
			// a non-null actual, and a null actual always fails against a non-null expected.
			if (expected == null) {
				throw new ValidationException(
						"Evaluating validateEquals(...) error: The expected object is null but the actual object is NOT when the flag to validate null fields is set to true.");
			} else {
				throw new ValidationException(
						"Evaluating validateEquals(...) error: The actual object is null but the expected object is NOT. (Perhaps the result did not map to an object?)");
			}
		} else {
			// Both are non-null and distinct; false tells the caller to go on comparing contents.
			return false;
		}
	}
}
