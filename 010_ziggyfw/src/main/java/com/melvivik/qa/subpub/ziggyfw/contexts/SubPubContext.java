/*
 * Base for sub/pub request contexts. It holds the principal, whose id and key come from
 * configuration, a request date, a signing delimiter and the CMAC helper. Subclasses build their
 * own payload string and pass it to getAuthorizationString(String), which signs it. Guice injects
 * setConfiguration and setCmacHelper after construction, so signing before that injection hits a
 * null cmacHelper.
 */
package com.melvivik.qa.subpub.ziggyfw.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.cmac.helpers.CmacHelper;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.utilities.Tools;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Principal;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SubPubContext extends HttpContext {
	
	private final Log log = LogFactory.getLog(getClass());
	private Principal principal;
	/**
	 * Set once in the constructor and reused by every signature, so repeated signing yields the
	 * same date part until setDate is called.
	 */
	private Date date;
	private String authorizationDelimiter;
	
	protected CmacHelper cmacHelper;
	
	public SubPubContext() {
		this(null);
	}
	
	public SubPubContext(String configNamespace) {
		super();
		// The default delimiter separates id, date and CMAC in the authorization value.
		setAuthorizationDelimiter("|");
		// A null or blank namespace falls back to this class's canonical name.
		if (StringUtils.isBlank(configNamespace)) {
			configNamespace = SubPubContext.class.getCanonicalName();
		}
		setConfigNamespace(configNamespace);
		setPrincipal(new Principal());
		setDate(new Date());
		setExpectedResponseContentType("application/json");
		setRequestScheme("http");
	}
	
	@Override
	@Inject
	public void setConfiguration(Configuration configuration) {
		super.setConfiguration(configuration);
		// The address is set before the null check, so it runs even when no configuration is
		// given.
		super.setAddress();
		if (configuration == null) return;
		
		// The principal id and key always come from SubPubContext's namespace, whatever namespace
		// the subclass set. Each defaults to the empty string.
		getPrincipal().setId(configuration.getString(configuration.getConfigNamespace(SubPubContext.class), "principal/id", ""));
		getPrincipal().setKey(configuration.getString(configuration.getConfigNamespace(SubPubContext.class), "principal/key", ""));
	}
	
	@Inject
	public void setCmacHelper(CmacHelper cmacHelper) {
		this.cmacHelper = cmacHelper;
	}
	
	public Principal getPrincipal() {
		return principal;
	}

	public void setPrincipal(Principal principal) {
		this.principal = principal;
	}
	
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Builds "id|date|cmac", where the CMAC is computed over the ISO 8601 date followed by the payload.
	 */
	public String getAuthorizationString(String payload) throws Exception {
		log.trace("Payload to authorize: " + payload);
		String dateString = Tools.convertDateToIso8601String(getDate(), true, false, true);
		// The CMAC input is the date string immediately followed by the payload, with no
		// separator, keyed by the principal key and using UTF-8.
		String cmac = cmacHelper.generateCmac(getPrincipal().getKey(),"UTF-8", dateString + payload);
		
		return getPrincipal().getId() + getAuthorizationDelimiter() + dateString + getAuthorizationDelimiter() + cmac;
	}

	public String getAuthorizationDelimiter() {
		return authorizationDelimiter;
	}

	public void setAuthorizationDelimiter(String authorizationDelimiter) {
		this.authorizationDelimiter = authorizationDelimiter;
	}


}
