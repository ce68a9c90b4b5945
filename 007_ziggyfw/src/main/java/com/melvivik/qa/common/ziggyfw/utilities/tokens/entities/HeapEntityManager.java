package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

import com.google.inject.Singleton;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * An entity manager that stores entity tokens on the heap. A single shared
 * instance is available through getInstance().
 */
@Singleton
public class HeapEntityManager extends GenericEntityManager {

  private static HeapEntityManager instance = new HeapEntityManager();

  private static ConcurrentMap<String, TokenEntity> entities = new ConcurrentHashMap<String, TokenEntity>();

  /**
   * Returns the shared instance.
   * 
   * @return the shared instance
   */
  public static HeapEntityManager getInstance() {
    return instance;
  }

  private HeapEntityManager() {
  }

  @Override
  public TokenEntity locateExisting(TokenEntity entity) {
    String key = getKey(entity);
    return entities.get(key);
  }

  @Override
  public void store(TokenEntity entity) {
    String key = getKey(entity);
    entities.put(key, entity);
  }

  @Override
  public String getKey(TokenEntity entity) {
    String key =
        entity.getClass().getCanonicalName() + ":" + entity.getId() + ":"
            + entity.getSecret();
    if (key.length() > 256) {
      key = key.substring(0, 256);
    }
    return key;
  }

}
