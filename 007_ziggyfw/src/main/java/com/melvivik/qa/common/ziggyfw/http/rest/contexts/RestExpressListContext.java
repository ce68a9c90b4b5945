/*
 * Holds the state of one test step against a REST list endpoint: the expected, unexpected and
 * returned item lists, an expected item count, and an optional start/end range whose use is
 * tracked by a separate flag. The constructor seeds empty lists, a GET method and an expected HTTP
 * 200 response. Every inherited fluent setter is overridden to delegate to the parent and return
 * this list context, so a chain of calls keeps access to the list and range methods.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.contexts;

import com.melvivik.qa.common.ziggyfw.contexts.IListContext;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;

/**
 * Holds data relevant to a single test step involving calls against a REST List
 * endpoint.
 * 
 */
public class RestExpressListContext<T> extends RestExpressContext implements IListContext<T>
{
    /**
     * Either range setter also updates useRange, so the flag reflects only the most recent of
     * those two calls.
     */
    private int rangeStart;
    private int rangeEnd;
    private boolean useRange;

    /**
     * Each list is created empty in the constructor, so its getter returns an empty list rather
     * than null unless a subclass replaces it.
     */
    private List<T> expectedItems;
    private List<T> unexpectedItems;
    private List<T> returnedItems;
    private int expectedItemCount;

    /**
     * Sets the properties of this context to the correct default values.
     *
     */
    public RestExpressListContext()
    {
        //Set default number of expected items to -1, which means any (or no) items can be returned.
        setExpectedItemCount(-1);

        // These run in the constructor, so setRequestMethod below goes through this class's
        // override, which delegates to the parent.
        setReturnedItems(new ArrayList<T>());
        setExpectedItems(new ArrayList<T>());
        setUnexpectedItems(new ArrayList<T>());
        setExpectedHttpResponseCode(HttpURLConnection.HTTP_OK);
        setRequestMethod("GET");
    }

    @Override
    public int getExpectedItemCount()
    {
        return this.expectedItemCount;
    }

    @Override
    public RestExpressListContext<T> setExpectedItemCount(int count)
    {
        // The count is stored without checks, so any negative value is kept as given, just like
        // the -1 default.
        this.expectedItemCount = count;
        return this;
    }

    @Override
    public List<T> getExpectedItems()
    {
        // Returns the stored list itself, so callers can add expected items to it directly; the
        // protected setter is only needed to replace the whole list.
        return this.expectedItems;
    }

    protected RestExpressListContext<T> setExpectedItems(List<T> items)
    {
        this.expectedItems = items;
        return this;
    }

    @Override
    public List<T> getUnexpectedItems()
    {
        return this.unexpectedItems;
    }

    @Override
    public List<T> getReturnedItems()
    {
        return this.returnedItems;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit in a fluent chain.
     */
    protected void setReturnedItems(List<T> items)
    {
        this.returnedItems = items;
    }

    protected RestExpressListContext<T> setUnexpectedItems(List<T> items)
    {
        this.unexpectedItems = items;
        return this;
    }

    public int getRangeEnd()
    {
        return this.rangeEnd;
    }

    public RestExpressListContext<T> setRangeEnd(int rangeEnd)
    {
        // useRange follows the sign of this argument alone: after setRangeStart(0) then
        // setRangeEnd(-1), useRange is false even though the start is 0, and calling them in the
        // reverse order leaves it true.
        this.setUseRange(rangeEnd >= 0);
        this.rangeEnd = rangeEnd;
        return this;
    }

    public int getRangeStart()
    {
        return this.rangeStart;
    }

    public RestExpressListContext<T> setRangeStart(int rangeStart)
    {
        // A value of 0 turns the range on because the test is >= 0; only negative starts turn it
        // off.
        this.setUseRange(rangeStart >= 0);
        this.rangeStart = rangeStart;
        return this;
    }

    public boolean getUseRange()
    {
        return this.useRange;
    }

    /**
     * Setting the flag directly overrides whatever the range setters decided, until either of them
     * is called again.
     */
    public RestExpressListContext<T> setUseRange(boolean value)
    {
        this.useRange = value;
        return this;
    }

    /**
     * This and each override below only narrow the return type; the parent does all the work, so
     * behavior changes belong in the parent class.
     */
    @Override
    public RestExpressListContext<T> setConfigNamespace(String configNamespace)
    {
        super.setConfigNamespace(configNamespace);
        return this;
    }

    @Override
    public RestExpressListContext<T> insertConfigNamespace(String configNamespace)
    {
        super.insertConfigNamespace(configNamespace);
        return this;
    }

    @Override
    public RestExpressListContext<T> clearConfigNamespaces()
    {
        super.clearConfigNamespaces();
        return this;
    }

    @Override
    public RestExpressListContext<T> removeConfigNamespace(String configNamespace)
    {
        super.removeConfigNamespace(configNamespace);
        return this;
    }

    @Override
    public RestExpressListContext<T> setRequestHost(String requestHost)
    {
        super.setRequestHost(requestHost);
        return this;
    }

    @Override
    public RestExpressListContext<T> setRequestPath(String requestPath)
    {
        super.setRequestPath(requestPath);
        return this;
    }

    @Override
    public RestExpressListContext<T> setRequestPort(int requestPort)
    {
        super.setRequestPort(requestPort);
        return this;
    }

    @Override
    public RestExpressListContext<T> setRequestScheme(String requestScheme)
    {
        super.setRequestScheme(requestScheme);
        return this;
    }

    @Override
    public RestExpressListContext<T> setTimeoutMilliseconds(int timeoutMilliseconds)
    {
        super.setTimeoutMilliseconds(timeoutMilliseconds);
        return this;
    }

    @Override
    public RestExpressListContext<T> setRequestMethod(String requestMethod)
    {
        super.setRequestMethod(requestMethod);
        return this;
    }

    @Override
    public RestExpressListContext<T> setStrictHeaderMatch(Boolean strictHeaderMatch)
    {
        super.setStrictHeaderMatch(strictHeaderMatch);
        return this;
    }

    @Override
    public RestExpressListContext<T> setTimeoutSeconds(int timeoutSeconds)
    {
        super.setTimeoutSeconds(timeoutSeconds);
        return this;
    }

    @Override
    public RestExpressListContext<T> setUploadFile(File uploadFile)
    {
        super.setUploadFile(uploadFile);
        return this;
    }

    @Override
    public RestExpressListContext<T> setProxy(HttpHost proxy)
    {
        super.setProxy(proxy);
        return this;
    }

    @Override
    public RestExpressListContext<T> setValidateContentType(boolean validateContentType)
    {
        super.setValidateContentType(validateContentType);
        return this;
    }

    @Override
    public RestExpressListContext<T> setRequestHttpEntity(HttpEntity requestHttpEntity)
    {
        super.setRequestHttpEntity(requestHttpEntity);
        return this;
    }

    @Override
    public RestExpressListContext<T> setExpectedResponseContentType(String expectedResponseContentType)
    {
        super.setExpectedResponseContentType(expectedResponseContentType);
        return this;
    }

    @Override
    public RestExpressListContext<T> setRequestContentType(String requestContentType)
    {
        super.setRequestContentType(requestContentType);
        return this;
    }

    @Override
    public RestExpressListContext<T> putRequestHeader(Header header)
    {
        super.putRequestHeader(header);
        return this;
    }

    @Override
    public RestExpressListContext<T> putRequestQuery(String name, String value)
    {
        super.putRequestQuery(name, value);
        return this;
    }

    @Override
    public RestExpressListContext<T> setRequestUri(String uri) throws URISyntaxException
    {
        // A malformed URI string raises URISyntaxException in the parent call, which propagates
        // before this context is returned.
        super.setRequestUri(uri);
        return this;
    }

    @Override
    public RestExpressListContext<T> setRequestFragment(String requestFragment)
    {
        // The fragment is passed unchanged to the parent; this override, like the rest, exists
        // only to keep the chained return type.
        super.setRequestFragment(requestFragment);
        return this;
    }

}
