/*
 * Builds a CmacHelper through a Guice injector that combines XmlConfigurationModule and
 * CmacModule. It checks generateCmac against the four AES-128 examples of RFC 4493: messages of 0,
 * 16, 40 and 64 bytes, each expecting a lowercase hex tag.
 */
package com.melvivik.qa.common.ziggyfw.cmac;

import static org.testng.Assert.assertEquals;

import com.google.inject.Guice;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.cmac.helpers.CmacHelper;
import com.melvivik.qa.common.ziggyfw.cmac.modules.CmacModule;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Hex;
import org.testng.annotations.Test;

/**
 * AES-CMAC through CmacModule against the AES-128 examples of RFC 4493, section 4.
 */
public class CmacHelperTest {

    private static final String KEY = "2b7e151628aed2a6abf7158809cf4f3c";
    private static final String MESSAGE = "6bc1bee22e409f96e93d7e117393172a" + "ae2d8a571e03ac9c9eb76fac45af8e51"
            + "30c81c46a35ce411e5fbc1191a0a52ef" + "f69f2445df4f9b17ad2b417be66c3710";

    @Test
    public void generateCmacMatchesTheRfc4493Examples() throws Exception {
        CmacHelper helper = Guice.createInjector(new XmlConfigurationModule(), new CmacModule()).getInstance(CmacHelper.class);
        // Substring lengths count hex digits, so 32 and 80 characters are 16 and 40 message bytes.
        String[][] examples = {
            {"", "bb1d6929e95937287fa37d129b756746"},
            {MESSAGE.substring(0, 32), "070a16b46b4d4144f79bdd9dd04a287c"},
            {MESSAGE.substring(0, 80), "dfa66747de9ae63030ca32611497c827"},
            {MESSAGE, "51f0bebf7e3b9d92fc49741779363cfe"},
        };
        for (String[] example : examples) {
            // ISO-8859-1 turns each char back into the one byte it was made from
            String payload = new String(Hex.decode(example[0]), StandardCharsets.ISO_8859_1);
            // The comparison is exact, so a change in letter case or in charset handling fails the
            // test.
            assertEquals(helper.generateCmac(KEY, "ISO-8859-1", payload), example[1]);
        }
    }
}
