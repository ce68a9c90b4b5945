/*
 * Wraps one web component object as a UI context whose properties read their actual values by
 * reflectively calling named public no-argument methods on that object. The constructor stores the
 * component before initProperties runs, so that subclass property creation can reach it. Helpers
 * pick out the child contexts that are themselves component contexts. The capture and
 * expected-value overrides skip all work while no component is set.
 */
package com.melvivik.qa.common.ziggyfw.ui.web.contexts;

import com.melvivik.qa.common.ziggyfw.ui.contexts.UIContext;
import com.melvivik.qa.common.ziggyfw.ui.contexts.UIContextProperty;

import java.util.LinkedHashMap;

public abstract class WebPieceContext<T extends WebUIObject> extends UIContext implements WebPieceUIObject
{
    private T webPiece;

    public WebPieceContext(T basicPieceObject) throws Exception
    {
        setWebPiece(basicPieceObject);
        initProperties();
    }

    /**
     * The method is looked up by name on the component's runtime class; it must be public and take
     * no arguments, or NoSuchMethodException is thrown.
     */
    @SuppressWarnings("unchecked")
    public <P> UIContextProperty<P, T> createContextProperty(String key, P expectedValue,
            boolean expectedShouldEqualActual, String actualValueMethodName) throws Exception
    {
        return (UIContextProperty<P, T>) createContextProperty(key, expectedValue, expectedShouldEqualActual,
                (T) getWebPiece(), getWebPiece().getClass().getMethod(actualValueMethodName));
    }

    public T getWebPiece()
    {
        return webPiece;
    }

    public void setWebPiece(T webPiece)
    {
        this.webPiece = webPiece;
    }

    /**
     * Defaults expectedShouldEqualActual to true.
     */
    @SuppressWarnings("unchecked")
    public <P> UIContextProperty<P, T> createContextProperty(String key, String actualValueMethodName) throws Exception
    {
        return (UIContextProperty<P, T>) createContextProperty(key, true, actualValueMethodName);
    }

    @SuppressWarnings("unchecked")
    public <P> UIContextProperty<P, T> createContextProperty(String key, boolean expectedShouldEqualActual,
            String actualValueMethodName) throws Exception
    {
        return (UIContextProperty<P, T>) createContextProperty(key, expectedShouldEqualActual, (T) getWebPiece(),
                getWebPiece().getClass().getMethod(actualValueMethodName));
    }
    
    /**
     * Builds a fresh LinkedHashMap on each call that holds only the children whose runtime class
     * is a WebPieceContext, in the iteration order of childUIContexts; adding to or removing from
     * the result leaves the children unchanged.
     */
    public LinkedHashMap<String,WebPieceContext<?>> getWebPieceContexts()
    {
        LinkedHashMap<String,WebPieceContext<?>> webPieceContexts = new LinkedHashMap<String,WebPieceContext<?>>();
        
        for(String key : this.childUIContexts.keySet())
        {
            if(WebPieceContext.class.isAssignableFrom(this.childUIContexts.get(key).getClass()))
            {
                webPieceContexts.put(key, (WebPieceContext<?>) this.childUIContexts.get(key));
            }
        }
        
        return webPieceContexts;
    }
    
    /**
     * Returns null both when the key is absent and when the child under it is another kind of UI
     * context, so callers cannot tell these two cases apart.
     */
    public WebPieceContext<?> getChildWebPieceContext(String key)
    {
        if(this.childUIContexts.containsKey(key) && WebPieceContext.class.isAssignableFrom(this.childUIContexts.get(key).getClass()))
        {
            return (WebPieceContext<?>) this.childUIContexts.get(key);
        }
        return null;
    }
    
    /**
     * This and the two capture overrides below do nothing while no component is set.
     */
    @Override
    public void setAllExpectedFromActual() throws Exception
    {
        if (getWebPiece() != null)
        {
            super.setAllExpectedFromActual();
        }
    }

    @Override
    public void captureAllActualValues() throws Exception
    {
        if (getWebPiece() != null)
        {
            super.captureAllActualValues();
        }
    }

    @Override
    public void lazyCaptureAllActualValues() throws Exception
    {
        if (getWebPiece() != null)
        {
            super.lazyCaptureAllActualValues();
        }
    }
}
