/*
 * HTTP context that also tracks list results: expected, returned and unexpected items, plus an
 * expected item count. The constructor seeds defaults so that the IListContext getters do not
 * return null: three empty lists, an item count of -1, response code 200 and request method POST.
 */
package com.melvivik.qa.common.ziggyfw.contexts;

import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;

import java.util.ArrayList;
import java.util.List;

public class HttpListContext<T> extends HttpContext implements IListContext<T> {

    private List<T> expectedItems;
    private List<T> returnedItems;
    private List<T> unexpectedItems;
    private int expectedItemCount;

    public HttpListContext() {
        // Starting at -1 rather than 0 keeps an expected count of zero distinct from an unset
        // count.
        setExpectedItemCount(-1);
        setReturnedItems(new ArrayList<T>());
        setExpectedItems(new ArrayList<T>());
        setUnexpectedItems(new ArrayList<T>());
        setExpectedHttpResponseCode(200);
        setRequestMethod("POST");
    }

    @Override
    public int getExpectedItemCount() {
        return expectedItemCount;
    }

    /**
     * Returns this, typed as HttpListContext, so calls can be chained.
     */
    @Override
    public HttpListContext<T> setExpectedItemCount(int expectedItemCount) {
        this.expectedItemCount = expectedItemCount;
        return this;
    }

    @Override
    public List<T> getExpectedItems() {
        return expectedItems;
    }

    /**
     * The list setters are protected, so outside code works on the lists the getters return
     * instead of replacing them.
     */
    protected HttpListContext<T> setExpectedItems(List<T> expectedItems) {
        this.expectedItems = expectedItems;
        return this;
    }

    @Override
    public List<T> getUnexpectedItems() {
        return unexpectedItems;
    }

    @Override
    public List<T> getReturnedItems() {
        return returnedItems;
    }

    protected void setReturnedItems(List<T> returnedItems) {
        this.returnedItems = returnedItems;
    }

    protected HttpListContext<T> setUnexpectedItems(List<T> unexpectedItems) {
        this.unexpectedItems = unexpectedItems;
        return this;
    }
}
