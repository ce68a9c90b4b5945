/*
 * Guice wiring: the URL list comes from the configfiles system property via ConfigurationLoader,
 * and Configuration resolves to XmlConfiguration, whose injected constructor consumes that list.
 */
package com.melvivik.qa.common.configuration.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.configuration.ConfigurationLoader;
import com.melvivik.qa.common.configuration.XmlConfiguration;

import java.net.URL;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlConfigurationModule extends AbstractModule {
    private Logger logger = LoggerFactory.getLogger(XmlConfigurationModule.class);
	
    @Provides
    public List<URL> providesUrls() {
        return ConfigurationLoader.provideUrls();
    }
    
	protected void configure() {
        // XmlConfiguration is @Singleton, so each injector shares one instance, which is separate
        // from the static getInstance object.
        bind(Configuration.class).to(XmlConfiguration.class);
    }
}
