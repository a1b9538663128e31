/*
 * Checks SignatureUtils against an HMAC-SHA1 that the test computes itself with the
 * AppEnvConfig.analyticsKey key, written as lowercase hex. The two tests pin the exact string each
 * entry point signs, one for a URL's query and one for a parameter map.
 */
package com.garsalix.callback;

import static org.junit.Assert.assertEquals;

import com.garsalix.preference.AppEnvConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "signature" header: HMAC-SHA1 of the sorted parameters, as the server checks it. */
@RunWith(RobolectricTestRunner.class)
public class SignatureUtilsTest {

    private static String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(AppEnvConfig.analyticsKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        // %02x keeps the leading zero, so byte 0x0a becomes 0a, and SHA-1's 20 bytes always give
        // 40 characters.
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void aUrlSignsItsQuerySortedWithoutCase() throws Exception {
        // The query c=3&b=2&A=1 must sign as A=1&b=2&c=3, and a URL without a query, or a null
        // URL, signs the empty string.
        assertEquals(hmac("A=1&b=2&c=3"), SignatureUtils.signUrl("http://host/api/x?c=3&b=2&A=1"));
        assertEquals(hmac(""), SignatureUtils.signUrl("http://host/api/x"));
        assertEquals(hmac(""), SignatureUtils.signUrl(null));
    }

    @Test
    public void parametersSignSortedWithCaseAndWithoutNullValues() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        params.put("B", "2");
        params.put("c", null);
        params.put("d", "");
        // Keys sort by code point, so B (66) comes before a (97). The null value of c drops that
        // pair, while the empty value of d is kept as d= .
        assertEquals(hmac("B=2&a=1&d="), SignatureUtils.signParams(params));
        assertEquals(hmac(""), SignatureUtils.signParams(new HashMap<String, String>()));
    }
}
