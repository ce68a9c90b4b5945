/*
 * Mutable holder for one CMAC run. Callers set the hex key, the payload and an optional charset
 * name, and CmacExecutor writes the hex CMAC back into returnedCmac. The namespace overrides only
 * narrow the return type, so chained calls still yield a CmacContext.
 */
package com.melvivik.qa.common.ziggyfw.cmac.contexts;

import com.melvivik.qa.common.ziggyfw.contexts.ConfigurationContext;

public class CmacContext extends ConfigurationContext {

    private String encoding;
    /**
     * Hex text of the key. CmacExecutor will not run when this is null, empty or only whitespace.
     */
    private String hexEncodedKey;
    private String payload;
    /**
     * Stays null until CmacExecutor.execute completes on this context.
     */
    private String returnedCmac;

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getHexEncodedKey() {
        return hexEncodedKey;
    }

    public void setHexEncodedKey(String key) {
        this.hexEncodedKey = key;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getReturnedCmac() {
        return returnedCmac;
    }

    public void setReturnedCmac(String returnedCmac) {
        this.returnedCmac = returnedCmac;
    }

    /**
     * Delegates to ConfigurationContext and returns this with the narrower type, so the namespace
     * chain can continue with CMAC setters.
     */
    @Override
    public CmacContext setConfigNamespace(String configNamespace) {
        super.setConfigNamespace(configNamespace);
        return this;
    }

    @Override
    public CmacContext insertConfigNamespace(String configNamespace) {
        super.insertConfigNamespace(configNamespace);
        return this;
    };

    @Override
    public CmacContext clearConfigNamespaces() {
        super.clearConfigNamespaces();
        return this;
    };

    @Override
    public CmacContext removeConfigNamespace(String configNamespace) {
        super.removeConfigNamespace(configNamespace);
        return this;
    }
}
