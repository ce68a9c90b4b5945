/*
 * Sends test events to the Fiddler logging endpoint as HTTP requests: each call takes a context
 * from the provider, puts the title in the request path, may turn it into a POST carrying the
 * message, and passes it to the execution driver. Any exception is logged at debug level and never
 * rethrown.
 */
package com.melvivik.qa.common.ziggyfw.fiddler.helpers;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.fiddler.contexts.FiddlerContext;
import com.melvivik.qa.common.ziggyfw.fiddler.executiondrivers.FiddlerExecutionDriver;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultFiddlerHelper implements FiddlerHelper {

	private final Provider<FiddlerContext> fiddlerContextProvider;
	private final FiddlerExecutionDriver executionDriver;
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private final Configuration configuration;

	@Inject
	public DefaultFiddlerHelper(Provider<FiddlerContext> fiddlerContextProvider, Configuration configuration, FiddlerExecutionDriver executionDriver) {
		this.fiddlerContextProvider = fiddlerContextProvider;
		this.configuration = configuration;
		this.executionDriver = executionDriver;
	}

	@Override
	public void logToFiddler(Class clizzle, Method method, String status, String message) {
		try {
			// A null status, class or method simply drops that part; for status "PASSED", class
			// com.x.Foo and method bar, the title becomes "PASSED/com.x.Foo.bar".
			status = status == null ? "" : (status + "/");
			String fullMethodName = (clizzle == null ? "" : clizzle.getName() + ".") + (method == null ? "" : method.getName());
			logToFiddler(status + fullMethodName, message);
		} catch (Exception ex) {
			logger.debug("Error logging to the Fiddler.", ex);
		}
	}

	@Override
	public void logToFiddler(String title) {
		// With no message the request stays a GET without a body.
		logToFiddler(title, null);
	}

	@Override
	public void logToFiddler(String title, String message) {
		try {
			FiddlerContext context = fiddlerContextProvider.get();
			context.setRequestPath(title);
			// A blank or null message leaves the context's default GET in place.
			if (StringUtils.isNotBlank(message)) {
				// When doNotPostToProxy is true the message is dropped with a warning, but the
				// title is still sent as a GET.
				if (!configuration.getBoolean(HttpContext.class.getCanonicalName().replace('.', '/') + "/proxy", "doNotPostToProxy", false)) {
					context.setRequestMethod("POST");
					context.setRequestBody(message);
				} else
					logger.warn("Could not log message to Fiddler because doNotPostToProxy was set to true.");
			}
			executionDriver.execute(context);
		} catch (Exception ex) {
			logger.debug(ex.getMessage(), ex);
		}
	}

}
