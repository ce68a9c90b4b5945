/*
 * Runs one CMAC computation per call. It takes a context from the injected provider, fills in key,
 * encoding and payload, passes it to the execution driver and reads the result back.
 */
package com.melvivik.qa.common.ziggyfw.cmac.helpers;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.melvivik.qa.common.ziggyfw.cmac.contexts.CmacContext;
import com.melvivik.qa.common.ziggyfw.cmac.executiondrivers.CmacExecutionDriver;

public class AESCmacHelper implements CmacHelper {

	private final Provider<CmacContext> cmacContextProvider;
	private final CmacExecutionDriver executionDriver;

	@Inject
	public AESCmacHelper(Provider<CmacContext> cmacContextProvider,
			CmacExecutionDriver executionDriver) {
		this.cmacContextProvider = cmacContextProvider;
		this.executionDriver = executionDriver;
	}

	@Override
	public String generateCmac(String hexEncodedKey, String encoding,
			String payload) throws Exception {

		// Taking the context from the provider on each call keeps the inputs of different calls
		// apart, unless that binding is scoped to a single instance.
		CmacContext context = this.cmacContextProvider.get();
		context.setHexEncodedKey(hexEncodedKey);
		context.setEncoding(encoding);
		context.setPayload(payload);

		this.executionDriver.execute(context);

		// The result is only what an executor wrote into the context; nothing in this method sets
		// it.
		return context.getReturnedCmac();
	}

}
