package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

/**
 * This class it used to track tokens for multiple entities (users, system, and
 * others).
 * 
 */
public interface EntityManager {

  /**
   * Endorse the entity. In simplest form, this will return true when the
   * credentials are consistent with those that were previously stored. It will
   * return false when the credentials are not found among those that were
   * previously stored.
   *
   * Note that this is also responsible for populating the entity with other
   * information previously stored and available even though not provided in the
   * passed entity.
   * 
   * @param entity
   * @return true if the entity was previously stored.
   */
  boolean endorse(TokenEntity entity);

}
