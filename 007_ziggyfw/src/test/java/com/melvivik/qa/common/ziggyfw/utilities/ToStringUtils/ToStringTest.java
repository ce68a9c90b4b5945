/*
 * Checks how CommonToStringBuilder renders a sample object field by field according to its
 * ToString annotations. The first test checks four cases: an excluded field is dropped, a JSON
 * string is pretty-printed unless jsonPrettyPrintValue is false, a byte array is shown as text
 * when bytesToChars is set, and other text is copied unchanged. The second test pins the exact
 * output of getStringOfArray for a null and for nested list and array items.
 */
package com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import com.melvivik.qa.common.ziggyfw.annotations.ToString;

import java.util.Arrays;

import org.apache.commons.lang3.SystemUtils;
import org.testng.annotations.Test;

/**
 * CommonToStringBuilder honouring {@link ToString}, and the array/collection layout of
 * ToStringBuilderUtils.
 */
public class ToStringTest {

    static class Sample {
        @ToString(exclude = true)
        private String secret = "hidden";
        private String json = "{\"a\":1}";
        @ToString(jsonPrettyPrintValue = false)
        private String raw = "{\"b\":2}";
        @ToString(bytesToChars = true)
        private byte[] text = "as text".getBytes();
        private String plain = "<no body in entity>";
    }

    @Test
    public void theBuilderHonoursTheToStringAnnotation() {
        String text = CommonToStringBuilder.toString(new Sample());

        assertFalse(text.contains("hidden"), text);
        // The default pretty print puts each member on its own line, indented two spaces, using
        // the platform line separator.
        assertTrue(text.contains("json={" + System.lineSeparator() + "  \"a\" : 1" + System.lineSeparator() + "}"), text);
        assertTrue(text.contains("raw={\"b\":2}"), text);
        assertTrue(text.contains("text=as text"), text);
        assertTrue(text.contains("plain=<no body in entity>"), text);
    }

    @Test
    public void nestedItemsAreLabelledWithTheirParentsIndex() {
        String nl = SystemUtils.LINE_SEPARATOR;
        String text = ToStringBuilderUtils.getStringOfArray(new Object[] {null, Arrays.asList("x", new String[] {"y"})});

        // Worked case: the top items are [0] and [1]; the list under [1] gives [1.0] and [1.1];
        // the array under [1.1] labels y as [1.0], so a label holds only the top index and the
        // item's own index. Each closing bracket follows an empty line.
        assertEquals(text, "[" + nl + "[0]: <null>" + nl
                + "[1]: [" + nl + "[1.0]: x" + nl + "[1.1]: [" + nl + "[1.0]: y" + nl + nl + "]" + nl + nl + "]" + nl + nl + "]");
    }
}
