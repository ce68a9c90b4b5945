/*
 * Answers Configuration lookups from a merged set of config files, and lets JVM system properties
 * and environment variables override file values. A static getInstance keeps one shared object and
 * reloads it when asked with a different URL list. Guice can also build one through the injected
 * constructor, which does not set that shared field, so the two paths give separate objects. Each
 * namespace-based getter joins namespace and node with a slash and forwards to the full-key
 * getter. That getter maps the key to a dotted name for the overrides before reading the
 * CombinedConfiguration.
 */
package com.melvivik.qa.common.configuration;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.net.URL;
import java.util.List;

import org.apache.commons.configuration.CombinedConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.ConfigurationUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class XmlConfiguration implements Configuration {

    //TODO: post lock step - add in features to give the answer the way the logger API works
    //TODO: post lock step - add in adaptors to get the settings from the existing config file layout as well

    private static XmlConfiguration instance = null;


    /**
     * Replaced wholesale by reloadConfiguration; the getters read whatever tree is current.
     */
    protected CombinedConfiguration config;
    private List<URL> urls;

    public static XmlConfiguration getInstance() throws ConfigurationException {
		if (instance == null) {
			// First use resolves URLs from the configfiles system property; later calls return the
			// existing object without re-reading that property.
			List<URL> urls = ConfigurationLoader.provideUrls();
			return getInstance(urls);
		} else {
			return instance;
		}
	}

    public static XmlConfiguration getInstance(List<URL> urls) throws ConfigurationException {
        if (instance == null) {
            instance = new XmlConfiguration(urls);
        }
        
        // Right after construction the lists match, so no second load happens. A later call with a
        // different list, e.g. [a.xml] then [a.xml, b.xml], reloads the shared object for everyone
        // holding it.
        boolean equalLists = instance.urls == null ? urls == null : instance.urls.equals(urls);
        if (!equalLists) {
            instance.reloadConfiguration(urls);
        }
        return instance;
    }

    @Override
    public void reloadConfiguration(List<URL> urls) throws ConfigurationException {
        
    	// A null list keeps the previous tree and URL list unchanged.
    	if (urls == null) return;
    	
        config = ConfigurationLoader.loadCombinedConfiguration(urls);
        // Recorded only after loading succeeds, so a failed load keeps both the old URLs and the
        // old tree.
        this.urls = urls;

        if (logger.isTraceEnabled()) logger.trace(ConfigurationUtils.toString(config));
    }

    @Override
	public String getString(String namespaceXpath, String nodeXpath, String defaultValue) {
		// For example namespace com/foo/BarTest and node fooBar/name give
		// com/foo/BarTest/fooBar/name.
		String xpath = namespaceXpath + "/" + nodeXpath;
		return getString(xpath, defaultValue);
	}

    @Override
	public int getInt(String namespaceXpath, String nodeXpath, int defaultValue) {
		String xpath = namespaceXpath + "/" + nodeXpath;
		return getInt(xpath, defaultValue);
	}

    @Override
	public boolean getBoolean(String namespaceXpath, String nodeXpath, boolean defaultValue) {
		String xpath = namespaceXpath + "/" + nodeXpath;
		return getBoolean(xpath, defaultValue);
	}

    @Override
	public Long getLong(String namespaceXpath, String nodeXpath, Long defaultValue) {
		String xpath = namespaceXpath + "/" + nodeXpath;
		return getLong(xpath, defaultValue.longValue());
	}

    @Override
	public List<Object> getList(String namespaceXpath, String nodeXpath, List<Object> defaultValue) {
		String xpath = namespaceXpath + "/" + nodeXpath;
		return getList(xpath, defaultValue);
	}

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        logger.trace("Getting config value from " + key);

        // Key com/foo/BarTest/flag is looked up as system property com.foo.BarTest.flag, then as
        // an environment variable of the same dotted name; the first non-null value wins over the
        // files.
        String systemPropertyVariable = System.getProperty(key.replace('/', '.'));
        if (systemPropertyVariable != null) {
            logger.trace("Retrieved from system property: " + key + "=" + systemPropertyVariable );
            // parseBoolean yields true only for "true" in any case, so any other override text
            // means false rather than the default.
            return Boolean.parseBoolean(systemPropertyVariable);
        }
        String environmentalVariable = System.getenv(key.replace('/', '.'));
        if (environmentalVariable != null) {
            logger.trace("Retrieved from environmental variable: " + key + "=" + environmentalVariable );
            return Boolean.parseBoolean(environmentalVariable);
        }
        boolean value = config.getBoolean(key, defaultValue);
        logger.trace("Retrieved from config: " + key + "=" + value );
        return value;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        logger.trace("Getting config value from " + key);

        String systemPropertyVariable = System.getProperty(key.replace('/', '.'));
        if (systemPropertyVariable != null) {
            logger.trace("Retrieved from system property: " + key + "=" + systemPropertyVariable );
            // A non-numeric override throws NumberFormatException instead of falling back to the
            // default.
            return Integer.parseInt(systemPropertyVariable);
        }
        String environmentalVariable = System.getenv(key.replace('/', '.'));
        if (environmentalVariable != null) {
            logger.trace("Retrieved from environmental variable: " + key + "=" + environmentalVariable );
            return Integer.parseInt(environmentalVariable);
        }
        int value = config.getInt(key, defaultValue);
        logger.trace("Retrieved from config: " + key + "=" + value );
        return value;
    }

    @Override
    public String getString(String key, String defaultValue) {
        logger.trace("Getting config value from " + key);

        String systemPropertyVariable = System.getProperty(key.replace('/', '.'));
        if (systemPropertyVariable != null) {
            logger.trace("Retrieved from system property: " + key + "=" + systemPropertyVariable );
            return systemPropertyVariable;
        }
        String environmentalVariable = System.getenv(key.replace('/', '.'));
        if (environmentalVariable != null) {
            logger.trace("Retrieved from environmental variable: " + key + "=" + environmentalVariable );
            return environmentalVariable;
        }
        // This lookup only drives the debug message; the default is applied by the two-argument
        // call below.
        if (config.getString(key) == null) {
            logger.debug("Could not find key " + key + ", defaulting to defaultValue \"" + defaultValue + "\".");
        }
        String value = config.getString(key, defaultValue);
        logger.trace("Retrieved from config: " + key + "=" + value );
        return value;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        logger.trace("Getting config value from " + key);

        // Overrides here come from the environment variable only, followed by the file value.
        String environmentalVariable = System.getenv(key.replace('/', '.'));
        if (environmentalVariable != null) {
            logger.trace("Retrieved from environmental variable: " + key + "=" + environmentalVariable );
            return Long.parseLong(environmentalVariable);
        }
        if (StringUtils.isBlank(config.getString(key))) {
            logger.debug("Could not find key " + key + ", defaulting to defaultValue \"" + defaultValue + "\".");
        }
        // The default travels as text, e.g. 30 becomes "30" and parses back to 30; a non-numeric
        // file value throws NumberFormatException.
        long value = Long.parseLong(config.getString(key, Long.toString(defaultValue)));
        logger.trace("Retrieved from config: " + key + "=" + value );
        return value;
    }

    @Override
    public List<Object> getList(String key, List<Object> defaultValue) {
        logger.trace("Getting config value from " + key);

        // No override lookup here. When the key is absent the caller's own list object is
        // returned; otherwise all values under the key are returned.
        if (!config.containsKey(key)) {
            logger.debug("Could not find key " + key + ", defaulting to defaultValue \"" + defaultValue + "\".");
            return defaultValue;
        }
        List<Object> values = config.getList(key);
        logger.trace("Retrieved from config: " + key + "=" + values);
        return values;
    }

	@Override
	public String getConfigNamespace(Class clazz) {
		return clazz.getCanonicalName().replace('.', '/');
	}

	/**
	 * Instance initializers run before the constructor body, so this is already set when the
	 * constructor's reload logs.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	@Inject
	private XmlConfiguration(List<URL> urls) throws ConfigurationException {
		reloadConfiguration(urls);
	}

}
