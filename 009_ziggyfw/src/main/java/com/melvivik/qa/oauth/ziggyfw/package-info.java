/**
 * Marks this OAuth client package itself as deprecated.
 */
@Deprecated
package com.melvivik.qa.oauth.ziggyfw;
