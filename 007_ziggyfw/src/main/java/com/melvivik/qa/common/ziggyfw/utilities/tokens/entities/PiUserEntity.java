/*
 * Parses PI access tokens into their parts: setting an access token clears every derived field,
 * then splits a non-blank token on '|' into version, key, '&'-separated parameters, ISO created
 * and expiry times and a CMAC. Because it extends the JWT entity, claims set later override the
 * times, and getPiIdFromToken reads the PI ID from the JWT sub claim or from a piid parameter.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens.entities;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.jose4j.jwt.JwtClaims;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PiUserEntity extends JwtUserEntity {

  private Logger logger = LoggerFactory.getLogger(PiUserEntity.class);

  private String[] piTokenParameters;
  private String piTokenKey;
  private String piTokenVersion;
  private String piTokenCMAC;

  public PiUserEntity() {

  }

  public PiUserEntity(String username, String password) {
    super(username, password);
  }

  public PiUserEntity(UserEntity entity) {
    super(entity);
  }

  public PiUserEntity(JwtClaims jwtClaims) {
    super(jwtClaims);
  }

  public PiUserEntity(String username, String password, JwtClaims jwtClaims) {
    super(username, password, jwtClaims);
  }

  @Override
  public void copyFrom(TokenEntity source) {
    if (this == source)
      return;
    super.copyFrom(source);
    if (source instanceof PiUserEntity) {
      PiUserEntity piUserEntity = (PiUserEntity) source;
      setPiTokenParameters(piUserEntity.getPiTokenParameters());
      setPiTokenKey(piUserEntity.getPiTokenKey());
      setPiTokenVersion(piUserEntity.getPiTokenVersion());
      setPiTokenCMAC(piUserEntity.getPiTokenCMAC());
    }
  }

  /**
   * Clearing first means nothing derived from a previous token, including JWT claims, survives a
   * new token.
   */
  @Override
  public void setAccessToken(String token) {
    super.setAccessToken(token);
    // reset the attributes
    setPiTokenVersion(null);
    setPiTokenKey(null);
    setTokenCreatedTime(null);
    setTokenExpireTime(null);
    setPiTokenCMAC(null);
    setPiTokenParameters((String[]) null);
    setJwtClaims(null);
    setIsJWT(false);

    if (StringUtils.isBlank(token))
      return;
    setDataFromStandardToken(token);
  }

  private void setDataFromStandardToken(String token) {
    // Field 1 is skipped, and fields 0, 2, 3, 4, 5 and 6 are read in order. For example,
    // 'v|x|k|piid=7&a=b|...' gives version v, key k and parameters [piid=7, a=b].
    String[] tokenParams = token.split("\\|");
    // set the params
    try {
      setPiTokenVersion(tokenParams[0]);
      setPiTokenKey(tokenParams[2]);
      setPiTokenParameters(tokenParams[3]);
      Date createdDate = null;
      try {
        // An unparsable date is logged and stored as null without stopping the remaining fields.
        createdDate = DateUtils.parseDate(tokenParams[4], new String[] {DateFormatUtils.ISO_DATETIME_TIME_ZONE_FORMAT
            .getPattern()});
      } catch (ParseException e) {
        logger.info("PiUserEntity failed to parse the created date/time from the token.");
      }
      setTokenCreatedTime(createdDate);
      Date expireDate = null;
      try {
        expireDate = DateUtils.parseDate(tokenParams[5], new String[] {DateFormatUtils.ISO_DATETIME_TIME_ZONE_FORMAT
            .getPattern()});
      } catch (ParseException e) {
        logger.info("PiUserEntity failed to parse the expire date/time from the token.");
      }
      setTokenExpireTime(expireDate);
      setPiTokenCMAC(tokenParams[6]);
    } catch (Exception e) {
      logger.error("PiUserEntity.setAccessToken Error: the token does not appear to be a PI token!");
    }
  }

  public void setPiTokenParameters(String[] piTokenParameters) {
    this.piTokenParameters = piTokenParameters;
  }

  public String getPiTokenKey() {
    return piTokenKey;
  }

  public void setPiTokenKey(String piTokenKey) {
    this.piTokenKey = piTokenKey;
  }

  public String getPiTokenVersion() {
    return piTokenVersion;
  }

  public void setPiTokenVersion(String piTokenVersion) {
    this.piTokenVersion = piTokenVersion;
  }

  public String getPiTokenCMAC() {
    return piTokenCMAC;
  }

  public void setPiTokenCMAC(String piTokenCMAC) {
    this.piTokenCMAC = piTokenCMAC;
  }

  /**
   * Most PI tokens will convey the PI ID as part of the token. This method
   * extracts it for use when calling the API.
   * 
   */
  public String getPiIdFromToken() {
    // A null access token means no ID even if claims are present. For a JWT the sub claim is
    // returned; otherwise the first parameter whose name before '=' is piid gives the value, e.g.
    // [a=b, piid=7] yields 7, and no match yields null.
    if (getAccessToken() == null)
      return null;
    // JWT
    if (isJWT() && getJwtClaims() != null) {
      // This should be the PIID.
      return (String) getJwtClaims().getClaimValue("sub");
    }
    // PI token
    if (getPiTokenParameters() == null) {
      return null;
    }
    for (String param : getPiTokenParameters()) {
      String[] nv = param.split("=");
      if ("piid".equals(nv[0])) {
        return nv[1];
      }
    }
    return null;
  }

  public String[] getPiTokenParameters() {
    return piTokenParameters;
  }

  public void setPiTokenParameters(String piTokenParameters) {
    this.piTokenParameters = piTokenParameters.split("&");
  }
}
