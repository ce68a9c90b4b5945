package com.melvivik.qa.common.ziggyfw.contexts;

import com.melvivik.qa.common.ziggyfw.validators.Comparator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class which represents a field in a context. It is generic in the type of
 * the field (T) and in the type of the object on which the method returning the
 * actual value is invoked (P).
 * 
 * A ContextProperty holds an expected value, a captured value and the method
 * (with its object and arguments) used to retrieve the actual value. The
 * expected value can be compared to the actual or captured value either with
 * equals() or with a Comparator.
 */
public abstract class ContextProperty<T, P> {

    /**
     * Links the passed ContextProperty objects together as equivalent. Every
     * element is added as equivalent to every other element.
     * 
     * @param equivalentProperties
     */
    public static <T> void linkEquivalentContextProperties(
            ContextProperty<T, ?>... equivalentProperties) {
        // Visits each unordered pair once and links both ways. For three properties A, B and C
        // that is 3 pairs and 6 additions, leaving each with two equivalents. Fewer than two
        // arguments links nothing. Existing links are not checked, so linking the same set twice
        // stores each link twice.
        for (int i = 0; i < equivalentProperties.length - 1; i++) {
            for (int j = i + 1; j < equivalentProperties.length; j++) {
                equivalentProperties[i]
                        .addEquivalentContextProperty(equivalentProperties[j]);
                equivalentProperties[j]
                        .addEquivalentContextProperty(equivalentProperties[i]);
            }
        }
    }

    /**
     * Adds the passed in ContextProperty object to the internal list of
     * equivalent properties
     * 
     * @param equivalentContextProperty
     */
    public void addEquivalentContextProperty(
            ContextProperty<T, ?> equivalentContextProperty) {
        // Duplicates and self-references are not rejected.
        this.equivalentContextProperties.add(equivalentContextProperty);
    }

    /**
     * Delinks the passed ContextProperty objects from each other. Every element
     * is removed as equivalent from every other element.
     * 
     * @param equivalentProperties
     */
    public static <T> void delinkEquivalentContextProperties(
            ContextProperty<T, ?>... equivalentProperties) {
        // Uses the same pair walk as linking. Each pass removes one occurrence per direction, so a
        // link added twice needs two delinks.
        for (int i = 0; i < equivalentProperties.length - 1; i++) {
            for (int j = i + 1; j < equivalentProperties.length; j++) {
                equivalentProperties[i]
                        .removeEquivalentContextProperty(equivalentProperties[j]);
                equivalentProperties[j]
                        .removeEquivalentContextProperty(equivalentProperties[i]);
            }
        }
    }

    /**
     * Removes the passed in ContextProperty object from the internal list of
     * equivalent properties
     * 
     * @param equivalentContextProperty
     */
    public void removeEquivalentContextProperty(
            ContextProperty<T, ?> equivalentContextProperty) {
        // Removes the first entry equal to the argument by equals(), and does nothing if it is
        // absent.
        this.equivalentContextProperties.remove(equivalentContextProperty);
    }
    
    
    /**
     * The logger for this class
     */
    private Logger logger = LoggerFactory.getLogger(ContextProperty.class);

    /**
     * The expected value of the method to be captured
     */
    private T expectedValue;

    /**
     * The captured value of the method.
     */
    private T capturedValue;

    /**
     * The method used to retrieve the actual value. See captureActualValue,
     * lazyCaptureActualValue and getActualValue.
     */
    private Method actualValueMethod;

    /**
     * The object on which actualValueMethod is invoked to retrieve the actual
     * value.
     */
    private P methodObject;

    /**
     * The arguments for the method that returns the object being represented by
     * the ContextProperty
     */
    private Object[] methodArgs;

    /**
     * A list of ContextProperty objects of the same generic type which are
     * equivalent to this one.
     */
    private List<ContextProperty<T, ?>> equivalentContextProperties = new ArrayList<ContextProperty<T, ?>>();

    /**
     * Boolean indicating whether on assertion, the expected value should equal
     * or NOT equal the actual value.
     */
    private boolean expectedShouldEqualActual;

    /**
     * The comparator used for comparing the expected and actual values.
     */
    private Comparator<T> comparator;

    /**
     * Boolean indicating whether we should use the Comparator object for
     * comparisons
     */
    private boolean useComparator;

    /**
     * Constructs an object with an expected value and whether it should equal
     * (true) or NOT equal (false) the actual value.
     * 
     * @param expectedValue
     * @param expectedShouldEqualActual
     * @param methodObject
     * @param actualValueMethod
     * @param methodArgs
     */
    public ContextProperty(T expectedValue, boolean expectedShouldEqualActual,
            P methodObject, Method actualValueMethod, Object... methodArgs)  {
        this(expectedShouldEqualActual, methodObject, actualValueMethod,
                methodArgs);
        setExpectedValue(expectedValue);
    }

    /**
     * Constructs an object without an expected value. The expected value can
     * later be set with setExpectedValue.
     * 
     * @param expectedShouldEqualActual
     * @param methodObject
     * @param actualValueMethod
     * @param methodArgs
     */
    public ContextProperty(boolean expectedShouldEqualActual, P methodObject,
            Method actualValueMethod, Object... methodArgs) {
        setMethodObject(methodObject);
        setActualValueMethod(actualValueMethod);
        setExpectedShouldEqualActual(expectedShouldEqualActual);
        // Arguments are stored as given. Calling with no trailing arguments passes an empty array,
        // not null.
        setMethodArgs(methodArgs);
    }

    /**
     * If there is no captured value yet, captures and returns the actual
     * value. Otherwise returns the existing captured value.
     * 
     * @throws InvocationTargetException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public T lazyCaptureActualValue() throws Exception {

        // A captured null counts as not captured, so a method that returns null is invoked again
        // on every call.
        if (getCapturedValue() == null) {
            return captureActualValue();
        } else {
            return getCapturedValue();
        }
    }

    /**
     * Retrieves the actual value, stores it as the captured value and returns
     * it (does not check for an existing value).
     * 
     * @throws InvocationTargetException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public T captureActualValue() throws Exception {

        logger.debug(String.format("Capturing actual value from [%s]",
                actualValueMethod.getName()));
        // Always re-invokes the method and overwrites any earlier captured value.
        setCapturedValue(getActualValue());
        logger.debug(String.format("Captured actual value: '%s'", capturedValue));

        return capturedValue;
    }

    /**
     * Gets the actual value by invoking actualValueMethod against methodObject.
     * This does NOT capture the value, call captureActualValue prior to calling
     * this method if the captured value needs to match the retrieved actual
     * value.
     * 
     * @throws InvocationTargetException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    @SuppressWarnings("unchecked")
    public T getActualValue() throws Exception {
        // Needs both methodObject and actualValueMethod set; if either is null, this throws before
        // invoking.
        logger.debug(String.format(
                "Retrieving actual value from [%s.%s]",
                methodObject.getClass().getName(), actualValueMethod.getName()));

        // Exceptions thrown by the target method arrive wrapped in InvocationTargetException. The
        // cast to T is unchecked, so a wrong return type surfaces as ClassCastException at the
        // caller.
        if (methodArgs != null) {
            return (T) actualValueMethod.invoke(methodObject, methodArgs);
        } else {
            return (T) actualValueMethod.invoke(methodObject);
        }
    }

    /**
     * Returns the captured value (may or may not be the same as the actual
     * value).
     * 
     * @return
     */
    public T getCapturedValue() {
        return capturedValue;
    }

    /**
     * Sets the captured value.
     * 
     * @param capturedValue
     */
    public void setCapturedValue(T capturedValue) {
        this.capturedValue = capturedValue;
    }

    /**
     * Use 'equals()' to compare the expectedValue field with getActualValue()
     * and return the result. Null and empty values are treated as equal.
     * 
     * @return
     * @throws InvocationTargetException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public boolean expectedEqualsActual() throws Exception {

        // Null and "" are interchangeable on both sides, but the "" test only matches when T is
        // String. In this branch the method may be invoked twice.
        if (getExpectedValue() == null || "".equals(getExpectedValue())) {
            return (getActualValue() == null) || "".equals(getActualValue());
        } else {

            T expectedTyped = getExpectedValue();
            T actualTyped = getActualValue();

            // The actual value is fetched fresh rather than taken from the captured value, and a
            // null actual gives false.
            return expectedTyped.equals(actualTyped);
        }
    }

    /**
     * Gets the expected value stored in this object
     * 
     * @return
     */
    public T getExpectedValue() {
        return expectedValue;
    }

    /**
     * Sets the expected value of this object
     * 
     * @param expectedValue
     */
    public void setExpectedValue(T expectedValue) {
        this.expectedValue = expectedValue;
    }

    /**
     * Use 'equals()' to compare the expectedValue field with getCapturedValue()
     * and return the result. Null and empty values are treated as equal.
     * 
     * @return
     */
    public boolean expectedEqualsCaptured() throws Exception {

        // Follows the same rule as expectedEqualsActual but uses the stored captured value, so
        // nothing is invoked.
        if (getExpectedValue() == null || "".equals(getExpectedValue())) {
            return (getCapturedValue() == null)
                    || "".equals(getCapturedValue());
        } else {

            T expectedTyped = getExpectedValue();
            T capturedTyped = getCapturedValue();

            return expectedTyped.equals(capturedTyped);
        }
    }

    /**
     * Returns true if we're using the Comparator object for comparing the
     * expected and captured values.
     * 
     * @return
     */ 
    public boolean useComparator() {
        return this.useComparator;
    }

    /**
     * Sets the Comparator object and sets useComparator to true
     * 
     * @param comparator
     */
    public void setComparator(Comparator<T> comparator) {
        // Setting a comparator also turns useComparator on. A later setUseComparator(false) keeps
        // the comparator but switches it off.
        this.comparator = comparator;
        setUseComparator(true);
    }

    /**
     * Sets useComparator boolean
     * 
     * @param useComparator
     */
    public void setUseComparator(boolean useComparator) {
        this.useComparator = useComparator;
    }

    /**
     * Uses the member comparator to compare the expected value with the actual
     * value
     * 
     * @return
     * @throws InvocationTargetException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public boolean expectedComparesToActual() throws Exception {
        // Requires setComparator first; with no comparator this throws NullPointerException. The
        // expected value is passed as the first argument.
        return comparator.compare(getExpectedValue(), getActualValue());
    }

    /**
     * Uses the member comparator to compare the expected value with the
     * captured value
     * 
     * @return
     */
    public boolean expectedComparesToCaptured() {
        // Same as expectedComparesToActual, but it uses the captured value and invokes nothing.
        return comparator.compare(getExpectedValue(), getCapturedValue());
    }

    /**
     * Return the method used to retrieve the actual value from methodObject
     * 
     * @return
     */
    public Method getActualValueMethod() {
        return this.actualValueMethod;
    }

    /**
     * Set the method used to retrieve the actual value from methodObject
     * 
     * @param method
     */
    public void setActualValueMethod(Method method) {
        this.actualValueMethod = method;
    }

    /**
     * Sets the internal expectedValue object with whatever comes out of
     * actualValueMethod being invoked against methodObject. It WILL blow away
     * whatever used to be in there.
     * 
     * @throws InvocationTargetException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public void setExpectedValueFromActualValueMethod() throws Exception {
        // The captured value is left unchanged.
        setExpectedValue(getActualValue());
    }

    /**
     * Returns the list of equivalent ContextProperty objects
     * 
     * @return
     */
    public List<ContextProperty<T, ?>> getEquivalentContextProperties() {
        return this.equivalentContextProperties;
    }

    /**
     * Removes the ContextProperty at the specified index from the list of
     * equivalent ContextProperty objects.
     * 
     * @param index
     */
    public void removeEquivalentContextPropertyAt(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list.
        equivalentContextProperties.remove(index);
    }

    public P getMethodObject() {
        return methodObject;
    }

    /**
     * Sets the object on which actualValueMethod is invoked
     * 
     * @param methodClass
     */
    public void setMethodObject(P methodClass) {
        this.methodObject = methodClass;
    }

    /**
     * True if the expected value should equal the actual value, false if the
     * expected value should not equal the actual value
     * 
     * @return
     */
    public boolean isExpectedShouldEqualActual() {
        return this.expectedShouldEqualActual;
    }

    /**
     * Sets whether the expected value should equal (true) or NOT equal (false)
     * the actual value.
     * 
     * @param expectedShouldEqualActual
     */
    public void setExpectedShouldEqualActual(boolean expectedShouldEqualActual) {
        this.expectedShouldEqualActual = expectedShouldEqualActual;
    }

    /**
     * Gets the arguments for the getter method used to retrieve the actual
     * value from the object we're testing
     * 
     * @return
     */
    public Object[] getMethodArgs() {
        return methodArgs;
    }

    /**
     * Sets the arguments for the getter method used to retrieve the actual
     * value from the object we're testing
     * 
     * @param methodArgs
     */
    public void setMethodArgs(Object[] methodArgs) {
        this.methodArgs = methodArgs;
    }

    /**
     * Returns the first non-null of expectedValue, capturedValue and
     * getActualValue()
     * 
     * @return
     */
    public T getValue() {
        logger.debug("GetValue(): Returning First Non-Null Value.");

        // Priority is expected, then captured, then a fresh invocation. An expected value wins
        // even when a captured one exists.
        if (getExpectedValue() != null) {
            logger.debug("GetValue(): Returning Expected Value.");
            return getExpectedValue();
        }

        if (getCapturedValue() != null) {
            logger.debug("GetValue(): Returning Captured Value.");
            return getCapturedValue();
        }

        try {
            logger.debug("GetValue(): Returning Actual Value.");
            return getActualValue();
        } catch (Exception e) {
            // Any failure while invoking is logged at debug level and reported as null, so callers
            // cannot tell it apart from a real null result.
            logger.debug(e.getMessage(), e);
            return null;
        }
    }
    
    /**
     * Sets the captured and expected values to null.
     */
    public void clear() {
        // Equivalent links, method, object, arguments and comparator are all kept.
        clearCapturedValue();
        
        clearExpectedValue();
    }

    /**
     * Sets the captured value to null.
     */
    public void clearCapturedValue() {
        setCapturedValue(null);
    }
    
    /**
     * Sets the expected value to null.
     */
    public void clearExpectedValue() {
        setExpectedValue(null);
    }
}
