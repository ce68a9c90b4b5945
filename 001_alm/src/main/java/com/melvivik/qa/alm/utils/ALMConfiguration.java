/*
 * Builds one Properties object during class initialization and exposes it as a public static,
 * mutable field. If the file is missing or unreadable, this is logged, and only the alm.* system
 * properties remain.
 */
package com.melvivik.qa.alm.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ALM settings: the classpath resource alm.properties, with every system property named
 * alm.* put over it. Read once, when the class loads.
 */
public class ALMConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(ALMConfiguration.class);

    public static final Properties properties = load();

    private static Properties load() {
        Properties loaded = new Properties();
        try (InputStream in = ALMConfiguration.class.getClassLoader().getResourceAsStream("alm.properties")) {
            if (in != null) {
                loaded.load(in);
            } else {
                logger.error("alm.properties was not found on the classpath");
            }
        } catch (IOException e) {
            logger.error("alm.properties could not be read", e);
        }
        // System properties win. An alm.* key set on the JVM, such as alm.link.port from the suite
        // base class, replaces the file's value. Setting one after this class has loaded changes
        // nothing here.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("alm.")) {
                loaded.setProperty(name, System.getProperty(name));
            }
        }
        return loaded;
    }
}
