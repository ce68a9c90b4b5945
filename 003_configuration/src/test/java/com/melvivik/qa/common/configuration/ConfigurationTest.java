/*
 * Checks the configuration layer. The Guice module loads the files named in the comma-separated
 * configfiles system property. A value is found either by a namespace plus a key or by a
 * slash-separated path, and the given default is returned when nothing matches. A system property
 * formed from the namespace with slashes turned into dots, then a dot and the key, takes
 * precedence over the file. For example, com/melvivik/qa/sample/Context plus host becomes
 * com.melvivik.qa.sample.Context.host.
 */
package com.melvivik.qa.common.configuration;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.google.inject.Guice;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;

import java.util.Arrays;
import java.util.List;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

public class ConfigurationTest {

    private static final String NAMESPACE = "com/melvivik/qa/sample/Context";

    @AfterMethod
    public void clearProperties() {
        System.clearProperty("configfiles");
        System.clearProperty("com.melvivik.qa.sample.Context.host");
    }

    @Test
    public void loadsTheXmlAndPropertiesFilesNamedByConfigfiles() {
        System.setProperty("configfiles", "configuration-test.xml,configuration-test.properties");
        // The injector provides Configuration, so the configfiles property must be set before this
        // call.
        Configuration configuration = Guice.createInjector(new XmlConfigurationModule()).getInstance(Configuration.class);

        assertEquals(configuration.getString(NAMESPACE, "host", "none"), "xml-host");
        assertEquals(configuration.getInt(NAMESPACE, "port", -1), 18080);
        assertTrue(configuration.getBoolean(NAMESPACE, "enabled", false));
        // A repeated element under names gives all of its values as a list, in file order.
        assertEquals(configuration.getList(NAMESPACE, "names/name", null), Arrays.<Object>asList("first", "second"));
        // A path with no value returns the default list unchanged.
        assertEquals(configuration.getList("no/such/key", Arrays.<Object>asList("dflt")), Arrays.<Object>asList("dflt"));
        assertEquals(configuration.getString("Tokenizers/PiTokenizer/HttpContext/path", null), "/tokens");
        assertEquals(configuration.getLong("timeout", 0L), 2500L);
        assertEquals(configuration.getString(NAMESPACE, "missing", "fallback"), "fallback");
        // The namespace of a class is its package and simple name joined with slashes.
        assertEquals(configuration.getConfigNamespace(ConfigurationTest.class), "com/melvivik/qa/common/configuration/ConfigurationTest");
    }

    @Test
    public void aSystemPropertyOverridesTheFile() throws Exception {
        // The configuration is built directly from URLs, without Guice. The property is set only
        // after the configuration exists, yet it still wins, so properties are read at lookup
        // time.
        List<java.net.URL> urls = ConfigurationLoader.provideUrls("configuration-test.xml");
        Configuration configuration = XmlConfiguration.getInstance(urls);
        System.setProperty("com.melvivik.qa.sample.Context.host", "from-property");

        assertEquals(configuration.getString(NAMESPACE, "host", "none"), "from-property");
    }

    @Test
    public void anUnknownFileIsLookedUpOnDiskAndEmptyConfigurationGivesDefaults() {
        // A name not found as a resource becomes a file URL relative to the working directory.
        assertEquals(ConfigurationLoader.provideUrls("no-such-file.xml").get(0).toString(), "file:no-such-file.xml");

        // An empty configuration answers every lookup with the default passed in.
        Configuration empty = new EmptyConfiguration();
        assertEquals(empty.getString(NAMESPACE, "host", "default"), "default");
        assertEquals(empty.getInt(NAMESPACE, "port", 7), 7);
    }
}
