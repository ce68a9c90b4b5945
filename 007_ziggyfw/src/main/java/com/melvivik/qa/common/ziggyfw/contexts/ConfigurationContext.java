package com.melvivik.qa.common.ziggyfw.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the injected Configuration and an ordered list of lookup namespaces, where index 0 is
 * looked at first. Dots in names are stored as slashes.
 */
public class ConfigurationContext extends com.melvivik.qa.common.ziggyfw.datastructures.Cloneable {
    
    protected Configuration configuration;
    
    /**
     * Excluded so the logger does not appear in toString().
     */
    @ToString(exclude = true)
    Logger logger = LoggerFactory.getLogger(ConfigurationContext.class);

    private List<String> configNamespaces = new ArrayList<String>();

    public ConfigurationContext() {
        // Do nothing
    }

    /**
     * Copies the namespace entries into this context's own list, so later edits do not cross over.
     * The Configuration reference is shared.
     */
    public ConfigurationContext(ConfigurationContext original) {
        this.configuration = original.configuration;
        if (original.configNamespaces != null) {
            configNamespaces.addAll(original.configNamespaces);
        }
    }

    /**
     * Returns the last config namespace in the list, or null if none is set.
     * 
     * @return
     */
    public String getConfigNamespace() {
        // Returns the last entry, not the first one looked at. After insertConfigNamespace("a.b")
        // then insertConfigNamespace("c"), the list is [c, a/b] and this returns "a/b".
        if (configNamespaces.size() > 0) {
            logger.trace("Returning config namespace: " + configNamespaces.get(configNamespaces.size() - 1));            
            return configNamespaces.get(configNamespaces.size() - 1); 
        } else {
            logger.trace("No config namespaces set.");
            return null;
        }
    }

    /**
     * Clears existing config namespaces and sets this single config namespace.
     * 
     * @param configNamespace
     * @return
     */
    public ConfigurationContext setConfigNamespace(String configNamespace) {
        logger.trace("Set Config Namespace: clearing existing config namespaces");
        clearConfigNamespaces();
        logger.trace("Set Config Namespace: Setting config namespace to " + formatConfigNamespace(configNamespace));
        // The value is formatted again inside insertConfigNamespace; repeating the dot-to-slash
        // replace changes nothing.
        insertConfigNamespace(formatConfigNamespace(configNamespace));
        return this;
    }

    private String formatConfigNamespace(String configNamespace) {
        // A null name throws NullPointerException here, so add, insert, set and remove all reject
        // null. For example, "com.x.Y" becomes "com/x/Y".
        String formattedConfigNamespace = configNamespace.replace('.', '/');
        logger.trace(String.format("Converting config namespace '%s' to '%s'", configNamespace, formattedConfigNamespace));
        return formattedConfigNamespace;
    }

    /**
     * Adds the config namespace passed in to the top of the config namespace list so the value is first to be looked at. 
     * 
     * @param configNamespace
     * @return
     */
    public ConfigurationContext insertConfigNamespace(String configNamespace) {
        String namespace = formatConfigNamespace(configNamespace);
        // Only an identical top entry is skipped; the same name deeper in the list is added again.
        if (configNamespaces.size() == 0 || !configNamespaces.get(0).equals(namespace)) {
            logger.trace("Insert config namespace: " + namespace);
            configNamespaces.add(0, namespace);
        }
        
        return this;
    }

    /**
     * Clears all configNamespaces.
     * 
     * @return
     */
    public ConfigurationContext clearConfigNamespaces() {
        logger.trace("Removing all config namespaces.");
        configNamespaces.clear();
        return this;
    }

    /**
     * Clears existing config namespaces and sets single config namespace to
     * clazz.Canonical name.
     * 
     * @param clazz
     * @return
     */
    public ConfigurationContext setConfigNamespace(Class clazz) {
        return setConfigNamespace(clazz.getCanonicalName());
    }

    /**
     * Returns the live list, so changes made through it affect lookups.
     */
    public List<String> getConfigNamespaces() {
        return configNamespaces;
    }

    /**
     * Adds the config namespace passed in to the top of the config namespace
     * list (set namespace to be first to be looked at) to provide shortcutting
     * capabilities. Will not add duplicates on top of duplicates.
     * 
     * @param clazz
     * @return
     */
    public ConfigurationContext insertConfigNamespace(Class clazz) {
        return insertConfigNamespace(clazz.getCanonicalName());
    }

    /**
     * Adds the config namespace passed in to the bottom of the config namespace
     * list (set namespace to be last to be looked at) to provide overriding
     * capabilities. Will not add duplicates on top of duplicates.
     * 
     * @param clazz
     * @return
     */
    public ConfigurationContext addConfigNamespace(Class clazz) {
        return addConfigNamespace(clazz.getCanonicalName());
    }

    /**
     * Adds the config namespace passed in to the bottom of the config namespace
     * list (set namespace to be last to be looked at) to provide overriding
     * capabilities. Will not add duplicates on top of duplicates.
     * 
     * @param configNamespace
     * @return
     */
    public ConfigurationContext addConfigNamespace(String configNamespace) {
        String namespace = formatConfigNamespace(configNamespace);
        int size = configNamespaces.size();

        // Only an identical bottom entry is skipped; the same name elsewhere is added again.
        if (size == 0 || !configNamespaces.get(size - 1).equals(namespace)) {
            logger.trace("Adding config namespace: " + namespace);
            configNamespaces.add(namespace);
        }
        
        return this;
    }

    /**
     * Removes passed class's canonical name as part of config namespace chain
     * 
     * @param clazz
     * @return
     */
    public ConfigurationContext removeConfigNamespace(Class clazz) {
        return removeConfigNamespace(clazz.getCanonicalName());
    }

    /**
     * Removes passed string as part of config namespace chain
     * 
     * @param configNamespace
     * @return
     */
    public ConfigurationContext removeConfigNamespace(String configNamespace) {
        String namespace = formatConfigNamespace(configNamespace);
        logger.trace("Removing config namespace: " + namespace);
        // List.remove drops only the first occurrence; any later duplicates stay.
        configNamespaces.remove(namespace);
        return this;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
    
    /**
     * Guice calls this setter after construction, so configuration is still null inside the no-arg
     * constructor.
     */
    @Inject
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
}
