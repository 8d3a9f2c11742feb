package com.talnenix.kxtxmember.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transport encoding of the "data" field exchanged with the app server: AES with the key held
 * here, then Base64 without line breaks. The text never starts with "{", which is how callers
 * tell an encoded answer from plain JSON.
 */
public class EncryptionUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "kxtxMemberData16".getBytes(UTF8);

    /**
     * @return 加密后的字符串
     */
    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        byte[] out = cipher.doFinal(plain.getBytes(UTF8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * @return 解密后的字符串; surrounding white space of the input is ignored.
     */
    public static String descrypt(String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        byte[] in = Base64.decode(encoded.trim(), Base64.NO_WRAP);
        return new String(cipher.doFinal(in), UTF8);
    }
}
