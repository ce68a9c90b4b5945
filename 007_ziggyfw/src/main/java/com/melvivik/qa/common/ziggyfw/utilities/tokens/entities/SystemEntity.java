/*
 * Represents a system client identified by a client ID and secret, which serve as the entity id
 * and secret; getClientId and setClientId are aliases for getId and setId.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

public class SystemEntity extends BasicEntity {
  private String clientId;
  private String secret;

  public SystemEntity() {
  }

  public SystemEntity(String clientId, String secret) {
    this.clientId = clientId;
    this.secret = secret;
  }

  public SystemEntity(SystemEntity entity) {
    copyFrom(entity);
  }

  /**
   * Client ID and secret are copied only from another SystemEntity; any other source contributes
   * just the base token fields.
   */
  @Override
  public void copyFrom(TokenEntity source) {
    if (this == source)
      return;
    super.copyFrom(source);
    if (source instanceof SystemEntity) {
      SystemEntity entity = (SystemEntity) source;
      setClientId(entity.getId());
      setSecret(entity.getSecret());
    }
  }

  @Override
  public String getId() {
    return clientId;
  }

  @Override
  public void setId(String id) {
    clientId = id;
  }

  @Override
  public String getSecret() {
    return secret;
  }

  @Override
  public void setSecret(String secret) {
    this.secret = secret;
  }

  public SystemEntity(BasicEntity entity) {
    super(entity);
  }

  public String getClientId() {
    return getId();
  }

  public void setClientId(String clientId) {
    setId(clientId);
  }

}
