package com.melvivik.qa.common.ziggyfw.datastructures;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.annotations.NotValidatable;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;
import com.rits.cloning.Cloner;

/**
 * All of our data structures should implement this class so that we have a
 * deeply cloneable data structure.
 */
public class Cloneable implements java.lang.Cloneable {
	/**
	 * A capable object that allows the data structure to deeply clone itself.
	 */
	@NotValidatable
	@JsonIgnore
	@ToString(exclude = true)
	// Ignore this field during serialization.
	private Cloner cloner;

	/**
	 * Constructor that initializes a new instance with an initialized cloner.
	 */
	public Cloneable() {
		cloner = new Cloner();
	}

	/**
	 * Constructor that initializes the cloner with an injected cloner, or a new
	 * instance if the injected cloner is null.
	 *
	 * @param cloner
	 *            An injected cloner. If null, a new Cloner object will be
	 *            instantiated.
	 */
	@Inject
	public Cloneable(final Cloner cloner) {
		// A null injection still leaves a usable cloner, so clone() and copyPropertiesTo never
		// meet a null field through this constructor.
		if (cloner != null) {
			this.cloner = cloner;
		} else {
			this.cloner = new Cloner();
		}
	}

	/**
	 * Implements clone() using a deep-clone solution.
	 * 
	 * @return A deep clone of an object implementing this class.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The cloner is set on the copy after cloning so the copy uses this same Cloner instance
		// rather than whatever deep cloning left in the field.
		Cloneable cloned = cloner.deepClone(this);
		cloned.setCloner(cloner);
		return cloned;
	}

	/**
	 * Copies the properties of this object to another object.
	 * 
	 * @param object
	 *            The object being copied to.
	 */
	public <T extends Cloneable> void copyPropertiesTo(T object) {
		// The target may be of a subclass of this object's class; its inherited fields receive
		// this object's values.
		cloner.copyPropertiesOfInheritedClass(this, object);
	}

	/**
	 * @return the used cloner.
	 */
	public Cloner getCloner() {
		return cloner;
	}

	/**
	 * @param cloner
	 *            the used cloner to set.
	 */
	public void setCloner(Cloner cloner) {
		this.cloner = cloner;
	}
}
