/*
 * Binds a page object to a UI context so that each property reads its actual value by reflectively
 * calling a named public no-argument method on that page object. The constructor stores the page
 * object, creates the pageUrl property backed by getWebPageUrl, and only then lets the subclass
 * add its own properties in initProperties. The capture and expected-value overrides do nothing
 * while no page object is set.
 */
package com.melvivik.qa.common.ziggyfw.ui.web.contexts;

import com.melvivik.qa.common.ziggyfw.ui.contexts.UIContext;
import com.melvivik.qa.common.ziggyfw.ui.contexts.UIContextProperty;

public abstract class WebPageContext<T extends WebPageUIObject> extends UIContext implements WebPieceUIObject

{
    protected T pageObject;
    protected UIContextProperty<String, T> pageUrl;

    /**
     * The page object must be set before any property is created, because createContextProperty
     * looks up methods on its runtime class; a null page object makes that lookup throw.
     */
    public WebPageContext(String url, T pageObject) throws Exception
    {
        setPageObject(pageObject);
        this.pageUrl = createContextProperty("pageUrl", url, true, "getWebPageUrl");
        initProperties();
    }
    
    protected T setPageObject(T pageObject)
    {
        return this.pageObject = pageObject;
    }

    /**
     * Class.getMethod with only a name finds just a public no-argument method; an unknown name
     * raises NoSuchMethodException to the caller or out of the constructor.
     */
    @SuppressWarnings("unchecked")
    public <P> UIContextProperty<P, T> createContextProperty(String key, P expectedValue, boolean expectedShouldEqualActual, String actualValueMethodName) throws Exception
    {
        return (UIContextProperty<P,T>) createContextProperty(key, 
                                                            expectedValue, 
                                                            expectedShouldEqualActual, 
                                      (T) getPageObject(), 
                                                            getPageObject().getClass().getMethod(actualValueMethodName));
    }
    public T getPageObject()
    {
        return pageObject;
    }

    public UIContextProperty<String, T> getPageUrl()
    {
        return pageUrl;
    }

    /**
     * Shorthand for the three-argument overload with expectedShouldEqualActual set to true and no
     * expected value supplied.
     */
    @SuppressWarnings("unchecked")
    public <P> UIContextProperty<P, T> createContextProperty(String key, String actualValueMethodName) throws Exception
    {
        return (UIContextProperty<P,T>) createContextProperty(key, true, actualValueMethodName);
    }

    @SuppressWarnings("unchecked")
    public <P> UIContextProperty<P, T> createContextProperty(String key, boolean expectedShouldEqualActual, String actualValueMethodName) throws Exception
    {
        return (UIContextProperty<P,T>) createContextProperty(key, 
                                                            expectedShouldEqualActual, 
                                      (T) getPageObject(), 
                                                            getPageObject().getClass().getMethod(actualValueMethodName));
    }
    
    /**
     * This and the two capture overrides below are skipped silently while no page object is set,
     * so calling them on an unbound context changes nothing.
     */
    @Override
    public void setAllExpectedFromActual() throws Exception
    {
        if(getPageObject() != null)
        {
            super.setAllExpectedFromActual();
        }
    }

    @Override
    public void captureAllActualValues() throws Exception
    {
        if(getPageObject() != null)
        {
            super.captureAllActualValues();
        }
    }

    @Override
    public void lazyCaptureAllActualValues() throws Exception
    {
        if(getPageObject() != null)
        {
            super.lazyCaptureAllActualValues();
        }
    }
}
