/*
 * Stores a username and password and exposes them through the TokenEntity id and secret accessors,
 * so getId and getUsername, and getSecret and getPassword, read the same fields. The copy
 * constructor and copyFrom take the id and secret only when the source is also a UserEntity.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

/**
 * A user signing in with a username and password.
 */
public class UserEntity extends BasicEntity {
  private String username;
  private String password;

  public UserEntity() {
  }

  public UserEntity(String username, String password) {
    this.username = username;
    this.password = password;
  }

  public UserEntity(UserEntity entity) {
    copyFrom(entity);
  }

  @Override
  public void copyFrom(TokenEntity source) {
    if (this == source)
      return;
    super.copyFrom(source);
    if (source instanceof UserEntity) {
      setId(source.getId());
      setSecret(source.getSecret());
    }
  }

  @Override
  public String getId() {
    return username;
  }

  @Override
  public void setId(String id) {
    username = id;
  }

  @Override
  public String getSecret() {
    return password;
  }

  @Override
  public void setSecret(String secret) {
    password = secret;
  }

  public String getUsername() {
    return getId();
  }

  public String getPassword() {
    return getSecret();
  }
}
