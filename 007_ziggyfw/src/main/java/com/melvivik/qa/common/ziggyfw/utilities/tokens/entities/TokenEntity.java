/*
 * Defines the contract for token holders: an id and secret identify the entity to managers, and
 * copyFrom overwrites this entity's token fields from another.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

import java.util.Date;

public interface TokenEntity {

  String getId();

  void setId(String id);

  String getSecret();

  void setSecret(String secret);

  String getAccessToken();

  void setAccessToken(String token);

  String getRefreshToken();

  void setRefreshToken(String refreshToken);

  Date getTokenCreatedTime();

  void setTokenCreatedTime(Date tokenCreatedTime);

  Date getTokenExpireTime();

  void setTokenExpireTime(Date tokenExpireTime);

  void copyFrom(TokenEntity entity);

}
