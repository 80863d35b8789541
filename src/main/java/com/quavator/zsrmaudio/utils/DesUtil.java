/*
 * Encrypts a UTF-8 string with single DES and returns the ciphertext as Base64 text.
 */
package com.quavator.zsrmaudio.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 接口签名：signatures = DES(key, timeStamp + "export")，DES/ECB/PKCS5Padding，密钥取 key 的前 8 个字节（UTF-8），
 * 结果 Base64（不换行）。服务端用同一 key 解密后比对 timeStamp + key 参数。
 */
public class DesUtil {

    public static String encode(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec needs at least 8 key bytes; a shorter key throws InvalidKeyException, which
        // encode passes up to its caller.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
