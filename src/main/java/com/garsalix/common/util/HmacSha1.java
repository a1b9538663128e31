package com.garsalix.common.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 of request parameters, the "signature" header of every signed request.
 */
public class HmacSha1 {

    private static final String ALGORITHM = "HmacSHA1";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HmacSha1() {
    }

    /**
     * @return the HMAC-SHA1 of data under key, as 40 lower-case hex digits; "" when it cannot be
     * computed (no key).
     */
    public static String getSignature(byte[] data, byte[] key) {
        if (data == null || key == null || key.length == 0) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key, ALGORITHM));
            byte[] raw = mac.doFinal(data);
            char[] out = new char[raw.length * 2];
            for (int i = 0; i < raw.length; i++) {
                out[i * 2] = HEX[(raw[i] >> 4) & 0xF];
                out[i * 2 + 1] = HEX[raw[i] & 0xF];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            return "";
        }
    }
}
