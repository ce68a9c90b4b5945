/*
 * Builds per-request copies of a REST test context, each preset with an HTTP method and an
 * expected status code. copy calls, by reflection, the runtime class's constructor taking that
 * same class and a boolean, so a copy keeps its subclass type; a missing constructor is reported
 * with the signature it needs. Every create method copies without returned properties, so the new
 * request carries no earlier response data. Each instance method delegates to its static twin, and
 * createNewRecordContext builds on the POST one.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidatableRestContext<R extends Validatable, T extends Validatable> extends ValidatableHalRestContext<R, T> {

    /**
     * Excluded from the string form the ToString annotation controls.
     */
    @ToString(exclude = true)
    private Logger logger = LoggerFactory.getLogger(ValidatableRestContext.class);

    @Inject
    @SuppressWarnings("unchecked")
    public ValidatableRestContext(@Assisted Class returnedObjectClass) {
        super(returnedObjectClass);
        // Registers this class as a config namespace, which only this constructor does.
        this.addConfigNamespace(ValidatableRestContext.class);
    }

    public ValidatableRestContext(ValidatableRestContext<R, T> original, boolean copyReturnedProperties) throws Exception {
        super(original, copyReturnedProperties);
    }

    public static <T extends ValidatableRestContext> T copy(T sourceContext, boolean copyReturnedProperties) throws Exception {
        T newContext;

        if (sourceContext != null) {
            Class clazz = sourceContext.getClass();
            try {
                // The first parameter must be exactly the runtime class, and constructors are not
                // inherited, so each subclass needs its own copy constructor taking its own type.
                newContext = (T) clazz.getDeclaredConstructor(clazz, boolean.class).newInstance(sourceContext, copyReturnedProperties);
            }
            catch (Exception e) {
                if (e instanceof NoSuchMethodException) {
                    String className = clazz.getSimpleName();
                    String message = String.format("%s.java does not contain the required copy constructor of 'public %s(%s source, boolean copyReturnedValues) {...}", className, className, className);
                    throw new Exception(message);
                }
                // Any other failure, including an exception thrown inside the copy constructor, is
                // rethrown unchanged.
                throw e;
            }
        }
        else {
            // A null source gives a fresh base context built for Validatable rather than an error.
            newContext = (T) new ValidatableRestContext<>(Validatable.class);
        }

        return newContext;
    }

    public ValidatableRestContext createGETContext() throws Exception {
        return ValidatableRestContext.createGETContext(this);
    }

    public static <T extends ValidatableRestContext> T createGETContext(T sourceContext) throws Exception {
        // Copying with false drops the earlier response; 200 is the default expected code for GET.
        T getContext = copy(sourceContext, false);

        getContext.setRequestMethod("GET").setExpectedHttpResponseCode(200);

        return getContext;
    }

    public ValidatableRestContext createPOSTContext() throws Exception {
        return ValidatableRestContext.createPOSTContext(this);
    }

    public static <T extends ValidatableRestContext> T createPOSTContext(T sourceContext) throws Exception {
        T postContext = copy(sourceContext, false);

        postContext.setRequestMethod("POST").setExpectedHttpResponseCode(200);

        return postContext;
    }

    public ValidatableRestContext createNewRecordContext() throws Exception {
        return ValidatableRestContext.createNewRecordContext(this);
    }

    public static <T extends ValidatableRestContext> T createNewRecordContext(T sourceContext) throws Exception {
        // Reuses the POST setup and only raises the expected code from 200 to 201.
        T newRecordContext = ValidatableRestContext.createPOSTContext(sourceContext);

        newRecordContext.setExpectedHttpResponseCode(201);

        return newRecordContext;
    }

    public ValidatableRestContext createPUTContext() throws Exception {
        return ValidatableRestContext.createPUTContext(this);
    }

    /**
     * Same pattern as GET: copy without returned data, then set method and a 200 expectation.
     */
    public static <T extends ValidatableRestContext> T createPUTContext(T sourceContext) throws Exception {
        T putContext = copy(sourceContext, false);

        putContext.setRequestMethod("PUT").setExpectedHttpResponseCode(200);

        return putContext;
    }

    public ValidatableRestContext createDELETEContext() throws Exception {
        return ValidatableRestContext.createDELETEContext(this);
    }

    public static <T extends ValidatableRestContext> T createDELETEContext(T sourceContext) throws Exception {
        T deleteContext = copy(sourceContext, false);

        deleteContext.setRequestMethod("DELETE").setExpectedHttpResponseCode(200);

        return deleteContext;
    }

    public ValidatableRestContext createHEADContext() throws Exception {
        return ValidatableRestContext.createHEADContext(this);
    }

    /**
     * HEAD also expects 200; callers wanting another code set it on the returned context.
     */
    public static <T extends ValidatableRestContext> T createHEADContext(T sourceContext) throws Exception {
        T headContext = copy(sourceContext, false);

        headContext.setRequestMethod("HEAD").setExpectedHttpResponseCode(200);

        return headContext;
    }

    public ValidatableRestContext createOPTIONSContext() throws Exception {
        return ValidatableRestContext.createOPTIONSContext(this);
    }

    public static <T extends ValidatableRestContext> T createOPTIONSContext(T sourceContext) throws Exception {
        T optionsContext = copy(sourceContext, false);

        optionsContext.setRequestMethod("OPTIONS").setExpectedHttpResponseCode(200);

        return optionsContext;
    }

    public ValidatableRestContext createTRACEContext() throws Exception {
        return ValidatableRestContext.createTRACEContext(this);
    }

    /**
     * TRACE follows the same pattern as the other methods and expects 200.
     */
    public static <T extends ValidatableRestContext> T createTRACEContext(T sourceContext) throws Exception {
        T traceContext = copy(sourceContext, false);

        traceContext.setRequestMethod("TRACE").setExpectedHttpResponseCode(200);

        return traceContext;
    }

}
