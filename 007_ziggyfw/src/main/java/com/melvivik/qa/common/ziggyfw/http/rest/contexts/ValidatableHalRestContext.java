/*
 * Turns a JSON response body into a HAL value (links, embedded resources and root resource), keeps
 * it as the returned HAL, and holds an expected HAL beside it. setReturnedResponseBodyFromJSON is
 * the entry point: for a JSON object with _links or _embedded it feeds each part to its own
 * setter, and any other body goes to the superclass. Each part setter starts from
 * getNewReturnedHal, so the parts of one response build up on a single HAL that copies its root
 * class and embedded definitions from the expected HAL. Storing a non-null HAL clears the plain
 * object and array slots, and storing a non-null object or array clears the HAL, so only one form
 * holds data at a time. The object mapper must be set before any JSON is parsed.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.datastructures.ValidatableArray;
import com.melvivik.qa.common.ziggyfw.http.hal.datastructures.ValidatableHal;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.StringMapper;

import java.util.HashMap;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ValidatableHalRestContext<R extends Validatable, T extends Validatable> extends ValidatableArrayRestContext<R, T> implements ValidatableHalContext {

    /**
     * Expected HAL for comparison; non-null only while the expected object and array are cleared.
     */
    protected ValidatableHal expectedHal;
    /**
     * HAL parsed from the response; setting it non-null clears the returned object and array.
     */
    protected ValidatableHal returnedHal;

    @Inject
    public ValidatableHalRestContext(@Assisted Class returnedObjectClass) {
        super(returnedObjectClass);
    }

    /**
     * The expected HAL is always deep-copied, but the returned HAL is copied only when
     * copyReturnedProperties is true, so a request built from this context starts with no
     * response.
     */
    public ValidatableHalRestContext(ValidatableHalRestContext<R, T> original, boolean copyReturnedProperties) throws Exception {
        super(original, copyReturnedProperties);
        if (original.getExpectedHal() != null) {
            this.setExpectedHal(new ValidatableHal(original.getExpectedHal()));
        }
        if (copyReturnedProperties && original.getReturnedHal() != null) {
            this.setReturnedHal(new ValidatableHal(original.getReturnedHal()));
        }
    }

    /**
     * Builds a data-free template for parsing a response: the root resource class plus each
     * embedded key-to-class definition of the expected HAL, or an instance built with two nulls
     * when no expected HAL exists.
     */
    protected ValidatableHal copyExpectedHal() throws Exception {
        ValidatableHal expHal = this.getExpectedHal();
        if (expHal == null) {
            return new ValidatableHal(null, null);
        }

        ValidatableHal vHal = new ValidatableHal(expHal.getRootResourceClass(), null);
        HashMap<String, Class> resourceDefinitions = expHal.getEmbeddedResourceDefinitions();
        if (resourceDefinitions != null) {
            for (Entry<String, Class> entry : resourceDefinitions.entrySet()) {
                String key = entry.getKey();
                Class value = entry.getValue();
                vHal.defineEmbeddedResource(key, value);
            }
        }

        return vHal;
    }

    /**
     * Reuses the HAL already under construction so links, embedded and root parts of one response
     * add to the same instance; only the first part creates it from the expected template.
     */
    protected ValidatableHal getNewReturnedHal() throws Exception {
        ValidatableHal retHal = this.getReturnedHal();
        retHal = retHal == null ? this.copyExpectedHal() : retHal;

        return retHal;
    }

    protected void setReturnedHalLinks(String linksJson) throws Exception {
        if (this.getMapper() == null) {
            throw new Exception("Failure: The object mapper has not been set for this context!");
        }

        // The whole _links object is kept as raw JSON rather than mapped to a class.
        JSONObject links = this.getMapper().getObjectOf(linksJson, JSONObject.class, StringMapper.FORMAT.JSON);
        ValidatableHal retHal = this.getNewReturnedHal();
        retHal.setLinks(links);
        this.setReturnedHal(retHal);
    }

    protected void setReturnedHalEmbedded(String embeddedJson) throws Exception {
        if (this.getMapper() == null) {
            throw new Exception("Failure: The object mapper has not been set for this context!");
        }

        ValidatableHal retHal = this.getNewReturnedHal();
        HashMap<String, Class> resourceDefinitions = retHal.getEmbeddedResourceDefinitions();
        JSONObject embedded = this.getMapper().getObjectOf(embeddedJson, JSONObject.class, StringMapper.FORMAT.JSON);
        // With no definitions the whole _embedded object is stored untyped under a null key.
        if ((resourceDefinitions == null) || resourceDefinitions.isEmpty()) {
            retHal.addEmbeddedResource(null, embedded);
        }
        else {
            // The size check plus the per-key check below require an exact key match: definitions
            // {items, meta} against {items, extra} pass the size test but fail on meta.
            if (resourceDefinitions.size() != embedded.size()) {
                throw new Exception("Unable to map the HAL _embedded JSON because the resulting JSON key set does not match the defined key set in the ValidatableHal.getEmbeddedResourceDefinitions");
            }

            for (Entry<String, Class> entry : resourceDefinitions.entrySet()) {
                String key = entry.getKey();
                if (!embedded.containsKey(key)) {
                    throw new Exception(String.format("Unable to map the HAL _embedded JSON because an expected key was not present. Expected Key: '%s'", key));
                }

                Object resource = embedded.get(key);
                // A null value is skipped, so that key gets no embedded resource.
                if (resource != null) {
                    Class clazz = entry.getValue();
                    // A JSON object maps to one instance of the defined class; a JSON array maps
                    // to an array of it.
                    if (JSONObject.class.isAssignableFrom(resource.getClass())) {
                        JSONObject resObj = (JSONObject) resource;
                        Object actual = this.getMapper().getObjectOf(resObj.toJSONString(), clazz, StringMapper.FORMAT.JSON);
                        retHal.addEmbeddedResource(key, actual);
                    }
                    else if (JSONArray.class.isAssignableFrom(resource.getClass())) {
                        JSONArray resArray = (JSONArray) resource;
                        Object[] actualArray = this.getMapper().getArrayOf(resArray.toJSONString(), clazz, StringMapper.FORMAT.JSON);
                        retHal.addEmbeddedResources(key, actualArray);
                    }
                    else {
                        throw new Exception(String.format("Unable to map the HAL _embedded JSON because the resulting class of the _embedded JSON cannot be determined. Class: %s", resource.getClass().getSimpleName()));
                    }
                }
            }
        }
        
        this.setReturnedHal(retHal);
    }

    protected void setReturnedHalRootResource(String rootResourceJson) throws Exception {
        if (this.getMapper() == null) {
            throw new Exception("Failure: The object mapper has not been set for this context!");
        }

        ValidatableHal retHal = this.getNewReturnedHal();
        Class rootClass = retHal.getRootResourceClass();
        // Without a defined root class the remaining properties stay a raw JSONObject.
        rootClass = rootClass == null ? JSONObject.class : rootClass;

        Object rootResource = this.getMapper().getObjectOf(rootResourceJson, rootClass, StringMapper.FORMAT.JSON);
        retHal.setRootResource(rootResource);
        this.setReturnedHal(retHal);
    }

    /**
     * Only a non-null object clears the HAL; a null argument leaves it, which lets setReturnedHal
     * clear this slot without wiping the HAL it just stored.
     */
    @Override
    public void setReturnedObject(T returnedObject) {
        super.setReturnedObject(returnedObject);
        if (returnedObject != null) {
            this.setReturnedHal(null);
        }
    }

    @Override
    public void setExpectedObject(T expectedObject) {
        super.setExpectedObject(expectedObject);
        if (expectedObject != null) {
            this.setExpectedHal(null);
        }
    }

    @Override
    protected void setReturnedResponseBodyFromJSON(String json) throws Exception {
        if (this.getMapper() == null) {
            throw new Exception("Failure: The object mapper has not been set for this context!");
        }

        // Blank bodies and bodies not starting with '{' (such as a top-level array) are left to
        // the superclass.
        if (!StringUtils.isNotBlank(json) || !json.startsWith("{")) {
            super.setReturnedResponseBodyFromJSON(json);
        }
        else {
            JSONObject rootResource = this.getMapper().getObjectOf(json, JSONObject.class, StringMapper.FORMAT.JSON);
            Object links = rootResource.get("_links");
            Object embedded = rootResource.get("_embedded");

            // A _links or _embedded value that is not a JSON object fails the cast below.
            if (links != null || embedded != null) {
                if (links != null) {
                    this.setReturnedHalLinks(((JSONObject) links).toJSONString());
                }
                if (embedded != null) {
                    this.setReturnedHalEmbedded(((JSONObject) embedded).toJSONString());
                }

                // The HAL keys are removed first so the root resource holds only the other
                // properties; {"_links":{...},"id":5} gives root {"id":5}, while a body with only
                // HAL keys sets no root.
                rootResource.remove("_links");
                rootResource.remove("_embedded");
                if (!rootResource.isEmpty()) {
                    this.setReturnedHalRootResource(rootResource.toJSONString());
                }
            }
            else {
                super.setReturnedResponseBodyFromJSON(json);
            }
        }
    }

    /**
     * Same rule as setExpectedObject: a non-null array replaces the expected HAL.
     */
    @Override
    public void setExpectedArray(ValidatableArray<T> expectedArray) {
        super.setExpectedArray(expectedArray);
        if (expectedArray != null) {
            this.setExpectedHal(null);
        }
    }

    @Override
    public void setReturnedArray(ValidatableArray<T> returnedArray) {
        super.setReturnedArray(returnedArray);
        if (returnedArray != null) {
            this.setReturnedHal(null);
        }
    }

    @Override
    public ValidatableHal getExpectedHal() {
        return expectedHal;
    }

    /**
     * A non-null HAL clears the expected object and array, keeping the forms exclusive.
     */
    public void setExpectedHal(ValidatableHal expectedHal) {
        this.expectedHal = expectedHal;
        if (expectedHal != null) {
            this.setExpectedObject(null);
            this.setExpectedArray((T[]) null);
        }
    }

    /**
     * The returned HAL under the interface's name; getReturnedHal below delegates here.
     */
    @Override
    public ValidatableHal getActualHal() {
        return returnedHal;
    }

    public ValidatableHal getReturnedHal() {
        return this.getActualHal();
    }

    /**
     * Clearing the object and array calls back into overrides that leave the HAL alone when given
     * null.
     */
    public void setReturnedHal(ValidatableHal returnedHal) {
        this.returnedHal = returnedHal;
        if (returnedHal != null) {
            this.setReturnedObject(null);
            this.setReturnedArray((T[]) null);
        }
    }

}
