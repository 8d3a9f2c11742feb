// Stand-in for Aliyun OSS's OSSToolKit: makes an "OSS key:signature" header value (HMAC-SHA1 of the content, Base64).
package com.aliyun.mbaas.oss.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSToolKit {
    private OSSToolKit() {
    }

    public static String generateToken(String accessKey, String secretKey, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sig = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return "OSS " + accessKey + ":" + Base64.encodeToString(sig, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
