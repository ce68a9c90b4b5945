/*
 * Extends the user entity with parsed JWT claims: setting non-null claims marks the entity as a
 * JWT and derives its created and expiry times from them, and copyFrom carries the claims and flag
 * between JWT entities.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

import java.util.Date;

import org.jose4j.jwt.JwtClaims;

public class JwtUserEntity extends UserEntity {
  private boolean isJWT;
  private JwtClaims jwtClaims;

  public JwtUserEntity(JwtClaims jwtClaims) {
    setJwtClaims(jwtClaims);
  }

  public JwtUserEntity(String username, String password, JwtClaims jwtClaims) {
    super(username, password);
    setJwtClaims(jwtClaims);
  }

  public JwtUserEntity() {
    super();
  }

  public JwtUserEntity(String username, String password) {
    super(username, password);
  }

  public JwtUserEntity(UserEntity entity) {
    super(entity);
  }

  @Override
  public void copyFrom(TokenEntity source) {
    if (this == source)
      return;
    super.copyFrom(source);
    if (source instanceof JwtUserEntity) {
      JwtUserEntity jwtUserEntity = (JwtUserEntity) source;
      setJwtClaims(jwtUserEntity.getJwtClaims());
      setIsJWT(jwtUserEntity.isJWT());
    }
  }

  /**
   * Reads iat and exp from getJwtClaims() as epoch seconds and scales them to milliseconds, e.g.
   * an exp of 60 gives a Date 60000 ms after the epoch.
   */
  protected void setDataFromJWT(JwtClaims claims) {
    Long iatEpoch = (Long) getJwtClaims().getClaimValue("iat");
    setTokenCreatedTime(new Date(iatEpoch * 1000));
    Long expEpoch = (Long) getJwtClaims().getClaimValue("exp");
    setTokenExpireTime(new Date(expEpoch * 1000));
  }

  public JwtClaims getJwtClaims() {
    return jwtClaims;
  }

  /**
   * Passing null stores null but leaves the flag and the times as they were.
   */
  public void setJwtClaims(JwtClaims jwtClaims) {
    this.jwtClaims = jwtClaims;
    if (jwtClaims != null) {
      setIsJWT(true);
      setDataFromJWT(jwtClaims);
    }

  }

  public boolean isJWT() {
    return isJWT;
  }

  public void setIsJWT(boolean isJWT) {
    this.isJWT = isJWT;
  }
}
