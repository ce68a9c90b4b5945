/*
 * Holds the access token, refresh token and their created and expiry times for every token entity,
 * leaving id and secret to subclasses; copyFrom and the copy constructor move those four values
 * between entities.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

import java.util.Date;

/**
 * Meta parent class for all tokens
 */
public abstract class BasicEntity implements TokenEntity {
  private String accessToken;
  private String refreshToken;
  /**
   * Used to record when the token was created.
   */
  private Date tokenCreatedTime;
  /**
   * When a token is set, it will learn its expiration (if possible).
   */
  private Date tokenExpireTime;

  public BasicEntity() {
  }

  public BasicEntity(BasicEntity entity) {
    copyFrom(entity);
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String token) {
    accessToken = token;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public Date getTokenCreatedTime() {
    return tokenCreatedTime;
  }

  public void setTokenCreatedTime(Date tokenCreatedTime) {
    this.tokenCreatedTime = tokenCreatedTime;
  }

  public Date getTokenExpireTime() {
    return tokenExpireTime;
  }

  public void setTokenExpireTime(Date tokenExpireTime) {
    this.tokenExpireTime = tokenExpireTime;
  }

  /**
   * Returns early on self-copy. The access token is set first so that a subclass override of
   * setAccessToken that clears derived fields runs before the times are copied over it.
   */
  public void copyFrom(TokenEntity source) {
    if (this == source)
      return;
    setAccessToken(source.getAccessToken());
    setRefreshToken(source.getRefreshToken());
    setTokenCreatedTime(source.getTokenCreatedTime());
    setTokenExpireTime(source.getTokenExpireTime());
  }

}
