/*
 * An HTTP context preset to send a GET expecting 200, whose target host, port and scheme are read
 * from the HTTP proxy settings once the injector supplies configuration.
 */
package com.melvivik.qa.common.ziggyfw.fiddler.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;

import org.apache.http.HttpHost;

public class FiddlerContext extends HttpContext {

	public FiddlerContext() {
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
		setTimeoutMilliseconds(10);
	}

	@Override
	@Inject
	public void setConfiguration(Configuration configuration) {
		super.setConfiguration(configuration);
		if (this.configuration != null) {
			// The namespace is HttpContext's canonical name with dots turned to slashes plus
			// "/proxy", so it shares the same settings as the helper's doNotPostToProxy flag.
			String configNamespace = HttpContext.class.getCanonicalName().replace('.', '/') + "/proxy";
			setRequestHost(configuration.getString(configNamespace, "host", "127.0.0.1"));
			int proxyPort = configuration.getInt(configNamespace, "port", 8888);
			// loggingPort falls back to the proxy port, which itself defaults to 8888.
			setRequestPort(configuration.getInt(configNamespace, "loggingPort", proxyPort));
			setRequestScheme(configuration.getString(configNamespace, "scheme", "http"));
			// If the proxy is the same host and port as the target, it is cleared so the request
			// goes straight there.
			if (getProxy() != null && getRequestHost().equals(getProxy().getHostName()) && getProxy().getPort() == getRequestPort())
				setProxy((HttpHost) null);
		}
	}

}
