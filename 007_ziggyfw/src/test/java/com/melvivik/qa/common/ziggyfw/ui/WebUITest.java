/*
 * Drives the UI layer with an HtmlUnit browser over static HTML pages from the test classpath.
 * OrdersPage wraps one browser and the last page it loaded, and OrderRow reads one row's status
 * and total cells by ids built from the row id. The two context classes map each property name to
 * the getter that captures it. Executors come from a Guice injector over UIModule and run through
 * ExecutionDriver. The page test navigates, captures values and expects a ValidationException when
 * the expected title differs. The row test fills expected values with the build executor, changes
 * the page and captures again.
 */
package com.melvivik.qa.common.ziggyfw.ui;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.ui.modules.UIModule;
import com.melvivik.qa.common.ziggyfw.ui.validators.UIContextValidator;
import com.melvivik.qa.common.ziggyfw.ui.web.contexts.WebPageContext;
import com.melvivik.qa.common.ziggyfw.ui.web.contexts.WebPageUIObject;
import com.melvivik.qa.common.ziggyfw.ui.web.contexts.WebPieceContext;
import com.melvivik.qa.common.ziggyfw.ui.web.contexts.WebUIObject;
import com.melvivik.qa.common.ziggyfw.ui.web.executors.BasicWebPageExecutor;
import com.melvivik.qa.common.ziggyfw.ui.web.executors.BasicWebPieceBuildExecutor;
import com.melvivik.qa.common.ziggyfw.ui.web.executors.BasicWebPieceExecutor;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class WebUITest {

    /** A page object over an HtmlUnit browser. */
    public static class OrdersPage implements WebPageUIObject {
        private final WebClient browser;
        /**
         * Null until navigateToUrl runs, so getPageTitle and getCurrentUrl throw
         * NullPointerException before the first navigation.
         */
        private HtmlPage page;

        public OrdersPage(WebClient browser) {
            this.browser = browser;
        }

        public String getWebPageUrl() {
            return getCurrentUrl();
        }

        /**
         * Setting the URL loads the page, so it replaces the held page as a side effect.
         */
        public void setWebPageUrl(String url) {
            navigateToUrl(url);
        }

        public String getPageTitle() {
            return page.getTitleText();
        }

        public String navigateToUrl(String url) {
            try {
                // getPage throws checked exceptions; they are rethrown as IllegalStateException,
                // so a load failure reaches the executor unchecked.
                page = browser.getPage(url);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return getCurrentUrl();
        }

        public void endBrowserSession() {
            // In these tests this closes the shared class-wide WebClient, not just this page.
            browser.close();
        }

        public String getCurrentUrl() {
            return page.getUrl().toString();
        }
    }

    /** One order row of the page. */
    public static class OrderRow implements WebUIObject {
        private final OrdersPage ordersPage;
        private final String id;

        public OrderRow(OrdersPage ordersPage, String id) {
            this.ordersPage = ordersPage;
            this.id = id;
        }

        public String getStatus() {
            // Reads the owning page's current HtmlPage, so after navigating elsewhere the same row
            // reads the new page; for id order-1 this looks up "order-1-status".
            return ordersPage.page.getElementById(id + "-status").getTextContent();
        }

        public String getTotal() {
            return ordersPage.page.getElementById(id + "-total").getTextContent();
        }

        public String getCurrentUrl() {
            return ordersPage.getCurrentUrl();
        }
    }

    public static class OrdersPageContext extends WebPageContext<OrdersPage> {
        public OrdersPageContext(String url, OrdersPage page) throws Exception {
            super(url, page);
        }

        public void initProperties() {
            try {
                // Declares property title with expected value Orders, the flag true and the getter
                // getPageTitle by name.
                createContextProperty("title", "Orders", true, "getPageTitle");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class OrderRowContext extends WebPieceContext<OrderRow> {
        public OrderRowContext(OrderRow row) throws Exception {
            super(row);
        }

        public void initProperties() {
            try {
                // No expected values are given; the build executor takes them from the row itself.
                createContextProperty("status", "getStatus");
                createContextProperty("total", "getTotal");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class LoadPageExecutor extends BasicWebPageExecutor<OrdersPageContext> {
        public void execute(OrdersPageContext context) throws Exception {
            // Navigation must happen before the capture because the getters read the page that
            // navigateToUrl stores; the target is the expected value of the page URL property.
            context.getPageObject().navigateToUrl(context.getPageUrl().getExpectedValue());
            context.captureAllActualValues();
        }
    }

    public static class CaptureRowExecutor extends BasicWebPieceExecutor<OrderRowContext> {
        public void execute(OrderRowContext context) throws Exception {
            context.captureAllActualValues();
        }
    }

    /**
     * One injector per test instance, shared by both tests.
     */
    private final Injector injector = Guice.createInjector(new UIModule());
    private WebClient browser;

    @BeforeClass
    public void openBrowser() {
        // Opened once per class and closed with alwaysRun, so it is released even when setup or a
        // test fails.
        browser = new WebClient();
    }

    @AfterClass(alwaysRun = true)
    public void closeBrowser() {
        browser.close();
    }

    private static String page(String name) {
        // Resolves /ui/name on the test classpath to a URL string; a missing resource makes
        // getResource return null and this line throw.
        return WebUITest.class.getResource("/ui/" + name).toString();
    }

    @Test
    public void pageExecutorLoadsThePageAndTheValidatorChecksIt() throws Exception {
        ExecutionDriver<OrdersPageContext> driver = new ExecutionDriver<>(injector.getInstance(LoadPageExecutor.class));
        OrdersPageContext context = new OrdersPageContext(page("orders.html"), new OrdersPage(browser));
        driver.execute(context);
        assertEquals(context.getContextProperty("title").getCapturedValue(), "Orders");

        OrdersPageContext wrongTitle = new OrdersPageContext(page("orders.html"), new OrdersPage(browser));
        // Overriding the title expectation with Invoices makes the captured Orders disagree, so
        // the driver's validation throws.
        wrongTitle.createContextProperty("title", "Invoices", true, "getPageTitle");
        expectThrows(ValidationException.class, () -> driver.execute(wrongTitle));
    }

    @Test
    public void buildExecutorTakesExpectedValuesFromThePieceAndThePieceExecutorChecksThem() throws Exception {
        OrdersPage ordersPage = new OrdersPage(browser);
        ordersPage.navigateToUrl(page("orders.html"));
        OrderRowContext row = new OrderRowContext(new OrderRow(ordersPage, "order-1"));
        // The anonymous Key subclass keeps the generic type argument, so Guice resolves the
        // executor parameterised by OrderRowContext.
        new ExecutionDriver<>(injector.getInstance(new Key<BasicWebPieceBuildExecutor<OrderRowContext>>() { })).execute(row);
        assertEquals(row.getContextProperty("status").getExpectedValue(), "Shipped");
        // Returning without an exception here shows the build step gave every property a value.
        UIContextValidator.validateNoBlankProperties(row);

        // Same row object, new page: the row now reads the changed page's cells.
        ordersPage.navigateToUrl(page("orders-changed.html"));
        ExecutionDriver<OrderRowContext> driver = new ExecutionDriver<>(injector.getInstance(CaptureRowExecutor.class));
        // Capturing on the changed page must fail, and its message must name the new status
        // Cancelled.
        ValidationException changed = expectThrows(ValidationException.class, () -> driver.execute(row));
        assertTrue(changed.getMessage().contains("Cancelled"), changed.getMessage());
        expectThrows(ValidationException.class, () -> UIContextValidator.validateNoBlankProperties(row));
    }
}
