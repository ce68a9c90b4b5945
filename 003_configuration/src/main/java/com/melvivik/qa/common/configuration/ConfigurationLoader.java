/*
 * Turns a comma-separated list of config file names into URLs and loads them into one merged
 * configuration. provideUrls resolves each name on the classpath first and falls back to a file:
 * URL. loadCombinedConfiguration then picks an XML or properties reader by file extension and adds
 * each result to a CombinedConfiguration that is queried with XPath-style keys. XmlConfiguration
 * and the Guice module both get their URL list from here.
 */
package com.melvivik.qa.common.configuration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.CombinedConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.MergeCombiner;
import org.apache.commons.configuration.tree.NodeCombiner;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationLoader {

    private static Logger logger = LoggerFactory.getLogger(ConfigurationLoader.class);
    
    public static List<URL> provideUrls() {
        // Reads the system property configfiles, e.g. -Dconfigfiles=base.xml,local.properties;
        // when it is unset an empty list is returned, so nothing is loaded and nothing fails.
        String filenames = System.getProperty("configfiles");
        if (filenames == null) {
            logger.warn("System property configfiles not set. Configuration not loading.");
            return new ArrayList<URL>();
        }
        return provideUrls(filenames);
    }
    
    public static List<URL> provideUrls(String filenames) {

        List<URL> urls = new ArrayList<URL>();
        // Names are used exactly as split, so spaces around the commas stay part of each name.
        String[] configFiles = filenames.split(",");

        logger.debug("Config files: " + filenames);
        logger.info("Loading " + Integer.toString(configFiles.length) + " config files.");

        for (String filename : configFiles) {
            logger.trace("Finding config " + filename);
            // The class loader lookup wins; only when it finds nothing is the name treated as a
            // file path.
            URL url = ConfigurationLoader.class.getClassLoader().getResource(filename);
            if (url == null) {
                logger.trace("Config " + filename + " not found by class loader.");
                try {
                    // The file: URL is built without checking that the file exists, so a missing
                    // file only surfaces when the configuration is loaded.
                    url = new URL("file:" + filename);
                } catch(MalformedURLException e) {
                    logger.debug("Something went wrong: " + e.getMessage());
                }
            }
            if (url != null) {
                urls.add(url);
            } else {
                logger.warn("Config " + filename + " not found.");
            }
        }
        return urls;
    }
        
    public static CombinedConfiguration loadCombinedConfiguration(List<URL> urls) throws ConfigurationException {

        NodeCombiner combiner = new MergeCombiner();
        // Nodes from all sources are merged into one tree, and the XPath engine makes keys
        // slash-separated paths such as com/foo/Bar/name.
        CombinedConfiguration newConfig = new CombinedConfiguration(combiner);
        newConfig.setExpressionEngine(new XPathExpressionEngine());

        for (URL url : urls) {
            logger.info("Loading config " + url);

            String file = url.toExternalForm();
            // The reader is chosen from the URL's ending, case-sensitively. Any other ending is
            // logged and skipped, while a file that fails to parse throws ConfigurationException
            // and aborts the whole load.
            if (file.endsWith(".xml")) {
                XMLConfiguration aConfig = new XMLConfiguration(url);
                newConfig.addConfiguration(aConfig);
            } else if (file.endsWith(".props")
                    || file.endsWith(".properties")
                    || file.endsWith(".config")
                    || file.endsWith(".cfg")) {
                PropertiesConfiguration aConfig = new PropertiesConfiguration(url);
                newConfig.addConfiguration(aConfig);
            } else {
                logger.error("Unknown file type for configuration file" + file);
            }
        }

        return newConfig;
    }
    
}
