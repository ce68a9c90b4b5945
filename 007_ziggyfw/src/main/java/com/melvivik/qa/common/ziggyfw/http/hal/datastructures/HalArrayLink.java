/*
 * Wraps a list of HalSingleLink objects; the constructor starts it as an empty ArrayList, so
 * getLinkArray returns a list until a setter call replaces it.
 */
package com.melvivik.qa.common.ziggyfw.http.hal.datastructures;

import java.util.ArrayList;
import java.util.List;

/**
 * A Pojo for handling arrays of links
 */
public class HalArrayLink {
   private List<HalSingleLink> linkArray;


   public HalArrayLink() {
      setLinkArray(new ArrayList<HalSingleLink>());
   }


   public List<HalSingleLink> getLinkArray() {
      return linkArray;
   }


   /**
    * Stores the given list itself rather than a copy, and accepts null.
    */
   public void setLinkArray(List<HalSingleLink> linkArray) {
      this.linkArray = linkArray;
   }
}
