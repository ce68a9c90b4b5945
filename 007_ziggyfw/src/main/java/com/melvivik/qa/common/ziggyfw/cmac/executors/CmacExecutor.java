/*
 * Computes an AES-based CMAC over a context's payload with Bouncy Castle and stores the lowercase
 * hex tag on the context. canExecute gates a run: the key text must be non-blank and the payload
 * non-null. execute decodes the key, turns the payload into bytes, feeds them to the MAC and
 * hex-encodes the tag. The validators list starts empty and is returned as-is, so callers can add
 * to it.
 */
package com.melvivik.qa.common.ziggyfw.cmac.executors;

import com.melvivik.qa.common.ziggyfw.cmac.contexts.CmacContext;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmacExecutor<T extends CmacContext> implements Executor<T> {

    protected List<Validator<T>> validators = new ArrayList<Validator<T>>();
    private Logger logger = LoggerFactory.getLogger(CmacExecutor.class);

    @Override
    public List<Validator<T>> getValidators() {
        return this.validators;
    }
    
    @Override
    public boolean canExecute(T context) {

        // A blank key is rejected here, before Hex.decode in execute ever sees it.
        if (StringUtils.isBlank(context.getHexEncodedKey())) {
            logger.debug("Cannot execute: context.getKey is blank or empty.");
            return false;
        }

        if (context.getPayload() == null) {
            logger.debug("Cannot execute: context.getPayload is null.");
            return false;
        }

        return true;
    }

    @Override
    public void execute(T context) throws Exception {

        logger.trace("key: [redacted]");
        logger.trace("payload: " + context.getPayload());
        logger.trace("encoding: " + context.getEncoding());

        BlockCipher engine = new AESFastEngine();
        CMac macProvider = new CMac(engine);
        // AES accepts 16, 24 or 32 key bytes, so the hex text must be 32, 48 or 64 characters
        // long.
        macProvider.init(new KeyParameter(Hex.decode(context
                .getHexEncodedKey())));
        macProvider.reset();

        byte[] data;

        // With no charset name the platform default charset is used, so one payload can yield
        // different bytes, and a different CMAC, on different machines.
        if (StringUtils.isBlank(context.getEncoding())) {
            data = context.getPayload().getBytes();
        } else {
            // Charset.forName throws for an unknown or badly formed name, which fails the run at
            // this point.
            data = context.getPayload()
                    .getBytes(Charset.forName(context.getEncoding()).name());
        }

        macProvider.update(data, 0, data.length);

        // CMac with its default size uses the 16-byte AES block, so output holds 16 bytes and the
        // result is 32 hex characters.
        byte[] output = new byte[macProvider.getMacSize()];

        macProvider.doFinal(output, 0);

        String cmac;

        // Hex.encode produces ASCII digits and a–f, so any ASCII-compatible charset decodes them
        // to the same text.
        if (StringUtils.isBlank(context.getEncoding())) {
            cmac = new String(Hex.encode(output));
        } else {
            cmac = new String(Hex.encode(output), Charset.forName(context
                    .getEncoding()).name());
        }

        context.setReturnedCmac(cmac);
    }
}
