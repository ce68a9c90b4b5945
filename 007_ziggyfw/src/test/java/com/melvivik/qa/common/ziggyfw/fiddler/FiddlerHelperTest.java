/*
 * Checks FiddlerHelper and the HTTP proxy setting against two LoggingProxyStub servers started on
 * free ports. One server acts as the logging proxy and the other as a target site. The proxy port
 * goes into a system property before the Guice injector is built, and the proxy switch is set
 * inside the proxy test before its HttpContext is created. Log entries are polled rather than read
 * once, because the helper's short requests may return before the stub has logged them.
 */
package com.melvivik.qa.common.ziggyfw.fiddler;

import static org.testng.Assert.assertEquals;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.fiddler.helpers.FiddlerHelper;
import com.melvivik.qa.common.ziggyfw.fiddler.modules.FiddlerModule;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.executiondrivers.HttpExecutionDriver;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.stubs.fiddler.LoggingProxyStub;

import java.util.Arrays;
import java.util.List;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class FiddlerHelperTest {

    private static final String PROXY = "com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext.proxy.";

    private LoggingProxyStub fiddler;
    private LoggingProxyStub target;
    private Injector injector;

    @BeforeClass
    public void startStandIns() throws Exception {
        fiddler = new LoggingProxyStub();
        // Port 0 lets the system choose a free port; getPort reports the one actually bound.
        fiddler.start(0);
        target = new LoggingProxyStub();
        target.start(0);
        // The property is keyed by HttpContext's proxy settings, so every context this injector
        // builds points its proxy port at the logging stub.
        System.setProperty(PROXY + "port", "" + fiddler.getPort());
        injector = Guice.createInjector(new XmlConfigurationModule(), new HttpModule(), new FiddlerModule());
    }

    @AfterClass(alwaysRun = true)
    public void stopStandIns() {
        // Cleared even if setup or a test failed, so the proxy settings cannot leak into other
        // test classes in the same JVM.
        System.clearProperty(PROXY + "port");
        System.clearProperty(PROXY + "enabled");
        fiddler.stop();
        target.stop();
    }

    /** The helper's requests have a 10 ms timeout, so the stand-in may still be answering. */
    private static LoggingProxyStub.Entry awaitTitle(LoggingProxyStub stub, String title) throws InterruptedException {
        // Up to 100 scans with a 20 ms pause between them allow about 2000 ms of waiting before
        // the assertion fails.
        for (int i = 0; i < 100; i++) {
            for (LoggingProxyStub.Entry entry : stub.logged) {
                if (entry.title.equals(title)) {
                    return entry;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Nothing was logged under " + title + " in " + stub.logged.size() + " entries");
    }

    @Test
    public void logsATitleAndAMessage() throws Exception {
        FiddlerHelper helper = injector.getInstance(FiddlerHelper.class);
        helper.logToFiddler("Sign in test");
        helper.logToFiddler(getClass(), getClass().getMethod("logsATitleAndAMessage"), "FAIL", "Expected 200, got 500");

        LoggingProxyStub.Entry title = awaitTitle(fiddler, "Sign in test");
        assertEquals(title.method, "GET");
        // The test expects the two-argument form to log under the title "result/class name.method
        // name", by POST, with the text as the message.
        LoggingProxyStub.Entry message = awaitTitle(fiddler, "FAIL/" + getClass().getName() + ".logsATitleAndAMessage");
        assertEquals(message.method, "POST");
        assertEquals(message.message, "Expected 200, got 500");
    }

    @Test
    public void requestWithProxyEnabledGoesThroughTheProxy() throws Exception {
        System.setProperty(PROXY + "enabled", "true");
        HttpContext context = injector.getInstance(HttpContext.class);
        context.setRequestHost("127.0.0.1").setRequestPort(target.getPort()).setRequestPath("/orders");

        injector.getInstance(HttpExecutionDriver.class).execute(context);

        List<String> expected = Arrays.asList("GET http://127.0.0.1:" + target.getPort() + "/orders");
        // A proxy receives the absolute URI, so this list shows that the request went through the
        // logging stub, which forwarded it to the target.
        assertEquals(fiddler.forwarded, expected);
        awaitTitle(target, "orders");
        assertEquals(context.getReturnedResponseBody(), "logged");
    }
}
