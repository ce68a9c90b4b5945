/*
 * Represents an OAuth 1 consumer whose consumer key and secret double as the entity id and secret,
 * so entity managers key and look it up by them; the default constructor sets the signature
 * algorithm to HMAC-SHA1, and copyFrom adds the consumer fields on top of the base token fields.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

public class OAuth1Entity extends BasicEntity {

  private String consumerKey;
  private String consumerSecret;
  private String consumerToken;
  private String algorithm;

  public OAuth1Entity() {
    setAlgorithm("HMAC-SHA1");
  }

  public OAuth1Entity(String consumerKey, String consumerSecret) {
    this();
    setConsumerKey(consumerKey);
    setConsumerSecret(consumerSecret);
  }

  /**
   * Does not chain to this(), so the algorithm comes only from the source entity.
   */
  public OAuth1Entity(OAuth1Entity entity) {
    copyFrom(entity);
  }

  @Override
  public void copyFrom(TokenEntity source) {
    if (this == source)
      return;
    super.copyFrom(source);
    if (source instanceof OAuth1Entity) {
      OAuth1Entity entity = (OAuth1Entity) source;
      setConsumerKey(entity.getConsumerKey());
      setConsumerSecret(entity.getConsumerSecret());
      setConsumerToken(entity.getConsumerToken());
      setAlgorithm(entity.getAlgorithm());
    }
  }

  public String getConsumerKey() {
    return consumerKey;
  }

  public void setConsumerKey(String consumerKey) {
    this.consumerKey = consumerKey;
  }

  public String getConsumerSecret() {
    return consumerSecret;
  }

  public void setConsumerSecret(String consumerSecret) {
    this.consumerSecret = consumerSecret;
  }

  public String getConsumerToken() {
    return consumerToken;
  }

  public void setConsumerToken(String consumerToken) {
    this.consumerToken = consumerToken;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  /**
   * The base copy constructor dispatches to this class's copyFrom, so consumer fields are copied
   * only when the source is an OAuth1Entity, and otherwise the algorithm is left null.
   */
  public OAuth1Entity(BasicEntity entity) {
    super(entity);
  }

  @Override
  public String getId() {
    return consumerKey;
  }

  @Override
  public void setId(String id) {
    consumerKey = id;
  }

  @Override
  public String getSecret() {
    return consumerSecret;
  }

  @Override
  public void setSecret(String secret) {
    consumerSecret = secret;
  }

}
