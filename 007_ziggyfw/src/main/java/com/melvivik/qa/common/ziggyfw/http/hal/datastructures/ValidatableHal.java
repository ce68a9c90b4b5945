package com.melvivik.qa.common.ziggyfw.http.hal.datastructures;

import com.melvivik.qa.common.ziggyfw.annotations.NotValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;

/**
 * Holds a HAL root resource plus embedded resources grouped by their runtime class, and validates
 * them against another instance.
 */
public class ValidatableHal extends Validatable {
   /** The contents of the HAL object */ @NotValidatable private JSONObject links;
   /** The class that represents the HAL root resource */ @NotValidatable private Class rootResourceClass;
   /** The root HAL resource represented as a Java object */ @NotValidatable private Object rootResource;
   /** Definitions for resources that will be embedded into the HAL */ @NotValidatable private HashMap<String, Class> embeddedResourceDefinitions;
   /** Resources (represented as Java objects) that have or will be embedded into the HAL */ @NotValidatable private HashMap<Class, List<Object>> embeddedResources;


   public ValidatableHal() { }


   /**
    * @param rootResourceClass          The class that represents the root resource
    * @param embeddedResourceDefinition Definitions for embedded resources
    */
   public ValidatableHal(Class rootResourceClass, HashMap<String, Class> embeddedResourceDefinition) {
      setRootResourceClass(rootResourceClass);
      this.embeddedResourceDefinitions = embeddedResourceDefinition;
   }


   /**
    * The links JSON, the root object and each embedded object are shared with the original. Only
    * the definition map and the per-class lists are new, so adding to one copy does not change the
    * other.
    */
   public ValidatableHal(final ValidatableHal original) {
      setLinks(original.getLinks());

      // A root object wins over a bare root class, because setRootResource re-derives the class
      // from the object's runtime type.
      if((original.getRootResourceClass() != null) && (original.getRootResource() == null))
         setRootResourceClass(original.getRootResourceClass());
      else if(original.getRootResource() != null)
         setRootResource(original.getRootResource());

      if((original.getEmbeddedResourceDefinitions() != null) && (!original.getEmbeddedResourceDefinitions().isEmpty())) {
         // A LinkedHashMap keeps the original's iteration order, so definitions stay in the same
         // order as in the original.
         embeddedResourceDefinitions = new LinkedHashMap<>();

         for(Map.Entry<String, Class> entry : original.getEmbeddedResourceDefinitions().entrySet())
            embeddedResourceDefinitions.put(entry.getKey(), entry.getValue());
      }

      // Read through the field because there is no getter; a null or empty original leaves this
      // copy's map null.
      if((original.embeddedResources != null) && (!original.embeddedResources.isEmpty())) {
         embeddedResources = new LinkedHashMap<>();

         for(Map.Entry<Class, List<Object>> classListEntry : original.embeddedResources.entrySet()) {
            List<Object> objects = new ArrayList<>();

            for(Object o : classListEntry.getValue())
               objects.add(o);

            embeddedResources.put(classListEntry.getKey(),objects);
         }
      }
   }


   /** @return The contents of the HAL object */
   public JSONObject getLinks() {
      return links;
   }


   public void setLinks(JSONObject links) {
      this.links = links;
   }


   /** @return The class that represents the HAL root resource */
   public Class getRootResourceClass() {
      return rootResourceClass;
   }


   public void setRootResourceClass(Class rootResourceClass) {
      this.rootResourceClass = rootResourceClass;
   }


   /**
    * @return Definitions for resources that will be embedded into the HAL
    */
   public HashMap<String, Class> getEmbeddedResourceDefinitions() {
      return embeddedResourceDefinitions;
   }


   /** @return The root HAL resource represented as a Java object */
   public Object getRootResource() {
      return rootResource;
   }


   public void setRootResource(Object rootResource) {
      this.rootResource = rootResource;

      // Setting null clears the object but keeps the previous root class.
      if(rootResource != null)
         setRootResourceClass(rootResource.getClass());
   }


   /**
    * @param key       The key used for the HAL object
    * @param resources Resources to be added to the HAL object
    *
    * @throws Exception Thrown if the resource cannot be added to the HAL object
    * @see #addEmbeddedResource(String, Object)
    */
   public void addEmbeddedResources(String key, Object... resources) throws Exception {
      // Only a null array is skipped here; null elements are skipped one by one in
      // addEmbeddedResource.
      if(resources == null)
         return;

      for(Object resource : resources)
         addEmbeddedResource(key, resource);
   }


   /**
    * Adds the embedded resource to the HAL
    *
    * @param key              A defined key that matches the class of the embedded resource
    * @param embeddedResource The resource to be added
    *
    * @throws Exception Thrown if something went wrong during adding the embedded resource
    */
   public void addEmbeddedResource(String key, Object embeddedResource) throws Exception {
      // Null is ignored because its class is needed as the grouping key.
      if(embeddedResource == null)
         return;

      if(embeddedResources == null)
         embeddedResources = new LinkedHashMap<>();

      // Grouping uses the exact runtime class, so a subclass instance goes into its own list,
      // separate from its parent's list. A blank key still stores the resource, only without a
      // definition.
      Class clazz = embeddedResource.getClass();

      // Define the embedded resource under the given key
      if(StringUtils.isNotBlank(key))
         defineEmbeddedResource(key, clazz);

      List<Object> classResources = embeddedResources.get(clazz);

      if(classResources == null) {
         classResources = new ArrayList<>();
         classResources.add(embeddedResource);
         embeddedResources.put(clazz, classResources);
      }
      else
         classResources.add(embeddedResource);
   }


   /**
    * Defines an embedded resource entry in the HAL that can have multiple instances added by {@link
    * #addEmbeddedResource(String, Object)}.
    *
    * @param key           The key associated with the defined resource
    * @param resourceClass The associated class for the defined resource
    *
    * @throws Exception if the key is blank or the resource class is null.
    */
   public void defineEmbeddedResource(String key, Class resourceClass) throws Exception {
      // Redefining an existing key replaces its class. One class may sit under several keys.
      if(StringUtils.isBlank(key))
         throw new Exception("Key cannot be blank.");
      else if(resourceClass == null)
         throw new Exception("Resource class cannot be null.");

      if(embeddedResourceDefinitions == null)
         embeddedResourceDefinitions = new LinkedHashMap<>();

      embeddedResourceDefinitions.put(key, resourceClass);
   }


   @Override
   public void validateState() throws ValidationException {
      // Resources that do not implement IValidatable are skipped without error. Null embedded
      // elements cannot occur because addEmbeddedResource drops them.
      if((getRootResource() != null) && (IValidatable.class.isAssignableFrom(getRootResource().getClass())))
         ((IValidatable)getRootResource()).validateState();

      if(embeddedResources != null) {
         HashMap<Class, List<Object>> embedded = embeddedResources;
         for(List<Object> resources : embedded.values()) for(Object resource : resources) {
            if(IValidatable.class.isAssignableFrom(resource.getClass()))
               ((IValidatable)resource).validateState();
         }
      }
   }


   /**
    * <p> By default will validate the root HAL resources and all embedded resources. <p> Embedded resources will be
    * matched by their order in the HAL.
    *
    * @param hal                           The HAL to be checked against.
    * @param validateFieldsThatAreNullOnMe If the state of the current resource fields is null, should validation of the
    *                                      resource or any embedded resource continue?
    *
    * @throws ValidationException Thrown if any of the root or embedded resources are not valid
    */
   public void validateEquals(ValidatableHal hal, boolean validateFieldsThatAreNullOnMe) throws ValidationException {
      if(hal == null)
         throw new ValidationException("The right-hand-side HAL is NULL!");

      else if((validateFieldsThatAreNullOnMe) && (getRootResource() == null) && (hal.getRootResource() != null))
         throw new ValidationException("The expected HAL root resource is null, but the actual HAL root resource is" +
               " NOT.");

      // The actual root is cast as well, so it must be null or implement IValidatable. Depth
      // starts at 1.
      if((getRootResource() != null) && (IValidatable.class.isAssignableFrom(getRootResource().getClass())))
         validateEquals((IValidatable)getRootResource(), (IValidatable)hal.getRootResource(),
               validateFieldsThatAreNullOnMe, 1);

      if((validateFieldsThatAreNullOnMe) && (embeddedResources == null) && (hal.embeddedResources != null))
         throw new ValidationException("The expected HAL embedded resources are null, but the actual HAL embedded " +
               "resources are NOT.");

      if(embeddedResources != null) {
         HashMap<Class, List<Object>> embedded = embeddedResources;

         // Only classes present on this side are checked, so extra classes on the actual side
         // pass. Empty lists are skipped. The first element's class equals the list's key, and
         // elements are compared pairwise in insertion order.
         for(List<Object> resources : embedded.values()) if(!resources.isEmpty()) {
            Class clazz = resources.get(0).getClass();
            Object[] myResObjs = getEmbeddedResources(clazz);
            Object[] rhsResObjs = hal.getEmbeddedResources(clazz);

            validateEqualArrays(myResObjs, rhsResObjs, validateFieldsThatAreNullOnMe, clazz.getSimpleName(), 1);
         }
      }
   }


   /** Gets embedded resources */
   public <T> T[] getEmbeddedResources(Class<T> clazz) {
      // Returns an empty array typed to clazz, or Object[0] for a null clazz, so callers never get
      // null.
      if(embeddedResources == null)
         return (T[])(clazz == null ? new Object[0] : Array.newInstance(clazz, 0));

      List<T> resources = (List<T>)embeddedResources.get(clazz);

      if(resources == null)
         return (T[])(clazz == null ? new Object[0] : Array.newInstance(clazz, 0));

      // A runtime-typed array lets callers assign the result to T[] without a ClassCastException.
      // It is a fresh array, so changing it leaves the stored list unchanged.
      T[] resourceArray = (T[])Array.newInstance(clazz, resources.size());
      return resources.toArray(resourceArray);
   }
}
