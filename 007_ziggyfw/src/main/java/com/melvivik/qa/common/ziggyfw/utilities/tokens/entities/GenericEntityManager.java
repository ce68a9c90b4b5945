package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

import org.apache.commons.lang3.StringUtils;

public abstract class GenericEntityManager implements EntityManager {

  @Override
  public boolean endorse(TokenEntity entity) {
    // No entity means no endorsement
    if (entity == null)
      return false;
    // Require a user ID
    if (StringUtils.isBlank(entity.getId()))
      return false;
    // Lookup the existing entity, if it exists.
    TokenEntity existing = locateExisting(entity);
    // Has to exist,
    if (existing == null) {
      // store the entity, and return false
      store(entity);
      return false;
    }
    // Is it the same object? If this is the first use, it may have
    // just been stored.
    if (existing == entity)
      return true;
    // Populate the entity from the stored one
    entity.copyFrom(existing);
    return true;
  }
  /**
   * The entity has been searched for based on credentials present in the
   * passed entity, but not found. This implies that the entity being used is
   * up to date. Go ahead and store it.
   * 
   * @param entity
   */
  abstract public void store(TokenEntity entity);

  abstract public TokenEntity locateExisting(TokenEntity entity);

  abstract public String getKey(TokenEntity entity);

}
