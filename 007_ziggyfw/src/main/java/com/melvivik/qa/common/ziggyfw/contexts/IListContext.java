package com.melvivik.qa.common.ziggyfw.contexts;

import java.util.List;

/**
 * Callers rely on the three list getters never returning null, so implementations hand back empty
 * lists instead.
 */
public interface IListContext<T> {

    public int getExpectedItemCount();
    
    public IListContext<T> setExpectedItemCount(int itemCount);
    
    /* 
     * Assumes it will never return null, 
     * will return an empty list for us for non-null-checking 
     */
    public List<T> getExpectedItems();
    
    /* 
     * Assumes it will never return null, 
     * will return an empty list for us for non-null-checking 
     */
    public List<T> getUnexpectedItems();

    /**
     * Assumes it will never return null, will return an empty list for us for
     * non-null-checking
     */
    public List<T> getReturnedItems();

}
