/*
 * Declares the client's contract in two parts: client-wide settings (injector, tokenizer, global
 * token entity, request timeout, proxy, retry policy, exception handling, default context,
 * created-records list) and, per HTTP method, a family of do overloads that each hand back an
 * ExecutionBuilder. The overloads differ in where the request's context comes from: the default
 * context, the default context with a given response class, a caller-supplied context, a context
 * plus a TokenEntity, or a Validatable request object with or without a TokenEntity. The
 * request-object overloads fix the builder's context type to ValidatableRestContext, and no
 * doRequest variant takes a request object. doRequest names no HTTP method, and the from phase's
 * method(String) is where one can be set.
 */
package com.melvivik.qa.common.snoopy;

import com.google.inject.Injector;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.StringMapper;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.Tokenizer;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;

import java.util.List;

/**
 * {@code Snoopy} is a fluent REST client built on the Ziggy framework. Requests are started with
 * one of the {@code do...()} methods, which return an {@link ExecutionBuilder} whose
 * {@code from()}, {@code with()} and {@code expect()} phases describe the request and the
 * expected response.
 *
 * @see ContextFactory
 * @see ExecutionBuilder
 * @see Context
 * @see AuthSnoopy
 * @see DefaultSnoopy
 */
public interface Snoopy {

    /**
     * The interface declares no matching setter, so callers can read the StringMapper but cannot
     * replace it through Snoopy.
     */
    StringMapper getStringMapper();

    /**
     * Paired with setInjector below; the Injector type is the same one AuthSnoopy passes to
     * DefaultSnoopy's constructor.
     */
    Injector getInjector();

    /**
     * Accepts any Guice Injector, including one built from SnoopyModule's list constructor, which
     * installs the given modules in place of the default set before the ContextFactory binding.
     */
    void                       setInjector(Injector injector);

    //--TOKENIZER METHODS-------------------------------------------------------

    Tokenizer<HttpContext> getTokenizer();

    /**
     * ExecutionBuilder's with phase also accepts a Tokenizer<HttpContext> through tokenizer(...),
     * so a tokenizer can be given on a single request as well as here.
     */
    void                   setTokenizer(Tokenizer<HttpContext> tokenizer);



    //--GLOBAL TOKENENTITY METHODS----------------------------------------------

    TokenEntity getGlobalEntity();

    /**
     * A TokenEntity can also be supplied per request, through the do overloads that take one or
     * through with().entity(...).
     */
    void        setGlobalEntity(TokenEntity tokenEntity);

    //--GLOBAL REQUEST TIMEOUT METHODS------------------------------------------

    void                setRequestTimeout(int seconds);
    /**
     * Counterpart to setRequestTimeout, whose argument is in seconds, the same unit as the
     * per-request with().requestTimeout(int timeoutSeconds).
     */
    void                removeRequestTimeout();

    //--CREATED OBJECTS LIST METHODS--------------------------------------------

    List<Validatable> getCreatedRecordsList();

    /**
     * Declared as varargs, so one call can save several records or a whole Validatable array; a
     * call with no arguments passes an empty array.
     */
    void                saveCreatedRecord(Validatable ...record);

    /**
     * Counterpart to saveCreatedRecord and getCreatedRecordsList; note the method name reads
     * Create, not Created, so match it exactly when calling it.
     */
    void                clearCreateRecordList();

    //--GLOBAL RETRY/RECOVER METHODS--------------------------------------------

    /**
     * Sets a retry policy that applies to every subsequent request.
     *
     * @param numRetryAttempts number of times to retry the request
     * @param retryPauseMillis delay in milliseconds between retries
     * @param retryTimeoutMillis retry timeout in milliseconds
     */
    void alwaysRetryOnFail(int numRetryAttempts, long retryPauseMillis, long retryTimeoutMillis);

    /**
     * Removes the retry policy set by {@link #alwaysRetryOnFail(int, long, long)}.
     */
    void neverRetryOnFail();

    //--RETURNED OBJECT LEGACY METHODS------------------------------------------

    void setAllowReturnedObjectsForAllResponseCodes(boolean allow)  ;

    /**
     * Getter for setAllowReturnedObjectsForAllResponseCodes; it has no get or is prefix and shares
     * the setter's name minus set.
     */
    boolean allowReturnedObjectsForAllResponseCodes();

    //--DEFAULT CONTEXT METHODS-----------------------------------------------------

    <T extends Context>         void                setDefaultContext(T context);

    <T extends Validatable>                 Context newContext(Class<T> returnedObjectClass);

    //--PROXY CONFIG METHODS----------------------------------------------------

    void                setProxy(String scheme, String host, int port);

    /**
     * Counterpart to setProxy, which takes scheme, host and port as separate values, as the from
     * phase does with scheme(), host() and port().
     */
    void                removeProxy();

    //--BASIC METHODS-----------------------------------------------------------

    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doRequest();
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doGet()     throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPost()    throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPut()     throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doDelete()  throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doHead()    throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doOptions() throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doTrace()   throws Exception;

    //--DEFAULT-CONTEXT-WITH-SPECIFIED-RESPONSE-OBJECT-CLASS METHODS------------

    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doRequest(Class responseObjClass);
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doGet(Class responseObjClass)     throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPost(Class responseObjClass)    throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPut(Class responseObjClass)     throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doDelete(Class responseObjClass)  throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doHead(Class responseObjClass)    throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doOptions(Class responseObjClass) throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doTrace(Class responseObjClass)   throws Exception;

    //--CUSTOM CONTEXT METHODS--------------------------------------------------

    /*
        These use an existing context object.
     */

    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doRequest(T context);
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doGet(T context)     throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPost(T context)    throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPut(T context)     throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doDelete(T context)  throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doHead(T context)    throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doOptions(T context) throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doTrace(T context)   throws Exception;

    /*
        These take both an existing context and a token entity.
     */

    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doRequest(T context,
                                                                                               TokenEntity tokenEntity);
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doGet(T context,
                                                                                           TokenEntity tokenEntity)     throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPost(T context,
                                                                                            TokenEntity tokenEntity)     throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doPut(T context,
                                                                                           TokenEntity tokenEntity)    throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doDelete(T context,
                                                                                              TokenEntity tokenEntity)  throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doHead(T context,
                                                                                             TokenEntity tokenEntity)    throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doOptions(T context,
                                                                                             TokenEntity tokenEntity)    throws Exception;
    <T extends ValidatableRestContext, V extends Validatable> ExecutionBuilder<T, V> doTrace(T context,
                                                                                          TokenEntity tokenEntity)   throws Exception;

    //--VALIDATABLE-OBJECT METHODS----------------------------------------------
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doGet(V requestObj) throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doPost(V requestObj)    throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doPut(V requestObj)     throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doDelete(V requestObj)  throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doHead(V requestObj)    throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doOptions(V requestObj) throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doTrace(V requestObj)   throws Exception;


    //--VALIDATABLE-OBJECT METHODS WITH-ENTITY----------------------------------
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doGet(V requestObj, TokenEntity tokenEntity)     throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doPost(V requestObj, TokenEntity tokenEntity)    throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doPut(V requestObj, TokenEntity tokenEntity)     throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doDelete(V requestObj, TokenEntity tokenEntity)  throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doHead(V requestObj, TokenEntity tokenEntity)    throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doOptions(V requestObj, TokenEntity tokenEntity) throws Exception;
    <V extends Validatable> ExecutionBuilder<ValidatableRestContext,V> doTrace(V requestObj, TokenEntity tokenEntity)   throws Exception;

    /*
        Catch exceptions for all subsequent requests.
     */
    void catchAllExceptions();

    /*
        Let exceptions be thrown for all subsequent requests.
     */

    void allowThrownExceptions();

    /**
     * Return the last executionBuilder used
     *
     * @return The most recently used ExecutionBuilder object
     */
    ExecutionBuilder getLastUsedExecutionBuilder();

}
