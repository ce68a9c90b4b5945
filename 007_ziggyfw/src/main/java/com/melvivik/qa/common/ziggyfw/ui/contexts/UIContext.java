/*
 * Base class for UI test contexts. Each context holds named context properties, each pairing an
 * expected value with a method that reads the actual value from a UIObject, plus named child
 * contexts. The bulk operations (setting expected from actual, capturing, clearing) act on this
 * context's own properties first and then recurse into each child in insertion order.
 * linkAllContextProperties matches properties by key, and children by key, across several contexts
 * and hands each matched group of properties to ContextProperty for linking.
 */
package com.melvivik.qa.common.ziggyfw.ui.contexts;

import com.melvivik.qa.common.ziggyfw.contexts.ConfigurationContext;
import com.melvivik.qa.common.ziggyfw.contexts.ContextProperty;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"rawtypes","unchecked"})
public abstract class UIContext extends ConfigurationContext implements ContextPropertyInitializer{

    /**
     * Sets all of the values from source context property to the target context property.
     * @param target copy to this UIContextProperty
     * @param source copy from this UIContextProperty
     */
    public static <U, V extends UIObject> void setContextProperty(UIContextProperty<U, V> target, UIContextProperty<U, V> source) {
        target.setExpectedValue(source.getExpectedValue());
        target.setCapturedValue(source.getCapturedValue());
        target.setActualValueMethod(source.getActualValueMethod());
        target.setMethodObject(source.getMethodObject());
        target.setMethodArgs(source.getMethodArgs());
        target.setExpectedShouldEqualActual(source.isExpectedShouldEqualActual());
    }

    // LinkedHashMap keeps insertion order, so the recursive operations visit children in the order
    // they were added.
    protected LinkedHashMap<String, UIContext> childUIContexts = new LinkedHashMap<String, UIContext>();
    private Logger logger = LoggerFactory.getLogger(UIContext.class);
    private Boolean shouldExecuteOnChildContexts = true;

    // Keyed by reference key; put replaces any property already under the same key, so keys must
    // be unique within a context.
    private LinkedHashMap<String, UIContextProperty<?,?>> contextProperties = new LinkedHashMap<String, UIContextProperty<?,?>>();

    // Builds the property, registers it under referenceKey and returns it so subclasses can keep a
    // typed field for it.
    protected <U, V extends UIObject> UIContextProperty<U, V> createContextProperty(String referenceKey, U expectedValue, boolean expectedShouldEqualActual, V methodObject, Method actualValueMethod, Object... methodArgs){
        UIContextProperty<U, V> contextProperty = new UIContextProperty<U, V>(expectedValue, expectedShouldEqualActual, methodObject, actualValueMethod, methodArgs);
        contextProperties.put(referenceKey, contextProperty);
        return contextProperty;
    }

    // Same as above but with no expected value, which can be filled later from the actual value,
    // for example by setAllEmptyExpectedFromActual.
    protected <U, V extends UIObject> UIContextProperty<U, V> createContextProperty(String referenceKey, boolean expectedShouldEqualActual, V methodObject, Method actualValueMethod, Object... methodArgs){
        UIContextProperty<U, V> contextProperty = new UIContextProperty<U, V>(expectedShouldEqualActual, methodObject, actualValueMethod, methodArgs);
        contextProperties.put(referenceKey, contextProperty);
        return contextProperty;
    }

    // Overwrites every expected value, own properties first and then each child depth-first; an
    // exception stops the walk and leaves the properties already visited updated.
    public void setAllExpectedFromActual() throws Exception{
        logger.debug("Setting All Expected From Actual ...");
        for (String key : contextProperties.keySet()) {
            logger.debug(String.format("Setting context property [%s] expected from actual.", key));
            contextProperties.get(key).setExpectedValueFromActualValueMethod();
        }

        for (String key : childUIContexts.keySet()) {
            logger.debug(String.format("Setting All Expected From Actual on Child Context [%s].", key));
            childUIContexts.get(key).setAllExpectedFromActual();
        }
    }

    public void setAllEmptyExpectedFromActual() throws Exception{
        logger.debug("Setting All *Empty* Expected From Actual ...");
        for (String key : contextProperties.keySet()) {

            UIContextProperty<?, ?> contextProperty = contextProperties.get(key);
            // Only a null expected value counts as empty here; an empty string is kept.
            if(contextProperty.getExpectedValue() == null){
                logger.debug(String.format("Setting context property [%s] expected from actual.", key));
                contextProperty.setExpectedValueFromActualValueMethod();
            }else{
                logger.debug(String.format("Context Property [%s] expected already set..", key));
            }
        }

        for (String key : childUIContexts.keySet()) {
            childUIContexts.get(key).setAllEmptyExpectedFromActual();
        }
    }

    // Reads the actual value of every property now, then recurses into the children in order.
    public void captureAllActualValues() throws Exception{
        logger.debug("Capturing All Actual Values ...");
        for (String key : contextProperties.keySet()) {
            logger.debug(String.format("Capturing actual value from context property [%s].", key));
            contextProperties.get(key).captureActualValue();
        }

        for (String key : childUIContexts.keySet()) {
            logger.debug(String.format("Capturing actual values from child context [%s].", key));
            childUIContexts.get(key).captureAllActualValues();
        }
    }

    // Same walk as captureAllActualValues, but each property's lazyCaptureActualValue decides
    // whether to read.
    public void lazyCaptureAllActualValues() throws Exception{
        logger.debug("Capturing All Empty Values.");
        for (String key : contextProperties.keySet()) {
            contextProperties.get(key).lazyCaptureActualValue();
        }

        for (String key : childUIContexts.keySet()) {
            childUIContexts.get(key).lazyCaptureAllActualValues();
        }
    }

    // Resets the captured values across this context and all its descendants.
    public void clearAllCapturedValues() {
        logger.debug("Clearing all captured values.");
        for (String key : contextProperties.keySet()) {
            contextProperties.get(key).clearCapturedValue();
        }

        for (String key : childUIContexts.keySet()) {
            childUIContexts.get(key).clearAllCapturedValues();
        }
    }

    // Keeps every child context but clears the properties of each one, recursively.
    public void clearAllProperties() {
        clearOwnProperties();
        for (String key : childUIContexts.keySet()) {
            childUIContexts.get(key).clearAllProperties();
        }
    }

    // Clears only this context's own properties, then drops all children by swapping in a new map;
    // a map obtained earlier from getChildUIContexts still holds the old children.
    public void clear() {
        clearOwnProperties();
        childUIContexts = new LinkedHashMap<String, UIContext>();
    }

    public void clearOwnProperties() {
        for (String key : contextProperties.keySet()) {
            contextProperties.get(key).clear();
        }
    }



    // Returns the live map, so changes made through it affect this context.
    public LinkedHashMap<String, UIContextProperty<?,?>> getContextProperties() {
        return contextProperties;
    }

    public UIContextProperty<?,?> getContextProperty(String key) {
        return contextProperties.get(key);
    }

    public void addContextProperty(String key, UIContextProperty<?,?> contextProperty) {
        this.contextProperties.put(key, contextProperty);
    }

    public void removeContextProperty(String key) {
        contextProperties.remove(key);
    }

    public int contextPropertiesSize() {
        return contextProperties.size();
    }


    public LinkedHashMap<String, UIContext> getChildUIContexts() {
        return childUIContexts;
    }

    // Replaces the children map itself, so later changes to the passed map show up here.
    protected void setContainedUIContexts(LinkedHashMap<String, UIContext> childUIContexts) {
        this.childUIContexts = childUIContexts;
    }

    public UIContext getChildUIContext(String key) {
        return childUIContexts.get(key);
    }

    // Returns the argument with its own type for chaining; an existing child under the same key is
    // replaced.
    public <T extends UIContext> T addChildUIContext(String key, T uiContext) {
        this.childUIContexts.put(key, uiContext);
        return uiContext;
    }

    public <T extends UIContext> boolean hasChildUIContext(T uiContext) {
        return childUIContexts.containsValue(uiContext);
    }

    public boolean hasChildUIContextKey(String key) {
        return childUIContexts.containsKey(key);
    }

    public void removeChildUIContext(String key) {
        childUIContexts.remove(key);
    }

    public Boolean getShouldExecuteOnChildContexts() {
        return shouldExecuteOnChildContexts;
    }

    public void setShouldExecuteOnChildContexts(Boolean shouldExecuteOnChildContexts) {
        this.shouldExecuteOnChildContexts = shouldExecuteOnChildContexts;
    }

    // The counter is appended to the key already built, so suffixes accumulate: with name and
    // name1 taken, the loop tries name1 and then name12, and returns name12.
    public String getUniqueContextPropertyKey(String baseKey) {

        Integer i = 0;

        while (contextPropertiesContainsKey(baseKey)) {
            i++;
            baseKey = baseKey.concat(i.toString());
        }

        return baseKey;
    }

    public boolean contextPropertiesContainsKey(String key) {
        return contextProperties.containsKey(key);
    }


    public void linkAllMyContextProperties(UIContext... uiContexts){

        for (String key : contextProperties.keySet()) {

            // Slot 0 holds this context's property; the other slots take the same key's property
            // from each given context that has it.
            UIContextProperty[] cpArray = new UIContextProperty[uiContexts.length + 1];

            cpArray[0] = contextProperties.get(key);
            int arrayIndex = 1;

            for(int i = 0; i< uiContexts.length; i++){
                UIContext uiContext = uiContexts[i];
                if(uiContext.contextPropertiesContainsKey(key)){
                    cpArray[arrayIndex] = uiContext.getContextProperty(key);
                    arrayIndex++;
                }
            }

            // Trims unused slots: with three contexts of which only one has the key, the array
            // shrinks from 4 to 2.
            if(arrayIndex < uiContexts.length + 1){
                cpArray = Arrays.copyOf(cpArray, arrayIndex);
            }

            // Called for every key, even when no other context has it, in which case the array
            // holds only this context's property.
            ContextProperty.linkEquivalentContextProperties(cpArray);
        }
    }

    // Links this context's own properties, then walks its own children. For each child key, it
    // gathers the same-keyed child from every given context and recurses. Children present only in
    // the other contexts are not visited.
    public void linkAllContextProperties(UIContext... uiContexts){
        linkAllMyContextProperties(uiContexts);

        for(String key : childUIContexts.keySet()){
            UIContext[] childUIContexts = new UIContext[uiContexts.length];
            UIContext myChildUIContext = this.getChildUIContext(key);

            int arrayIndex = 0;

            for(int i = 0; i< uiContexts.length; i++){
                UIContext uiContext = uiContexts[i];
                if(uiContext.hasChildUIContextKey(key)){
                    childUIContexts[arrayIndex] = uiContext.getChildUIContext(key);
                    arrayIndex++;
                }
            }

            if(arrayIndex < uiContexts.length){
                childUIContexts = Arrays.copyOf(childUIContexts, arrayIndex);
            }

            myChildUIContext.linkAllContextProperties(childUIContexts);
        }
    }




}
