package com.melvivik.qa.common.ziggyfw.datastructures;

import com.melvivik.qa.common.ziggyfw.annotations.NotValidatable;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.lang.reflect.Array;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A wrapper on an array of objects, which allows a developer to create a custom
 * array that can be validated for correctness, by using this object and not
 * using the array itself.
 *
 * @param <T>
 *            The data type held by the array.
 */
public class ValidatableArray<T extends Validatable> extends Validatable {

	@ToString(exclude = true)
	@NotValidatable
	/** The logger. */
	private Logger logger = LoggerFactory.getLogger(ValidatableArray.class);

	/** The wrapped array. */
	private T[] array;

	/**
	 * No parameter constructor: Initializes a new instance with no wrapped array.
	 */
	public ValidatableArray() {
	}

	@SuppressWarnings("unchecked")
	public ValidatableArray(ValidatableArray<T> original, Class<T> tClass) throws Exception {
		// A source holding no array gives a copy that also holds none; tClass is checked only
		// after this, so it may be null here.
		T[] origArray = original.getArray();
		if (origArray == null) {
			return;
		}

		if (tClass == null) {
			throw new Exception(
					"The generic class (Class<T>) cannot be null when coping a ValidatableArray<T> class.");
		}

		T[] array = (T[]) Array.newInstance(tClass, origArray.length);
		for (int i = 0; i < origArray.length; i++) {
			try {
				// Elements are copied through the tClass constructor that takes a tClass, so the
				// copy holds new objects; any failure aborts the whole copy.
				array[i] = tClass.getDeclaredConstructor(tClass).newInstance(origArray[i]);
			} catch (Exception e) {
				logger.debug(e.getMessage(), e);
				throw new Exception(String.format(
						"%s must implement a copy constructor with the signature 'public %s(%s original) { ... }",
						tClass, tClass.getSimpleName(), tClass.getSimpleName()));
			}
		}

		setArray(array);
	}

	/**
	 * @return the array
	 */
	public T[] getArray() {
		return array;
	}

	/**
	 * @param array
	 *            the array to set
	 */
	public void setArray(T[] array) {
		this.array = array;
	}

	/**
	 * Constructor that sets the wrapped array.
	 * 
	 * @param array
	 *            The wrapped array.
	 */
	public ValidatableArray(T[] array) {
		this.array = array;
	}

	/**
	 * Validates the state of all objects in the array, calling
	 * {@link Validatable#validateState()} on each of them.
	 */
	@Override
	public void validateState() throws ValidationException {
		if (array == null) {
			logger.debug("The wrapped array is null. No state validation performed.");
			return;
		}
		// Every element must be non-null; each runs its own validateState, and the wrapper's own
		// fields are not checked.
		for (final T item : array) {
			item.validateState();
		}
	}
}
