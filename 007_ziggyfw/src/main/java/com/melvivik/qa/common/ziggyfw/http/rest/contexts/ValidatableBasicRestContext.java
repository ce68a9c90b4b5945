package com.melvivik.qa.common.ziggyfw.http.rest.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;
import com.melvivik.qa.common.ziggyfw.contexts.ValidatableContext;
import com.melvivik.qa.common.ziggyfw.datastructures.StringValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.StringMapper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds data relevant to a single test step involving calls against a REST endpoint.
 * This endpoint returns a response body that can be mapped to a ValidatableRest's parameterized
 * object type. Additionally this may hold various types of validatable objects. Finally, it
 * is possible to have a different expected object, request object, and a different returned
 * object for that matter. Generally, the type of this object will correspond to the type of
 * object returned by the endpoint when executing a service call. This data may include the
 * request, response, expected response, and comparison results. It has enough data to be processed
 * for validation. The request/response uses the standard {@link RestExpressContext}.
 *
 * @param <R> The type of request object for this context. The request object will be mapped to a request body
 *      when the request is made against the service endpoint.
 * @param <T> The parameterized type of response/expected objects in the context.
 * 
 */
public class ValidatableBasicRestContext<R extends Validatable, T extends Validatable> extends RestExpressContext implements ValidatableContext<T> 
{ 
    protected R requestObject;
    protected T expectedObject;
    protected Validatable partialExpectedObject;
    protected T returnedObject;
    protected Class<T> tClass;
    /**
     * Nulls in the expected object are ignored by default. Copies carry the flag over.
     */
    protected boolean ignoreNullExpectedValues = true;
    /**
     * This stays null until the first putNonconformingRequestValue call. The getter and the mapper
     * can therefore receive null.
     */
    protected HashMap<String, Object> nonconformingRequestValues;
    
    @ToString(exclude=true)
    private Logger logger = LoggerFactory.getLogger(ValidatableBasicRestContext.class);
    @ToString(exclude=true)
    private StringMapper mapper;
    
    @Inject
    public ValidatableBasicRestContext(@Assisted Class returnedObjectClass)
    {
        tClass = returnedObjectClass;
        // With this default, isRequestXML() is false and request bodies map to JSON until the
        // content type is changed.
        this.setRequestContentType("application/json; charset=UTF-8");
        
        // The key is ValidatableRestContext for every subclass. Subclasses register their own
        // namespace on top.
        addConfigNamespace(ValidatableRestContext.class);
    }

    /**
     * Instantiate a new context with the exact same internal field values as the passed-in object, except
     * for what gets automatically added to the config namespace
     *
     * @param original The original context instance
     * @param copyReturnedProperties Whether to copy the returned object properties of the original context
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public ValidatableBasicRestContext(ValidatableBasicRestContext<R, T> original, boolean copyReturnedProperties) throws Exception {
        super(original, copyReturnedProperties);

        // tClass is copied before the objects. Copying the expected object below then resets
        // tClass to that copy's class.
        this.setIgnoreNullExpectedValues(original.shouldIgnoreNullExpectedValues());
        this.setMapper(original.getMapper());
        this.setTClass(original.getTClass());

        // Copying tries a constructor taking the object's own class first, then clone(). Only
        // NoSuchMethodException or SecurityException fall through to clone(). Any failure inside
        // the constructor aborts the whole copy with the wrapped exception.
        if(original.getRequestObject() != null) {
            R reqObj = original.getRequestObject();
            Class clazz = reqObj.getClass();
            R newR;
            try {
                try {
                    //The class must support a copy constructor
                    newR = (R) clazz.getDeclaredConstructor(clazz).newInstance(reqObj);
                } catch (NoSuchMethodException | SecurityException e) {
                    //The class must support clone
                    newR = (R) reqObj.clone();
                }
                this.setRequestObject(newR);
            }
            catch(Exception e) {
                String className = clazz.getSimpleName();
                logger.debug(e.getMessage(), e);
                throw new Exception(String.format("The request object class %s.java does not support copying. The class must either"
                        + "support clone() or have a copy constructor: \"public %s(%s original)\"", className, className, className), e);
            }
        }

        // Going through setExpectedObject also nulls partialExpectedObject and sets tClass from
        // the copied object.
        if(original.getExpectedObject() != null) {
            T expObj = original.getExpectedObject();
            Class clazz = expObj.getClass();
            T newT;
            try {
                try {
                    //The class must support a copy constructor
                    newT = (T) clazz.getDeclaredConstructor(clazz).newInstance(expObj);
                } catch (NoSuchMethodException | SecurityException e) {
                    //The class must support clone
                    newT = (T) expObj.clone();
                }
                this.setExpectedObject(newT);
            }
            catch(Exception e) {
                String className = clazz.getSimpleName();
                logger.debug(e.getMessage(), e);
                throw new Exception(String.format("The expected object class %s.java does not support copying. The class must either"
                        + "support clone() or have a copy constructor: \"public %s(%s original)\"", className, className, className), e);
            }
        }

        if(original.getPartialExpectedObject() != null) {
            this.setPartialExpectedObject(original.getPartialExpectedObject());
        }

        // The returned object is copied only on request. Otherwise the new context starts with
        // none.
        if(copyReturnedProperties && original.getReturnedObject() != null) {
            T retObj = original.getReturnedObject();
            Class clazz = retObj.getClass();
            T newT;
            try {
                try {
                    //The class must support a copy constructor
                    newT = (T) clazz.getDeclaredConstructor(clazz).newInstance(retObj);
                } catch (NoSuchMethodException | SecurityException e) {
                    //The class must support clone
                    newT = (T) retObj.clone();
                }
                this.setReturnedObject(newT);
            }
            catch(Exception e) {
                String className = clazz.getSimpleName();
                logger.debug(e.getMessage(), e);
                throw new Exception(String.format("The returned object class %s.java does not support copying. The class must either"
                        + "support clone() or have a copy constructor: \"public %s(%s original)\"", className, className, className), e);
            }
        }
    }
    
    public R getRequestObject()
    {
        return this.requestObject;
    }
    
    public void setRequestObject(R request) 
    {
        this.requestObject = request;
    }
    
    /**
     * This delegates to getActualObject, so an override there changes both accessors.
     */
    public T getReturnedObject() 
    {
        return getActualObject();
    }

    /**
     * Replaces the old value of the {@link #returnedObject} with the new one.
     */
    public void setReturnedObject(T returnedObject) 
    {
        this.returnedObject = returnedObject;
    }      
      
    /**
     * Sets the ignoreNullExpectedValues flag. If this flag is set, all comparisons will
     * ignore null values in expected responses.
     * 
     * @param flag
     *          whether to ignore nulls in the expected object
     */
    public void setIgnoreNullExpectedValues(boolean flag) 
    {
        this.ignoreNullExpectedValues = flag;
    }
    
    @Override
    public boolean shouldIgnoreNullExpectedValues() 
    {
        return this.ignoreNullExpectedValues;
    }

    @Override
    public T getExpectedObject() 
    {
        return expectedObject;
    }
    
    /**
     * Deals with replacing the value of the expected/partialExpectedObjects. Setting 
     * one will set the other to null. The user doesn't need to explicitly call this method;
     * they should call either of the following methods instead:
     * <br><br>
     * {@link #setExpectedObject(Validatable)}
     * <br>
     * {@link #setPartialExpectedObject(Validatable)}
     * 
     * @param expectedObject the object to be set as the expected object
     * @param isPartial is this to be set as the partial (true) or full (false) expected object
     */
    public void setExpectedObject(Validatable expectedObject, boolean isPartial)
    {
        // The partial and full expected objects exclude each other. A partial object never changes
        // tClass.
        if(isPartial) {
            this.expectedObject = null;
            this.partialExpectedObject = expectedObject;
        }
        else {
            // The cast is unchecked, so an object of another type is accepted here and fails only
            // where it is used as T. A null full object keeps the existing tClass.
            this.expectedObject = (T) expectedObject;
            this.partialExpectedObject = null;
            if(expectedObject != null) {
                this.setTClass((Class<T>) expectedObject.getClass());
            }
        }
    }
    
    /**
     * Sets the current context's expected object to the passed in one.
     * The {@link #partialExpectedObject} will be set to null.
     * 
     * @param expectedObject
     */
    public void setExpectedObject(T expectedObject)
    {
        this.setExpectedObject(expectedObject, false);
    }
    
    /**
     * Sets the partial expected object, an object expected to be found within the
     * returned response. The full expected object will be set to null.
     * 
     * @param partialExpectedObject the partial expected object
     */
    public void setPartialExpectedObject(Validatable partialExpectedObject)
    {
        this.setExpectedObject(partialExpectedObject, true);
    }
    
    /**
     * Gets the partial expected object, or null if none is set.
     */
    @Override
    public Validatable getPartialExpectedObject()
    {
        return partialExpectedObject;
    }
    
    @Override
    public T getActualObject()
    {
        return this.returnedObject;
    }

    /**
     * Maps the returned response body to the objects of the partial expected object's class
     * found within it. XML is used if the returned content type contains "xml", JSON otherwise.
     * 
     * @return An array of objects mapped to the partial expected object's type.
     *      An empty array is returned if there is no partialExpectedObject defined.
     * 
     * @throws Exception
     */
    @Override
    public Validatable[] getPartialActualObjects() throws Exception
    {
        // Without a partial expected object, this returns early without touching the mapper or the
        // response body.
        if(this.getPartialExpectedObject() == null) {
            return new Validatable[0];
        }
        
        String responseBody = this.getReturnedResponseBody();
        // The match is case-sensitive substring matching. For example, "application/xml;
        // charset=UTF-8" maps as XML, while "application/json" maps as JSON.
        StringMapper.FORMAT format = (this.getReturnedResponseContentType().contains("xml")) ? StringMapper.FORMAT.XML : StringMapper.FORMAT.JSON;
        return this.getMapper().getObjectsWithin(responseBody, this.getPartialExpectedObject().getClass(), format);
    }
    
    public Class<T> getTClass() 
    {
        return tClass;
    }

    public void setTClass(Class<T> tClass) 
    {
        this.tClass = tClass;
    }
    
    public StringMapper getMapper() 
    {
        return mapper;
    }

    /**
     * Guice injects this after construction. The copy constructor shares the same mapper instance
     * rather than creating one.
     */
    @Inject
    public void setMapper(StringMapper mapper) 
    {
        this.mapper = mapper;
    }
    
    /** 
     * Provides a way to add a value to the request body that is not part of the
     * request object. The values are passed to the mapper along with the request
     * object when the request body is created.
     * 
     * @param objectKey property to be added to the request body
     * @param value value the property maps to
     */
    public void putNonconformingRequestValue(String objectKey, Object value)
    {
        if(nonconformingRequestValues == null) {
            // Insertion order is kept, so request body keys come out in the order they were put.
            nonconformingRequestValues = new LinkedHashMap<String, Object>(1);
        }
        // A duplicate key overwrites the value but keeps the key's original position.
        nonconformingRequestValues.put(objectKey, value);
    }

    /**
     * Sets the returned response body and attempts to map it to the returned object.
     * {@link StringValidatable} types are mapped from JSON; otherwise XML is used if the
     * returned content type contains "xml", JSON otherwise. Mapping problems are logged.
     *
     * @param actualResponseBody
     */
    @Override
    public void setReturnedResponseBody(byte[] actualResponseBody)
    {
        // The parent call must run first so that getReturnedResponseBody() below reads the new
        // bytes.
        super.setReturnedResponseBody(actualResponseBody);

        String response = this.getReturnedResponseBody();
        // A blank body leaves the previous returned object in place.
        if(StringUtils.isNotBlank(response)) {
            // We set the text of the response body regardless of our ability to translate it into an object
            try {
                // StringValidatable types are always read as JSON, whatever the content type. A
                // null tClass falls through to the content-type check.
                if(tClass != null && StringValidatable.class.isAssignableFrom(tClass)) {
                    T retObj = (T) this.getMapper().getObjectOf(response, tClass, StringMapper.FORMAT.JSON);
                    setReturnedObject(retObj);
                }
                else if(this.getReturnedResponseContentType().contains("xml")) {
                    setReturnedResponseBodyFromXml(response);
                }
                else {
                    setReturnedResponseBodyFromJSON(response);
                }
            } catch(Exception e) {
                logger.warn("A problem occurred mapping the returned response to the returned object. "+e.getMessage());
            }
        }
    }
    
    /**
     * {@inheritDoc} 
     * This method returns the string representation of the object to be used in a service call.
     * If no object is set, the super call is made and the method returns the string set from 
     * {@link #setRequestBody(String)}.
     * 
     * @return the object request mapped to a string based on the type of service request being made
     * 
     * @see RestExpressContext#getRequestBody()
     */
    @Override
    public String getRequestBody() 
    {
        // A request object takes precedence over any body string set directly.
        if(this.getRequestObject() == null) {
            return super.getRequestBody();
        }
        else {
            try {
                return this.getRequestObjectAsString();
            }
            catch(Exception e) {
                logger.error("A problem occurred mapping the request object to a string representation. "+e.getMessage());
                // A mapping failure yields an empty body rather than an exception, so the request
                // still goes out.
                return "";
            }
        }
    }
    
    /**
     * Gets the current value of the {@link #requestObject} mapped to a string so 
     * it can be used with a service request. The object will be mapped to whatever
     * format is specified in {@link #getRequestContentType()}. The nonconforming value
     * map will also be processed to add any values not inherent to the requestObject.
     * 
     * @return the {@link #requestObject} mapped to string form
     */
    public String getRequestObjectAsString() throws Exception
    {
        if(getMapper() == null) {
            throw new Exception("Failure: The object mapper has not been set for this context!");
        }
        
        // Only "text/xml" or "application/xml" select XML. For example, "application/hal+xml"
        // still maps as JSON.
        StringMapper.FORMAT format = (isRequestXML()) ? StringMapper.FORMAT.XML : StringMapper.FORMAT.JSON;
        return this.getMapper().getStringOf(this.getRequestObject(), format, this.getNonconformingRequestValues());
    }
    
    public HashMap<String, Object> getNonconformingRequestValues() 
    {
        return nonconformingRequestValues;
    }

    public void setNonconformingRequestValues(HashMap<String, Object> nonconformingRequestValues) 
    {
        this.nonconformingRequestValues = nonconformingRequestValues;
    }

    protected boolean isRequestXML() 
    {
        return (
                StringUtils.isNotBlank(this.getRequestContentType())
                &&
                    (
                            this.getRequestContentType().contains("text/xml") 
                            || 
                            this.getRequestContentType().contains("application/xml")
                    )
        );
    }
    
    protected void setReturnedResponseBodyFromXml(String xml) throws Exception 
    {
        if(getMapper() == null) {
            throw new Exception("Failure: The object mapper has not been set for this context!");
        }         
        
        T returnedObject = (T) this.getMapper().getObjectOf(xml, this.tClass, StringMapper.FORMAT.XML);
        setReturnedObject(returnedObject);
    }
    
    protected void setReturnedResponseBodyFromJSON(String json) throws Exception 
    {
        if(getMapper() == null) {
            throw new Exception("Failure: The object mapper has not been set for this context!");
        }           
        if(StringUtils.isNotBlank(json)) {
            String trimmedJson = json.trim();
            // Leading whitespace is trimmed before mapping. For example, "\n  {...}" logs a
            // warning and then maps. Bodies starting with anything but '{' set nothing here.
            if(json.startsWith("{") || trimmedJson.startsWith("{")) {
                if(!json.startsWith("{")) {
                    logger.warn("WARNING: The returned response body appears to be pretty-print formatted because the json starts with whitespace.");
                }
                T returnedObject = (T) this.getMapper().getObjectOf(trimmedJson, this.tClass, StringMapper.FORMAT.JSON);
                setReturnedObject(returnedObject);
            }
        }
    }
}
