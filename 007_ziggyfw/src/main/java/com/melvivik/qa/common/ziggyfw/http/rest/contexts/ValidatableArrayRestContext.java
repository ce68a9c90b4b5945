package com.melvivik.qa.common.ziggyfw.http.rest.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.ValidatableArrayContext;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.datastructures.ValidatableArray;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.StringMapper;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds data relevant to a single test step involving calls against a REST endpoint. 
 * This endpoint returns a response body that can be mapped to an array of the ValidatableArrayRest's 
 * parameterized object type. Additionally this may hold various types of validatable objects. 
 * Generally, the type of this object will correspond to the type of object returned by the endpoint 
 * when executing a service call. This data may include the request, response, expected response, and comparison results. It has
 * enough data to be processed for validation. The request/response uses the standard {@link RestExpressContext}.
 * 
 * Use {@link #getReturnedArray()} to get the actual response array returned by the service.
 * Use {@link #getExpectedArray()} to get the expected array for the test step.
 * Use {@link #getPartialExpectedObject()} to get a partial expected object that may exist within the response array.
 * 
 * It should not be assumed that the test step expected field is the same array returned by the endpoint. It is simply an object
 * to test validation. It is very possible to have a different expected object, request object, and a different returnedObject
 * for that matter.
 * 
 * @param <R> The type of request object for this context. The request object will be mapped to a request body
 *         when the request is made against the service endpoint.
 * @param <T> The parameterized array type of response /expected objects in the context.
 * 
 */
public class ValidatableArrayRestContext<R extends Validatable, T extends Validatable> extends ValidatableBasicRestContext<R, T> implements ValidatableArrayContext<T> 
{
    /**
     * The array and single-object forms are kept mutually exclusive. A non-empty expected array
     * clears expectedObject, and any non-null returned array clears returnedObject. The
     * single-object setters clear the arrays in turn.
     */
    protected ValidatableArray<T> expectedArray;
    protected ValidatableArray<T> returnedArray;
    
    @Inject
    public ValidatableArrayRestContext(@Assisted Class returnedObjectClass) 
    {
        super(returnedObjectClass);
        
        // This adds a namespace on top of the one the parent constructor registers. It does not
        // replace it.
        addConfigNamespace(ValidatableArrayRestContext.class);
    }
    
    /**
     * Instantiate a new context with the exact same internal field values as the passed-in object, except
     * for what gets automatically added to the config namespace
     *
     * @param original The original context instance
     * @param copyReturnedProperties Whether to copy the returned object properties of the original context
     * @throws Exception
     */
    public ValidatableArrayRestContext(ValidatableArrayRestContext<R, T> original, boolean copyReturnedProperties) throws Exception {
        super(original, copyReturnedProperties);

        if(original.getExpectedArray() != null) {
            ValidatableArray<T> origExpArray = original.getExpectedArray();
            // The element copy uses tClass, which the parent copy constructor has already taken
            // from the original.
            ValidatableArray<T> expArray = new ValidatableArray<T>(origExpArray, tClass);
            setExpectedArray(expArray);
        }

        if(copyReturnedProperties && original.getReturnedArray() != null) {
            ValidatableArray<T> origRetArray = original.getReturnedArray();
            ValidatableArray<T> retArray = new ValidatableArray<T>(origRetArray, tClass);
            setReturnedArray(retArray);
        }
    }

    @Override
    public void setReturnedObject(T returnedObject) 
    {
        super.setReturnedObject(returnedObject);
        
        if(returnedObject != null) {
            // The cast picks the varargs overload, whose null argument only clears the field. That
            // stops the two setters from calling each other without end.
            setReturnedArray((T[]) null);
        }
    }

    @Override
    public void setExpectedObject(T expectedObject)
    {
        super.setExpectedObject(expectedObject);
        
        if(expectedObject != null) {
            setExpectedArray((T[]) null);
        }
    }
    
    @Override
    protected void setReturnedResponseBodyFromJSON(String json) throws Exception 
    {
        if(getMapper() == null) {
            throw new Exception("Failure: The object mapper has not been set for this context!");
        }           
        // Only a body whose very first character is '[' is mapped as an array. A pretty-printed
        // array starting with whitespace goes to the parent, which maps only '{' bodies, so
        // nothing is set.
        if(StringUtils.isNotBlank(json) && json.startsWith("[")) {
            T[] returnedArray = (T[]) getMapper().getArrayOf(json, this.tClass, StringMapper.FORMAT.JSON);
            setReturnedArray(returnedArray);
        }
        else {
            super.setReturnedResponseBodyFromJSON(json);
        }
    }

    @Override
    public ValidatableArray<T> getExpectedArray() 
    {
        return expectedArray;
    }
    
    @Override
    public ValidatableArray<T> getActualArray() 
    {
        return returnedArray;
    }
    
    public void setExpectedArray(T... expectedObjects) 
    {
        // The field is cleared first, so a null argument leaves no array behind.
        expectedArray = null;
        if(expectedObjects != null) {
            setExpectedArray(new ValidatableArray<T>(expectedObjects));
        }
    }
    
    public void setExpectedArray(ValidatableArray<T> expectedArray) 
    {
        this.expectedArray = expectedArray;
        if(expectedArray != null && expectedArray.getArray() != null && expectedArray.getArray().length > 0) {
            // tClass is taken from the first element's runtime class and then drives later
            // response mapping. An empty array keeps the old tClass and does not clear
            // expectedObject.
            setTClass((Class<T>) expectedArray.getArray()[0].getClass());
            setExpectedObject((T)null);
        }
    }
    
    public T[] getExpectedArrayValue() 
    {
        if(expectedArray == null) {
            return null;
        }
        return expectedArray.getArray();
    }
    
    public ValidatableArray<T> getReturnedArray() 
    {
        return getActualArray();
    }
    
    @SafeVarargs
    public final void setReturnedArray(T... returnedObjects) 
    {
        // The field is cleared first, so a null argument leaves no returned array.
        returnedArray = null;
        if(returnedObjects != null) {
            setReturnedArray(new ValidatableArray<T>(returnedObjects));
        }
    }
    
    public void setReturnedArray(ValidatableArray<T> returnedArray) 
    {
        this.returnedArray = returnedArray;
        if(returnedArray != null) {
            setReturnedObject((T) null);
        }
    }
    
    public T[] getReturnedArrayValue() 
    {
        if(returnedArray == null) {
            return null;
        }
        return returnedArray.getArray();
    }   
}
