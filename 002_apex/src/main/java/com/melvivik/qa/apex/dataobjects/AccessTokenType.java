/*
 * Kinds of access token that IAccessToken implementations report from getAccessTokenType.
 */
package com.melvivik.qa.apex.dataobjects;

public enum AccessTokenType {
    MoAuth,
    IDM,
    IDMV2,
    Windmill,
    SysToSys,
    ApigeeCourseStructure,
    ApigeeGradeRepo,
    ApigeePi,
    OAuth,
    NullAccessToken,
    DummyAccessToken,
    Unknown
}
