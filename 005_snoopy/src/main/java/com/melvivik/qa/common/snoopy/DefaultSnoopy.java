/*
 * Builds and runs REST test requests through an execution driver, context factory and cloner taken
 * from a Guice injector. Every doXxx overload ends in one path: a context comes from newContext,
 * is turned into a verb-specific context by ValidatableRestContext, and is wrapped in an inner
 * DefaultExecutionBuilder along with the tokenizer and a token entity. The builder's from, with
 * and expect parts write request and expectation settings into that one context. go() then fills
 * in the outer instance's settings (mapper, proxy, timeout, tokens), runs the driver and returns
 * the response value. The outer instance holds the proxy, the global timeout, the
 * exception-catching flag, the retry rules on the shared driver and the list of records from 201
 * responses, and every builder it creates uses them.
 */
package com.melvivik.qa.common.snoopy;

import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.datastructures.ValidatableArray;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.hal.datastructures.ValidatableHal;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.http.rest.executiondrivers.ValidatableRestExecutionDriver;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.StringMapper;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.Tokenizer;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;
import com.rits.cloning.Cloner;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.message.BasicHeader;

/**
 * Builders are inner classes that read proxy, globalRequestTimeout, catchExceptions and
 * restExecutionDriver from this instance when go() runs, so changes to these reach builders that
 * already exist. The tokenizer and the global entity are copied into a builder when it is created.
 */
public class DefaultSnoopy implements Snoopy {

    /**
     * Records returned by requests that got HTTP 201, appended by DefaultExecutionBuilder.go in
     * its finally block; getCreatedRecordsList hands out this same list.
     */
    protected List<Validatable> createdRecords;
    /**
     * One driver is used by every builder of this instance, so changing its global retry rules
     * affects all of their later requests.
     */
    protected ValidatableRestExecutionDriver restExecutionDriver;
    protected ContextFactory contextFactory;
    protected Injector injector;
    /**
     * Used to deep-clone the default context both when it is stored and when it is handed out, so
     * neither the caller's object nor a running request can change the stored template.
     */
    protected Cloner cloner;
    /**
     * Template that newContext uses only when its TClass is exactly the requested class; null
     * means newContext always goes to the factory.
     */
    protected Context defaultContext;

    /**
     * Same as getInjector(false): the HTTP module gets the DEFAULT client config and not the
     * trust-all one.
     */
    public static Injector getDefaultInjector() {
        return getInjector(false);
    }

    /**
     * true selects TRUST_ALL_CONNECTIONS and false selects DEFAULT.
     */
    public static Injector getInjector(boolean useTrustingHttpClient) {
        HttpModule.CLIENT_CONFIG config = useTrustingHttpClient ? HttpModule.CLIENT_CONFIG.TRUST_ALL_CONNECTIONS : HttpModule.CLIENT_CONFIG.DEFAULT;
        return getInjector(config);
    }

    /**
     * Guice.createInjector builds a new injector on every call, so two calls give two separate
     * object graphs.
     */
    public static Injector getInjector(HttpModule.CLIENT_CONFIG config) {
        return Guice.createInjector(new SnoopyModule(config));
    }

    /**
     * Snoopy-wide catch flag. go() swallows an exception when either this flag or the builder's
     * own flag is set.
     */
    protected boolean catchExceptions = false;
    /**
     * The builder whose go, go(int) or goWithRetry was called most recently. It is assigned before
     * the request runs, so it is set even when that request throws.
     */
    protected ExecutionBuilder lastEB;
    /**
     * While false, expect().responseCode with a code of 400 or more clears whatever returned-value
     * expectation was already set on the context.
     */
    protected boolean allowsReturnedObjectsForAllResponseCodes = false;
    /**
     * Copied into a context by prepare only when that context has no proxy of its own.
     */
    protected HttpHost proxy;
    protected Tokenizer<HttpContext> tokenizer;
    /**
     * Handed to builders created through doRequest(T) and the verb overloads that call it, at the
     * moment each builder is made.
     */
    protected TokenEntity globalEntity;
    /**
     * Boxed so that null can mean no global timeout. prepare skips it while it is null.
     */
    protected Integer globalRequestTimeout;

    /**
     * Passes failOnBadSSL = true, which gives the DEFAULT client config.
     */
    public DefaultSnoopy() {
        this(true);
    }

    /**
     * The flag is inverted: failOnBadSSL false asks getInjector for a client that trusts all
     * connections.
     */
    public DefaultSnoopy(boolean failOnBadSSL) {
        this(getInjector(!failOnBadSSL));
    }

    /**
     * The driver, factory and cloner are looked up once here. A later setInjector does not replace
     * them, but getStringMapper and prepare look the mapper up again on each call.
     */
    @Inject
    public DefaultSnoopy(Injector injector) {
        this.injector = injector;
        this.restExecutionDriver = injector.getInstance(ValidatableRestExecutionDriver.class);
        this.contextFactory = injector.getInstance(ContextFactory.class);
        this.cloner = injector.getInstance(Cloner.class);
        this.createdRecords = new ArrayList<Validatable>();
    }

    public ValidatableRestExecutionDriver getRestExecutionDriver() {
        return restExecutionDriver;
    }

    public void setRestExecutionDriver(ValidatableRestExecutionDriver restExecutionDriver) {
        this.restExecutionDriver = restExecutionDriver;
    }

    public ContextFactory getContextFactory() {
        return contextFactory;
    }

    public void setContextFactory(ContextFactory contextFactory) {
        this.contextFactory = contextFactory;
    }

    @Override
    public StringMapper getStringMapper() {
        // Looks up a mapper through the current injector on each call rather than caching one.
        return this.getInjector().getInstance(StringMapper.class);
    }

    @Override
    public Injector getInjector() {
        return injector;
    }

    /**
     * After this, only getStringMapper and prepare use the new injector. The driver, factory and
     * cloner stay the ones taken in the constructor.
     */
    @Override
    public void setInjector(Injector injector) {
        this.injector = injector;
    }

    @Override
    public Tokenizer<HttpContext> getTokenizer() {
        return this.tokenizer;
    }

    @Override
    public void setTokenizer(Tokenizer<HttpContext> tokenizer) {
        this.tokenizer = tokenizer;
    }

    @Override
    public TokenEntity getGlobalEntity() {
        return this.globalEntity;
    }

    @Override
    public void setGlobalEntity(TokenEntity globalEntity) {
        this.globalEntity = globalEntity;
    }

    /**
     * Stored as a plain number. prepare later passes it to setTimeoutSeconds on each context that
     * has no per-request override.
     */
    @Override
    public void setRequestTimeout(int globalRequestTimeout) {
        this.globalRequestTimeout = globalRequestTimeout;
    }

    @Override
    public void removeRequestTimeout() {
        this.globalRequestTimeout = null;
    }

    /**
     * Returns the live list, so caller edits and clearCreateRecordList act on the same list that
     * go() appends to.
     */
    @Override
    public List<Validatable> getCreatedRecordsList() {
        return this.createdRecords;
    }

    /**
     * A null array and null elements are skipped. Duplicates are kept, since the list is appended
     * to without any check.
     */
    @Override
    public void saveCreatedRecord(Validatable... records) {
        if (records != null) {
            for (Validatable record : records) {
                if (record != null) {
                    this.createdRecords.add(record);
                }
            }
        }
    }

    @Override
    public void clearCreateRecordList() {
        this.createdRecords.clear();
    }

    /**
     * Goes straight to the shared driver's global rules, so every builder's later requests retry
     * this way until changed.
     */
    @Override
    public void alwaysRetryOnFail(int retryCount, long retryPauseMilliseconds, long retryTimeout) {
        this.restExecutionDriver.setGlobalRetryRules(retryCount, retryPauseMilliseconds, retryTimeout);
    }

    /**
     * A count, pause and timeout of zero, passed as the driver's global rules.
     */
    @Override
    public void neverRetryOnFail() {
        this.restExecutionDriver.setGlobalRetryRules(0, 0l, 0l);
    }

    @Override
    public void setAllowReturnedObjectsForAllResponseCodes(boolean allow) {
        this.allowsReturnedObjectsForAllResponseCodes = allow;
    }

    @Override
    public boolean allowReturnedObjectsForAllResponseCodes() {
        return this.allowsReturnedObjectsForAllResponseCodes;
    }

    /**
     * Stores a deep clone, so later changes to the caller's context do not alter the template.
     */
    @Override
    public <T extends Context> void setDefaultContext(T context) {
        if (context == null) {
            this.defaultContext = null;
        }
        this.defaultContext = cloner.deepClone(context);
    }

    @Override
    public <T extends Validatable> Context newContext(Class<T> returnedObjectClass) {

        // The classes are compared by identity, so a subclass does not match. For example, with a
        // default TClass of Foo, newContext(Foo.class) clones the default, while
        // newContext(SubFoo.class) goes to the factory. Each call returns a fresh clone, so one
        // request's changes never reach the template.
        if (this.defaultContext != null && this.defaultContext.getTClass() == returnedObjectClass) {
            Context context = cloner.deepClone(this.defaultContext);
            context.setTClass(returnedObjectClass);
            return context;
        } else {
            // No default, or a class mismatch: the factory builds a new context for the requested
            // class.
            return contextFactory.newSnoopyContext(returnedObjectClass);
        }
    }

    /**
     * A blank host (null, empty or whitespace) clears the proxy instead of building an HttpHost.
     * The scheme and port are then ignored.
     */
    @Override
    public void setProxy(String scheme, String host, int port) {
        if (StringUtils.isNotBlank(host)) {
            this.proxy = new HttpHost(host, port, scheme);
        } else {
            this.proxy = null;
        }
    }

    @Override
    public void removeProxy() {
        this.proxy = null;
    }

    /**
     * Asks newContext for Validatable.class, so a stored default context is used only if its
     * TClass is exactly Validatable.class. The result goes through doRequest(T), which attaches
     * the global entity.
     */
    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doRequest() {
        ValidatableRestContext context = this.newContext(Validatable.class);
        return (DefaultExecutionBuilder) doRequest(context);
    }

    /**
     * Same context choice as doRequest(), then doGet(T) converts it to a GET context. The other
     * no-argument verb methods below follow this pattern with their own verb.
     */
    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doGet() throws Exception {
        ValidatableRestContext context = this.newContext(Validatable.class);
        return (DefaultExecutionBuilder) doGet(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPost() throws Exception {
        ValidatableRestContext context = this.newContext(Validatable.class);
        return (DefaultExecutionBuilder) doPost(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPut() throws Exception {
        ValidatableRestContext context = this.newContext(Validatable.class);
        return (DefaultExecutionBuilder) doPut(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doDelete() throws Exception {
        ValidatableRestContext context = this.newContext(Validatable.class);
        return (DefaultExecutionBuilder) doDelete(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doHead() throws Exception {
        ValidatableRestContext context = this.newContext(Validatable.class);
        return (DefaultExecutionBuilder) doHead(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doOptions() throws Exception {
        ValidatableRestContext context = this.newContext(Validatable.class);
        return (DefaultExecutionBuilder) doOptions(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doTrace() throws Exception {
        ValidatableRestContext context = this.newContext(Validatable.class);
        return (DefaultExecutionBuilder) doTrace(context);
    }
    /***INJECTED INSTANCES********************************************************************************************/

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doRequest(Class contextClass) {
        // As the interface says, the class is the response object class: the context comes from
        // newContext, so the default context is used when its class matches.
        T context = (T) this.newContext(contextClass);
        return doRequest(context);
    }

    /**
     * The class picks the context as in doRequest(Class), and doGet(T) then converts it to GET.
     * The other Class overloads differ only in the verb method they call.
     */
    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doGet(Class contextClass) throws Exception {
        T context = (T) this.newContext(contextClass);
        return doGet(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPost(Class contextClass) throws Exception {
        T context = (T) this.newContext(contextClass);
        return doPost(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPut(Class contextClass) throws Exception {
        T context = (T) this.newContext(contextClass);
        return doPut(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doDelete(Class contextClass) throws Exception {
        T context = (T) this.newContext(contextClass);
        return doDelete(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doHead(Class contextClass) throws Exception {
        T context = (T) this.newContext(contextClass);
        return doHead(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doOptions(Class contextClass) throws Exception {
        T context = (T) this.newContext(contextClass);
        return doOptions(context);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doTrace(Class contextClass) throws Exception {
        T context = (T) this.newContext(contextClass);
        return doTrace(context);
    }
    /***INJECTED INSTANCES********************************************************************************************/

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doRequest(T context) {
        // Reads the global entity now. A later setGlobalEntity does not change this builder,
        // though with().entity can.
        return doRequest(context, getGlobalEntity());
    }

    /**
     * createGETContext converts the context for GET, and then it follows the same route as
     * doRequest(T), so the global entity is attached too.
     */
    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doGet(T context) throws Exception {
        return doRequest(ValidatableRestContext.createGETContext(context));
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPost(T context) throws Exception {
        return doRequest(ValidatableRestContext.createPOSTContext(context));
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPut(T context) throws Exception {
        return doRequest(ValidatableRestContext.createPUTContext(context));
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doDelete(T context) throws Exception {
        return doRequest(ValidatableRestContext.createDELETEContext(context));
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doHead(T context) throws Exception {
        return doRequest(ValidatableRestContext.createHEADContext(context));
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doOptions(T context) throws Exception {
        return doRequest(ValidatableRestContext.createOPTIONSContext(context));
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doTrace(T context) throws Exception {
        return doRequest(ValidatableRestContext.createTRACEContext(context));
    }

    /***ENTITY ARGUMENT VERSIONS**********************************************************************************************/
    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doRequest(T context, TokenEntity entity) {
        // Every doXxx overload ends here. The builder gets the Snoopy's tokenizer as it is at this
        // moment; with().tokenizer can replace it later.
        return new DefaultExecutionBuilder(context, getTokenizer(), entity);
    }

    /**
     * Explicit-entity counterpart of doGet(T): the given entity is used instead of the global one.
     * A null entity means prepare applies no tokens.
     */
    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doGet(T context, TokenEntity entity) throws Exception {
        return doRequest(ValidatableRestContext.createGETContext(context), entity);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPost(T context, TokenEntity entity) throws Exception {
        return doRequest(ValidatableRestContext.createPOSTContext(context), entity);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPut(T context, TokenEntity entity) throws Exception {
        return doRequest(ValidatableRestContext.createPUTContext(context), entity);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doDelete(T context, TokenEntity entity) throws Exception {
        return doRequest(ValidatableRestContext.createDELETEContext(context), entity);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doHead(T context, TokenEntity entity) throws Exception {
        return doRequest(ValidatableRestContext.createHEADContext(context), entity);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doOptions(T context, TokenEntity entity) throws Exception {
        return doRequest(ValidatableRestContext.createOPTIONSContext(context), entity);
    }

    @Override
    public <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doTrace(T context, TokenEntity entity) throws Exception {
        return doRequest(ValidatableRestContext.createTRACEContext(context), entity);
    }
    /***ENTITY ARGUMENT VERSIONS**********************************************************************************************/

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doGet(V validatable) throws Exception {
        // For GET, the object is taken as the expected response and not as a request body. Its
        // runtime class picks the context: doGet(user) with a User instance calls
        // newContext(User.class).
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setExpectedObject(validatable);

        return doGet(context);
    }

    /**
     * Unlike doGet(V), the object becomes the request object that the POST sends.
     */
    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doPost(V validatable) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doPost(context);
    }

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doPut(V validatable) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doPut(context);
    }

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doDelete(V validatable) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doDelete(context);
    }

    /**
     * HEAD, like the other verbs apart from GET, sets the object as the request object.
     */
    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doHead(V validatable) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doHead(context);
    }

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doOptions(V validatable) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doOptions(context);
    }

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doTrace(V validatable) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doTrace(context);
    }

    /**
     * Same as doGet(V), but the entity given here replaces the global entity.
     */
    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doGet(V validatable, TokenEntity entity) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setExpectedObject(validatable);

        return doGet(context, entity);
    }

    /**
     * Same as doPost(V), with the entity given here in place of the global entity.
     */
    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doPost(V validatable, TokenEntity entity) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doPost(context, entity);
    }

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doPut(V validatable, TokenEntity entity) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doPut(context, entity);
    }

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doDelete(V validatable, TokenEntity entity) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doDelete(context, entity);
    }

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doHead(V validatable, TokenEntity entity) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doHead(context, entity);
    }

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doOptions(V validatable, TokenEntity entity) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doOptions(context, entity);
    }

    @Override
    public <V extends Validatable> ExecutionBuilder<ValidatableRestContext, V> doTrace(V validatable, TokenEntity entity) throws Exception {
        ValidatableRestContext context = this.newContext(validatable.getClass());
        context.setRequestObject(validatable);

        return doTrace(context, entity);
    }

    /**
     * Builders read this flag in go(), so it also affects builders created before this call.
     */
    @Override
    public void catchAllExceptions() {
        this.catchExceptions = true;
    }

    @Override
    public void allowThrownExceptions() {
        this.catchExceptions = false;
    }

    /**
     * Null until some builder's go, go(int) or goWithRetry has been called.
     */
    @Override
    public ExecutionBuilder getLastUsedExecutionBuilder() {
        return this.lastEB;
    }

    /**
     * Replacing the cloner changes how newContext and setDefaultContext copy contexts from then
     * on.
     */
    private void setCloner(Cloner cloner) {
        this.cloner = cloner;
    }

    /**
     * Fluent API for performing a REST request.
     */
    public class DefaultExecutionBuilder<T extends ValidatableRestContext, V extends Validatable> extends ExecutionBuilder<T, V> {

        /**
         * The single context that from, with and expect write into and that go() executes. go(int)
         * swaps it for a fresh copy after each run.
         */
        private T context;
        private TokenEntity entity;
        /**
         * Starts as the value given to the constructor; with().tokenizer and with().entity can
         * replace these two fields before go().
         */
        private Tokenizer<HttpContext> tokenizer;
        /**
         * Null until go(int) first runs. It then accumulates every context executed by go(int)
         * calls on this builder.
         */
        private List<T> contexts;
        /**
         * Both values are passed to the driver's execute call on every go().
         */
        private Class<?> expectedException;
        private String expectedExceptionMessage;
        /**
         * Receives the command returned by each execute call that completes. When execute throws,
         * nothing is pushed. undoLast and undoAll act on this stack.
         */
        private CommandStack commandStack = new CommandStack();
        /**
         * Builder-level catch flag, combined with the Snoopy-wide flag in go().
         */
        private boolean catchExceptions = false;
        /**
         * Every exception from go() is added here, whether it is then swallowed or rethrown.
         */
        private List<Exception> caughtExceptions = new ArrayList<Exception>();
        /**
         * Set by with().requestTimeout so that prepare does not replace a per-request timeout with
         * the global one.
         */
        private boolean requestTimeoutOverride;
        /**
         * One instance of each part is made in the constructor, so from(), with() and expect()
         * return the same objects on every call.
         */
        private DefaultExecutionBuilder.from from;
        private DefaultExecutionBuilder.with with;
        private DefaultExecutionBuilder.expect expect;

        public DefaultExecutionBuilder(T context, Tokenizer<HttpContext> tokenizer) {
            this(context, tokenizer, null);
        }

        /**
         * entity may be null. prepare then skips tokenizing unless with().entity supplies one.
         */
        public DefaultExecutionBuilder(T context, Tokenizer<HttpContext> tokenizer, TokenEntity entity) {
            this.context = context;
            this.tokenizer = tokenizer;
            this.entity = entity;

            // The parts are inner instances of this builder and read its context field on every
            // call, so after go(int) swaps the context they write into the new copy.
            this.from = this.new from();
            this.with = this.new with();
            this.expect = this.new expect();
        }

        public class from extends ExecutionBuilder<T, V>.from {

            public from() {
                super();
            }

            /**
             * A malformed string leaves the request URI unchanged and returns the builder without
             * raising an error.
             */
            @Override
            public from url(String url) {
                try {
                    return url(new URL(url));
                } catch (MalformedURLException e) {
                    return this;
                }
            }

            /**
             * A URL that cannot be turned into a URI likewise leaves the request URI as it was.
             */
            @Override
            public from url(URL url) {
                try {
                    context.setRequestUri(url.toURI());
                    return this;
                } catch (URISyntaxException e) {
                    return this;
                }
            }

            /**
             * The string is handed to the context as is. If the context rejects its syntax, the
             * URI stays unchanged and the chain continues.
             */
            @Override
            public from uri(String uri) {
                try {
                    context.setRequestUri(uri);
                    return this;
                } catch (URISyntaxException e) {
                    return this;
                }
            }

            @Override
            public from uri(URI uri) {
                context.setRequestUri(uri);
                return this;
            }

            @Override
            public from method(String requestMethod) {
                context.setRequestMethod(requestMethod);
                return this;
            }

            @Override
            public from scheme(String scheme) {
                context.setRequestScheme(scheme);
                return this;
            }

            @Override
            public from userInfo(String userInfo) {
                context.setRequestUserInfo(userInfo);
                return this;
            }

            @Override
            public from host(String host) {
                context.setRequestHost(host);
                return this;
            }

            @Override
            public from port(int port) {
                context.setRequestPort(port);
                return this;
            }

            @Override
            public from path(String urlPath) {
                context.setRequestPath(urlPath);
                return this;
            }

            @Override
            public from query(String name, String value) {
                context.putRequestQuery(name, value);
                return this;
            }

            @Override
            public from query(String rawQuery) {
                context.setRequestQuery(rawQuery);
                return this;
            }

            @Override
            public from fragment(String fragment) {
                context.setRequestFragment(fragment);
                return this;
            }
        }

        public class with extends ExecutionBuilder<T, V>.with {

            public with() {
                super();
            }

            @Override
            public <Rv extends Validatable> with requestObj(Rv requestObject) {
                context.setRequestObject(requestObject);
                return this;
            }

            /**
             * Clearing the request object afterwards leaves the context with only the raw body
             * set, even if requestObj was called earlier.
             */
            @Override
            public with body(String requestBody) {
                context.setRequestBody(requestBody);
                context.setRequestObject(null);
                return this;
            }

            @Override
            public with header(Header header) {
                context.putRequestHeader(header);
                return this;
            }

            @Override
            public with header(String name, String value) {
                context.putRequestHeader(new BasicHeader(name, value));
                return this;
            }

            /**
             * A null list is ignored. Otherwise each header is put one at a time, in list order,
             * exactly as header(Header) would.
             */
            @Override
            public with headers(List<Header> headers) {
                if (headers != null) {
                    for (Header header : headers) {
                        context.putRequestHeader(header);
                    }
                }
                return this;
            }

            @Override
            public with testFlagHeader(String name, String value) {
                context.setTestFlagHeader(new BasicHeader(name, value));
                return this;
            }

            @Override
            public with contentType(String contentType) {
                context.setRequestContentType(contentType);
                return this;
            }

            @Override
            public with file(File uploadFile) {
                context.setUploadFile(uploadFile);
                return this;
            }

            /**
             * Sets the file and the parameter key it is sent under. The one-argument version
             * leaves any existing key on the context as it is.
             */
            @Override
            public with file(File uploadFile, String parameterKey) {
                context.setUploadFile(uploadFile);
                context.setFileUploadParameterKey(parameterKey);
                return this;
            }

            /**
             * Raising the override flag here makes prepare keep this timeout even when a global
             * timeout is set.
             */
            @Override
            public with requestTimeout(int timeoutMilliseconds) {
                context.setTimeoutMilliseconds(timeoutMilliseconds);
                requestTimeoutOverride = true;
                return this;
            }

            @Override
            public with nonconformingValue(String key, Object value) {
                context.putNonconformingRequestValue(key, value);
                return this;
            }

            @Override
            public with nonconformingValues(HashMap<String, Object> valueMap) {
                context.setNonconformingRequestValues(valueMap);
                return this;
            }

            /**
             * Replaces the tokenizer that prepare will apply in go(); null disables token
             * application.
             */
            @Override
            public with tokenizer(Tokenizer<HttpContext> tokenizer) {
                DefaultExecutionBuilder.this.tokenizer = tokenizer;
                return this;
            }

            /**
             * Replaces the entity that prepare will apply; null disables token application.
             */
            @Override
            public with entity(TokenEntity entity) {
                DefaultExecutionBuilder.this.entity = entity;
                return this;
            }
        }

        public class expect extends ExecutionBuilder<T, V>.expect {

            public expect() {
                super();
            }

            /**
             * With the default settings, the order of calls matters. For example,
             * responseCode(404) clears any expected object, array and hal already set and sets
             * ignoreNullExpectedValues to false, so returnedObj must come after it to survive. A
             * code such as 201 leaves the expectations untouched.
             */
            @Override
            public expect responseCode(int responseCode) {
                context.setExpectedHttpResponseCode(responseCode);
                if (!allowReturnedObjectsForAllResponseCodes() && responseCode >= 400) {
                    returnedObj((Validatable)null);
                }
                return this;
            }

            /**
             * Clears all three expectations and sets ignoreNullExpectedValues to true.
             * returnedObj(null) clears them too but sets the flag to false.
             */
            @Override
            public expect returnedObj() {
                context.setExpectedObject(null);
                context.setExpectedArray((Validatable[]) null);
                context.setExpectedHal(null);
                context.setIgnoreNullExpectedValues(true);
                return this;
            }

            @Override
            public <Ve extends Validatable> expect returnedObj(Ve expectedObject) {
                if (expectedObject != null) {
                    // The runtime class decides the slot: first ValidatableArray, then
                    // ValidatableHal, otherwise the plain expected object. isAssignableFrom also
                    // sends subclasses to the matching slot. Only that slot is set; the others
                    // keep their values.
                    if (ValidatableArray.class.isAssignableFrom(expectedObject.getClass())) {
                        context.setExpectedArray((ValidatableArray) expectedObject);

                    } else if (ValidatableHal.class.isAssignableFrom(expectedObject.getClass())) {
                        context.setExpectedHal((ValidatableHal) expectedObject);

                    } else {
                        context.setExpectedObject(expectedObject);
                    }
                } else {
                    // A null expectation clears all three slots and sets ignoreNullExpectedValues
                    // to false.
                    context.setExpectedObject(null);
                    context.setExpectedArray((Validatable[]) null);
                    context.setExpectedHal(null);
                    context.setIgnoreNullExpectedValues(false);
                }
                return this;
            }

            /**
             * Sets the array only. The expected object and hal keep whatever they held.
             */
            @Override
            public <Ve extends Validatable> expect returnedObj(Ve[] expectedArray) {
                context.setExpectedArray(expectedArray);
                return this;
            }

            /**
             * The flag is set after returnedObj, so it overrides the false that returnedObj(null)
             * sets. exactMatch true gives ignoreNullExpectedValues false, and false gives true.
             */
            @Override
            public <Ve extends Validatable> expect returnedObj(Ve expectedObject, boolean exactMatch) {
                returnedObj(expectedObject);
                context.setIgnoreNullExpectedValues(!exactMatch);
                return this;
            }

            /**
             * Same inversion for arrays: exactMatch true gives ignoreNullExpectedValues false.
             */
            @Override
            public <Ve extends Validatable> expect returnedObj(Ve[] expectedArray, boolean exactMatch) {
                returnedObj(expectedArray);
                context.setIgnoreNullExpectedValues(!exactMatch);
                return this;
            }

            /**
             * returnedObj() first clears the full object, array and hal, so the partial object is
             * the only returned-value expectation left. The flag is then set from exactMatch,
             * overriding the true that returnedObj() set.
             */
            @Override
            public <Ve extends Validatable> expect returnedPartialObj(Ve partialExpectedObject, boolean exactMatch) {
                returnedObj();
                context.setPartialExpectedObject(partialExpectedObject);
                context.setIgnoreNullExpectedValues(!exactMatch);
                return this;
            }

            /**
             * Defaults to a non-exact match, so ignoreNullExpectedValues ends up true.
             */
            @Override
            public <Ve extends Validatable> expect returnedPartialObj(Ve partialExpectedObject) {
                return returnedPartialObj(partialExpectedObject, false);
            }

            /**
             * Reuses the hal already expected, or builds one typed by the resource's runtime
             * class. It sets the root and stores the hal back, so embedded resources added before
             * or after are kept.
             */
            @Override
            public <Vt extends Validatable> expect halRootResource(Vt resource) {
                ValidatableHal hal = context.getExpectedHal();
                if (hal == null) {
                    hal = new ValidatableHal(resource.getClass(), null);
                }
                hal.setRootResource(resource);
                context.setExpectedHal(hal);
                return this;
            }

            /**
             * When no hal is expected yet, one is built with the no-argument constructor. The
             * resources are added under key and the hal is stored back on the context.
             */
            @Override
            public <Vt extends Validatable> expect halEmbeddedResources(String key, Vt... resources) throws Exception {
                ValidatableHal hal = context.getExpectedHal();
                if (hal == null) {
                    hal = new ValidatableHal();
                }
                hal.addEmbeddedResources(key, resources);
                context.setExpectedHal(hal);
                return this;
            }

            /**
             * Stored on the builder and not on the context; go() passes it to the driver's
             * execute.
             */
            @Override
            public expect exception(Class expectedException) {
                DefaultExecutionBuilder.this.expectedException = expectedException;
                return this;
            }

            @Override
            public expect exceptionMessage(String exceptionMessage) {
                expectedExceptionMessage = exceptionMessage;
                return this;
            }

            /**
             * Writes the same expected message as restExpressMessage, so whichever of the two is
             * called last wins.
             */
            @Override
            public expect restErrorMessage(String errorMessage) {
                context.setExpectedRestExpressMessage(errorMessage);
                return this;
            }

            @Override
            public expect restErrorId(String errorId) {
                context.setExpectedRestExpressErrorId(errorId);
                return this;
            }

            @Override
            public expect restErrorType(String errorType) {
                context.setExpectedRestExpressErrorType(errorType);
                return this;
            }

            @Override
            public expect restExpressMessage(String message) {
                context.setExpectedRestExpressMessage(message);
                return this;
            }

            @Override
            public expect restExpressCode(long code) {
                context.setExpectedRestExpressCode(code);
                return this;
            }

            @Override
            public expect restExpressStatus(String status) {
                context.setExpectedRestExpressStatus(status);
                return this;
            }

            @Override
            public expect restExpressData(String data) {
                context.setExpectedRestExpressData(data);
                return this;
            }

            @Override
            public expect contentType(String contentType) {
                context.setExpectedResponseContentType(contentType);
                return this;
            }

            /**
             * Replaces the whole expected list, including any headers added earlier with header().
             */
            @Override
            public expect headers(List headers) {
                context.setExpectedResponseHeaders(headers);
                return this;
            }

            /**
             * Appends to the current expected list, or to a new list when there is none. The list
             * is then stored back through headers(), so the result is the same whether the context
             * returned its own list or a copy.
             */
            @Override
            public expect header(Header header) {
                List<Header> headers = context.getExpectedResponseHeaders();
                if (headers == null) {
                    headers = new ArrayList<Header>();
                }
                headers.add(header);
                return headers(headers);
            }

            /**
             * Wraps the pair in a BasicHeader and appends it as header(Header) does.
             */
            @Override
            public expect header(String name, String value) {
                return header(new BasicHeader(name, value));
            }
        }

        /**
         * Checks the returned object, then the array, then the hal, and returns the first that is
         * not null, with an unchecked cast to V. If both an object and an array were returned, the
         * object wins. null means nothing was returned.
         */
        private V returnContextValue() {
            if (this.context.getReturnedObject() != null) {
                return (V) this.context.getReturnedObject();
            }
            if (this.context.getReturnedArray() != null) {
                return (V) this.context.getReturnedArray();
            }
            if (this.context.getReturnedHal() != null) {
                return (V) this.context.getReturnedHal();
            }


            return null;
        }

        /**
         * Applies the mapper, proxy, timeout and token settings to the context before execution.
         */
        private void prepare(T context) throws Exception {

            // With a null context nothing is prepared; go() still goes on to call the driver.
            if (context == null) {
                return;
            }

            // A mapper already on the context is kept. A missing one is looked up through the
            // outer instance's current injector.
            if (context.getMapper() == null) {
                StringMapper mapper = DefaultSnoopy.this.getInjector().getInstance(StringMapper.class);
                context.setMapper(mapper);
            }

            // The context's own proxy takes precedence over the Snoopy-wide proxy.
            if (context.getProxy() == null && proxy != null) {
                context.setProxy(proxy);
            }

            // Applied only when with().requestTimeout was not used on this builder and a global
            // timeout exists.
            if (!requestTimeoutOverride && globalRequestTimeout != null) {
                context.setTimeoutSeconds(globalRequestTimeout);
            }

            // Tokens are applied only when both a tokenizer and an entity are present. Either one
            // being null skips this step.
            if (this.tokenizer != null && this.entity != null) {
                this.tokenizer.apply(context, this.entity);
            }
        }

        @Override
        public V go() throws Exception {
            // Set before prepare and execute, so lastEB points to this builder even when the
            // request fails.
            lastEB = this;
            prepare(context);
            try {
                // The command is pushed only after execute returns, so a failing request adds
                // nothing that undoLast or undoAll would reverse.
                commandStack.push(restExecutionDriver.execute(context, expectedException, expectedExceptionMessage));
                return returnContextValue();

            } catch (Exception e) {
                // Recorded before deciding whether to swallow or rethrow.
                caughtExceptions.add(e);

                // Either the builder flag or the Snoopy-wide flag is enough to swallow the
                // exception.
                if (catchExceptions || DefaultSnoopy.this.catchExceptions) {
                    // When swallowed, the caller gets whatever value the context holds after the
                    // failure, which may be null.
                    return returnContextValue();

                } else {
                    throw e;
                }

            } finally {
                // Runs after success, after a swallowed failure and after a rethrown one. Records
                // are saved only when the returned code is 201, and saveCreatedRecord skips null
                // values.
                if (context != null && context.getReturnedHttpResponseCode() == 201) {
                    saveCreatedRecord(context.getReturnedObject());
                    saveCreatedRecord(context.getReturnedHal());
                    if (context.getReturnedArray() != null) {
                        // Array results are saved element by element, not as one array record.
                        saveCreatedRecord(context.getReturnedArray().getArray());
                    }
                }
            }
        }

        /**
         * Runs go() repeat times and returns the results in order. A repeat of zero or less
         * returns an empty list, while still creating contexts if it was null. An exception that
         * is not swallowed stops the loop and leaves the contexts of earlier runs already
         * recorded.
         */
        @Override
        public List<V> go(int repeat) throws Exception {
            lastEB = this;
            List<V> returned = new ArrayList<V>();
            if (contexts == null) {
                contexts = new ArrayList<T>();
            }
            for (int i = 0; i < repeat; i++) {
                returned.add(this.go());
                contexts.add(this.context);
                // Each run gets a fresh copy made with copy(context, false). For repeat 3, three
                // results are returned, three executed contexts are appended, and the builder ends
                // up holding a fourth, unexecuted copy.
                this.context = (T) ValidatableRestContext.copy(this.context, false);
            }
            return returned;
        }

        /**
         * Replaces the shared driver's retry rules only for this one go(). Since the driver is
         * shared, any other builder running at the same time would also see these rules.
         */
        @Override
        public V goWithRetry(int retryCount, long retryPause, long retryTimeout) throws Exception {
            lastEB = this;

            // The current rules are saved so the finally block can put them back.
            int saveRC = restExecutionDriver.getRetryCount();
            long savePause = restExecutionDriver.getRetryPauseMilliseconds();
            long saveTimeout = restExecutionDriver.getRetryTimeout();
            restExecutionDriver.setGlobalRetryRules(retryCount, retryPause, retryTimeout);

            try {
                return go();

            } finally {
                // The rules are restored in finally, so they come back even when go() throws.
                restExecutionDriver.setGlobalRetryRules(saveRC, savePause, saveTimeout);
            }
        }

        /**
         * Returns the one from-part made in the constructor; the other part getters work the same
         * way.
         */
        @Override
        public DefaultExecutionBuilder.from from() {
            return from;
        }

        @Override
        public DefaultExecutionBuilder.with with() {
            return with;
        }

        @Override
        public DefaultExecutionBuilder.expect expect() {
            return expect;
        }

        /**
         * Sets only this builder's flag. The Snoopy-wide flag is unaffected, and go() still
         * catches if either one is set.
         */
        @Override
        public DefaultExecutionBuilder<T, V> catchExceptions() {
            this.catchExceptions = true;
            return this;
        }

        @Override
        public DefaultExecutionBuilder<T, V> throwExceptions() {
            this.catchExceptions = false;
            return this;
        }

        /**
         * Returns the live list, which holds an entry for each exception, swallowed or not.
         */
        @Override
        public List<Exception> getCaughtExceptions() {
            return caughtExceptions;
        }

        @Override
        public CommandStack getCommandStack() {
            return commandStack;
        }

        /**
         * Reverses the most recent command pushed by a completed execute.
         */
        @Override
        public void undoLast() throws Exception {
            commandStack.undo();
        }

        /**
         * Delegates to the stack's undoAll with false.
         */
        @Override
        public void undoAll() throws Exception {
            commandStack.undoAll(false);
        }

        @Override
        public T getContext() {
            return context;
        }

        /**
         * Returns the context without preparing or executing it, so no mapper, proxy, global
         * timeout or token has been applied yet.
         */
        @Override
        public T build() {
            return context;
        }

        /**
         * Null unless go(int) has run on this builder.
         */
        @Override
        public List<T> getContexts() {
            return contexts;
        }
    }
}
