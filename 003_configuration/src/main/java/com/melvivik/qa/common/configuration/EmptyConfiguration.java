/*
 * A null-object Configuration: every lookup hands back the caller's default unchanged and
 * reloading does nothing, so code can depend on Configuration with no files at all. Only
 * getConfigNamespace does real work, mapping the class's canonical name to a slash path exactly as
 * XmlConfiguration does.
 */
package com.melvivik.qa.common.configuration;

import com.google.inject.Singleton;

import java.net.URL;
import java.util.List;

import org.apache.commons.configuration.ConfigurationException;

@Singleton
public class EmptyConfiguration implements Configuration {

	/**
	 * The public no-argument constructor lets Guice build it when it is bound as Configuration.
	 */
	public EmptyConfiguration(){}

	@Override
	public void reloadConfiguration(List<URL> urls)
			throws ConfigurationException {}

	@Override
	public String getString(String namespaceXpath, String nodeXpath,
                                String defaultValue) {
		return defaultValue;
	}

	@Override
	public int getInt(String namespaceXpath, String nodeXpath, int defaultValue) {
		return defaultValue;
	}

	@Override
	public boolean getBoolean(String namespaceXpath, String nodeXpath,
			boolean defaultValue) {
		return defaultValue;
	}

	@Override
	public Long getLong(String namespaceXpath, String nodeXpath, Long defaultValue) {
		return defaultValue;
	}

	@Override
	public List<Object> getList(String namespaceXpath, String nodeXpath, List<Object> defaultValue) {
		return defaultValue;
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return defaultValue;
	}

	@Override
	public int getInt(String key, int defaultValue) {
		return defaultValue;
	}

	@Override
	public String getString(String key, String defaultValue) {
		return defaultValue;
	}

	@Override
	public long getLong(String key, long defaultValue) {
		return defaultValue;
	}

	@Override
	public List<Object> getList(String key, List<Object> defaultValue) {
		return defaultValue;
	}

	@Override
	public String getConfigNamespace(Class clazz) {
		// For example com.foo.BarTest becomes com/foo/BarTest, the prefix passed to the
		// namespace-based getters.
		return clazz.getCanonicalName().replace('.', '/');
	}
}
