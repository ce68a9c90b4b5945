package com.melvivik.qa.common.configuration;

import java.net.URL;
import java.util.List;

import org.apache.commons.configuration.ConfigurationException;

/**
 * Lookup contract for configuration values. Every getter takes a default that is returned when
 * nothing matches the key.
 */
public interface Configuration {

	//TODO: Should this protocol drive reloadable functionality into the interface?
	void reloadConfiguration(List<URL> urls) throws ConfigurationException;


	/**
	 * Uses the supplied namespace and node Xpath expressions to retrieve the value,
	 * to be used in conjunction with the getConfigNamespace method. For example
	 * using namespaceXpath "com/melvivik/qa/common/configuration/xml/XmlConfigurationTest"
	 * and nodeXpath "fooBar/name" will attempt to retrieve the value from
	 * /com/melvivik/qa/common/configuration/xml/XmlConfigurationTest/fooBar/name
	 *
	 * @param namespaceXpath the namespace xpath
	 * @param nodeXpath the node xpath
	 * @param defaultValue the value to return if there is no match
	 * @return the value
	 */
	String getString(String namespaceXpath, String nodeXpath, String defaultValue);
	/**
	 * Same namespace-plus-node lookup as getString, for int, boolean, Long and List values.
	 */
	int getInt(String namespaceXpath, String nodeXpath, int defaultValue);
	boolean getBoolean(String namespaceXpath, String nodeXpath, boolean defaultValue);
	/**
	 * Takes and returns a boxed Long, unlike the single-key getLong. XmlConfiguration unboxes the
	 * default, so it must not be null there.
	 */
	Long getLong(String namespaceXpath, String nodeXpath, Long defaultValue);
	List<Object> getList(String namespaceXpath, String nodeXpath, List<Object> defaultValue);

	/**
	 * Convenience method if you wish to take matters into your own hands.
	 * Using this technique you would need to supply the entire namespace pathing.
	 * Example "com/melvivik/qa/common/configuration/xml/XmlConfigurationTest/fooBar/name".
	 * In most cases you'll want to use the above method. This method is not recommended
	 * being as it ties a test to the code. If someone was to change the package name
	 * of the class and not realise the config values were named after the class they
	 * just broke your build. Its your decission and you can do if you want.
	 * 
	 * @param key the full xpath of the value
	 * @param defaultValue the value to return if there is no match
	 * @return the value
	 */
	boolean getBoolean(String key, boolean defaultValue);
	/**
	 * Single-key forms for the other types. The key is the full path, as in getBoolean above.
	 */
	int getInt(String key, int defaultValue);
	String getString(String key, String defaultValue);
	long getLong(String key, long defaultValue);
	List<Object> getList(String key, List<Object> defaultValue);

	/**
	 * The provided class' canonical name is transformed 
	 * into a namespace that is relative to the properties 
	 * declared within the configuration XML. Use this namespace
	 * and your unique path your test within your CUT to ensure
	 * you get the values you desire.
	 * @param clazz the class to derive the namespace from
	 * @return the canonical name with '.' replaced by '/'
	 */
	String getConfigNamespace(Class clazz);
}
