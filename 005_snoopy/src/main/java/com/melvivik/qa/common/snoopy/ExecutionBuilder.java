package com.melvivik.qa.common.snoopy;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.Tokenizer;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * An {@code abstract} fluent builder for HTTP requests, organized in three building phases.
 *
 * <h2>The three building phases</h2>
 * <ol>
 *   <li><b>from</b> — configure the HTTP method and URL/path components, then chain into
 *       {@link #with()} or {@link #expect()}.</li>
 *   <li><b>with</b> — attach request payloads, headers, tokens, files, and timeout overrides.</li>
 *   <li><b>expect</b> — describe the expected response code, response body/headers, and exceptions.</li>
 * </ol>
 *
 * <p>Terminal {@code go()} and {@code goWithRetry()} methods execute the request. The
 * {@code build()} method available in every phase returns the underlying context.
 *
 * @param <T> the {@link ValidatableRestContext} type to use to managing the requests
 * @param <V>  the {@link Validatable} response type whose populated instance will be returned
 */
public abstract class ExecutionBuilder<T extends ValidatableRestContext, V extends Validatable> {

    public abstract V go() throws Exception;
    public abstract List<V> go(int repeat) throws Exception;

    public abstract V goWithRetry(int retryAttempts, long retryPauseMillis, long retryTimeoutMillis) throws Exception;

    public abstract from from();
    public abstract with with();
    public abstract expect expect();

    public abstract ExecutionBuilder<T, V> catchExceptions();
    public abstract ExecutionBuilder<T, V> throwExceptions();
    public abstract List<Exception> getCaughtExceptions();
    public abstract CommandStack getCommandStack();
    public abstract void undoLast() throws Exception;
    public abstract void undoAll() throws Exception;
    public abstract T getContext();
    public abstract T build();

    public abstract List<T> getContexts();

    /**
     * Common methods available at any of the three phases.
     */
    protected abstract class EBChild {

        /** @see ExecutionBuilder#go() */
        public V go() throws Exception {
            return ExecutionBuilder.this.go();
        }

        /** @see ExecutionBuilder#go(int) */
        public List<V> go(int repeat) throws Exception {
            return ExecutionBuilder.this.go(repeat);
        }

        /** @see ExecutionBuilder#goWithRetry(int, long, long) */
        public V goWithRetry(int retryAttempts, long retryPauseMillis, long retryTimeoutMillis) throws Exception {
            return ExecutionBuilder.this.goWithRetry(retryAttempts, retryPauseMillis, retryTimeoutMillis);
        }

        /** @see ExecutionBuilder#catchExceptions() */
        public ExecutionBuilder<T, V> catchExceptions() {
            return ExecutionBuilder.this.catchExceptions();
        }

        /** @see ExecutionBuilder#throwExceptions() */
        public ExecutionBuilder<T,V> throwExceptions() {
            return ExecutionBuilder.this.throwExceptions();
        }

        /**
         * Returns the enclosing root {@link ExecutionBuilder} without executing the request.
         *
         * @return the enclosing {@link ExecutionBuilder} object
         */
        public ExecutionBuilder<T,V> ready() {
            return ExecutionBuilder.this;
        }

        /** Returns the context of the enclosing builder. @see ExecutionBuilder#getContext() */
        public T build() {
            return ExecutionBuilder.this.getContext();
        }


    }

    public abstract class from extends EBChild {

        //----Phase navigation------------------------------------------------------

        public ExecutionBuilder<T, V>.with with() {
            return ExecutionBuilder.this.with();
        }

        public ExecutionBuilder<T, V>.expect expect() {
            return ExecutionBuilder.this.expect();
        }

        //----Phase options---------------------------------------------------------

        public abstract ExecutionBuilder<T, V>.from url(String url)  ;
        public abstract ExecutionBuilder<T, V>.from url(URL url);

        public abstract ExecutionBuilder<T, V>.from uri (String uri);
        public abstract ExecutionBuilder<T, V>.from uri (URI uri);

        public abstract ExecutionBuilder<T, V>.from method(String method);
        public abstract ExecutionBuilder<T, V>.from scheme(String scheme);
        public abstract ExecutionBuilder<T, V>.from userInfo(String userInfo);
        public abstract ExecutionBuilder<T, V>.from host(String host);
        public abstract ExecutionBuilder<T, V>.from port(int port);
        public abstract ExecutionBuilder<T, V>.from path(String path);
        public abstract ExecutionBuilder<T, V>.from query(String name, String value);
        public abstract ExecutionBuilder<T, V>.from query(String name_equals_value);
        public abstract ExecutionBuilder<T, V>.from fragment(String fragment);
    }

    /**
     * Options available during {@link #with()} phase
     */
    @SuppressWarnings("ALL")
    public abstract class with extends EBChild {

        //----Phase navigation------------------------------------------------------

        public ExecutionBuilder<T, V>.expect expect() {
            return ExecutionBuilder.this.expect();
        }

        //----Phase options---------------------------------------------------------

        public abstract <Rv extends Validatable> ExecutionBuilder<T, V>.with requestObj(Rv returnedObj);
        public abstract ExecutionBuilder<T, V>.with body(String body);

        public abstract  ExecutionBuilder<T, V>.with header(Header header);
        public abstract  ExecutionBuilder<T, V>.with header(String name, String value);
        public abstract  ExecutionBuilder<T, V>.with headers(List<Header> headers);

        public abstract  ExecutionBuilder<T, V>.with testFlagHeader(String name, String value);

        public abstract  ExecutionBuilder<T, V>.with contentType(String contentType);

        public abstract  ExecutionBuilder<T, V>.with file(File file);
        public abstract  ExecutionBuilder<T, V>.with file(File file, String paramName);

        public abstract  ExecutionBuilder<T, V>.with requestTimeout(int timeoutSeconds);

        public abstract  ExecutionBuilder<T, V>.with nonconformingValue(String field, Object value);
        public abstract  ExecutionBuilder<T, V>.with nonconformingValues(HashMap<String, Object> nonconformingValues);

        public abstract ExecutionBuilder<T, V>.with tokenizer(Tokenizer<HttpContext> httpContextTokenizer);

        public abstract ExecutionBuilder<T, V>.with entity(TokenEntity entity);

    }

    /**
     * Options available during {@link #expect()} phase
     */
    @SuppressWarnings("all")
    public abstract class expect extends EBChild {

        public abstract ExecutionBuilder<T, V>.expect responseCode(int statusCode);

        public abstract ExecutionBuilder<T, V>.expect returnedObj();

        /**
         * @param returnedObj  any object that extends Validatable which the returned object is expected to match
         * @param <Ve>  Any Validatable object
         */
        public abstract <Ve extends Validatable> ExecutionBuilder<T, V>.expect returnedObj(Ve returnedObj);

        /**
         * @param returnedObjClass array of Validatable objects the returned objects are expected to match
         * @param <Ve>  any Validatable type
         * @return this expect phase
         */
        public abstract <Ve extends  Validatable> ExecutionBuilder<T, V>.expect returnedObj(Ve[] returnedObjClass);

        /**
         * @param returnedObj the expected object
         * @param ignoreNulls  flag controlling how null fields of the expected object are treated
         * @param <Ve> type any Validatable type object
         */
        public abstract <Ve extends Validatable>ExecutionBuilder<T,V>.expect returnedObj(Ve returnedObj, boolean ignoreNulls);
        public abstract <Ve extends Validatable>ExecutionBuilder<T,V>.expect returnedObj(Ve[] returnedObj, boolean ignoreNulls);

        public abstract <Ve extends Validatable>ExecutionBuilder<T,V>.expect returnedPartialObj(Ve returnedObj, boolean allowNullFields);
        public abstract <Ve extends Validatable>ExecutionBuilder<T,V>.expect returnedPartialObj(Ve returnedObj);

        public abstract <Vt extends Validatable> ExecutionBuilder<T, V>.expect halRootResource(Vt halResource) ;

        public abstract <Vt extends Validatable> ExecutionBuilder<T, V>.expect halEmbeddedResources(String name, Vt... halResources) throws Exception ;

        public abstract ExecutionBuilder<T,V>.expect exception(Class<?> managedException);
        public abstract ExecutionBuilder<T, V>.expect exceptionMessage(String exceptionMessage);
        public abstract ExecutionBuilder<T, V>.expect restErrorMessage(String exceptionMessage);
        public abstract ExecutionBuilder<T, V>.expect restErrorId(String id);
        public abstract ExecutionBuilder<T, V>.expect restErrorType(String type);
        public abstract ExecutionBuilder<T, V>.expect restExpressMessage(String message);
        public abstract ExecutionBuilder<T, V>.expect restExpressCode(long code);
        public abstract ExecutionBuilder<T, V>.expect restExpressStatus(String message);
        public abstract ExecutionBuilder<T, V>.expect restExpressData(String message);

        public abstract ExecutionBuilder<T, V>.expect contentType(String contentType);
        public abstract ExecutionBuilder<T, V>.expect headers(List<Header> headers);
        public abstract ExecutionBuilder<T, V>.expect header(Header header);
        public abstract ExecutionBuilder<T, V>.expect header(String headerName, String headerValue);
    }
}
