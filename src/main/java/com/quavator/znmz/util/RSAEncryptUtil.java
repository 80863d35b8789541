/*
 * Generates RSA key pairs and converts text to and from Base64 ciphertext, with the keys
 * themselves passed as Base64 strings. Public keys are read as X.509 and private keys as PKCS#8,
 * which are the formats genKeyPair produces, so its output feeds encrypt and decrypt directly, as
 * main shows. decrypt11 instead decrypts with a public key, one block at a time, for data longer
 * than a single RSA block.
 */
package com.quavator.znmz.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.binary.Base64;

public class RSAEncryptUtil {


    /**
     * 生成公钥和私钥
     *
     * @throws NoSuchAlgorithmException
     */
    public static Map<Integer, String> genKeyPair() throws NoSuchAlgorithmException {
        // KeyPairGenerator类用于生成公钥和私钥对，基于RSA算法生成对象
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        // 初始化密钥对生成器，密钥大小为1024位
        keyPairGen.initialize(1024, new SecureRandom());
        // 生成一个密钥对，保存在keyPair中
        KeyPair keyPair = keyPairGen.generateKeyPair();
        // 得到私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // 得到公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        // getEncoded gives the X.509 form for the public key and the PKCS#8 form for the private
        // key; encrypt and decrypt parse these forms back.
        String publicKeyString = new String(Base64.encodeBase64(publicKey.getEncoded()));
        // 得到私钥字符串
        String privateKeyString = new String(Base64.encodeBase64((privateKey.getEncoded())));
        // 将公钥和私钥保存到Map
        Map<Integer, String> keyMap = new HashMap<Integer, String>();
        keyMap.put(0, publicKeyString);  //0表示公钥
        keyMap.put(1, privateKeyString);  //1表示私钥

        return keyMap;
    }


    /**
     * RSA公钥加密
     *
     * @param str       加密字符串
     * @param publicKey 公钥
     * @return 密文
     * @throws Exception
     */
    public static String encrypt(String str, String publicKey) throws Exception {
        //base64编码的公钥
        byte[] decoded = Base64.decodeBase64(publicKey);
        // The key string must be Base64 of an X.509 public key, such as map entry 0 from
        // genKeyPair; other data makes generatePublic throw.
        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
        //RSA加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // The whole input goes through one doFinal call. With a 1024-bit key and PKCS#1 padding,
        // the UTF-8 text can be at most 117 bytes (128 minus 11), and longer input throws. The
        // 128-byte result is then Base64 encoded.
        String outStr = Base64.encodeBase64String(cipher.doFinal(str.getBytes("UTF-8")));
        return outStr;
    }


    /**
     * Reverses encrypt: it takes Base64 ciphertext and a Base64 PKCS#8 private key, such as map
     * entry 1 from genKeyPair.
     */
    public static String decrypt(String str, String privateKey) throws Exception {
        //64位解码加密后的字符串
        byte[] inputByte = Base64.decodeBase64(str);

        //base64编码的私钥
        byte[] decoded = new Base64().decode(privateKey);
        RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decoded));
        //RSA解密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        String outStr = new String(cipher.doFinal(inputByte));
        return outStr;
    }


    /**
     * Decrypts Base64 data with a Base64 X.509 public key, which reverses an encryption made with
     * the matching private key. The padding is the provider's default for "RSA".
     */
    public static String decrypt11(String dataString, String key) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, InvalidKeySpecException, IllegalBlockSizeException, BadPaddingException, IOException {
        //RSA实例
        // 专门使用 RSA 密码算法的实例
        Cipher cipher = Cipher.getInstance("RSA");



        byte[] keyBytes = Base64.decodeBase64(key);

        //获得公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        PublicKey keyPublic = KeyFactory.getInstance("RSA").generatePublic(keySpec);

        cipher.init(Cipher.DECRYPT_MODE, keyPublic);

        byte[] enBytes = Base64.decodeBase64(dataString);



        int inputLen = enBytes.length;
        // 128 bytes is one block for a 1024-bit key, so each doFinal call handles exactly one
        // ciphertext block.
        int MAX_DECRYPT_BLOCK = 128;
        int offset = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        // 准备容纳解密过的数据
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each block is decrypted separately and the plaintexts are joined in order. For example,
        // 256 bytes give two 128-byte calls, after which offset reaches 256 and ends the loop; a
        // shorter tail is passed whole in a last call.
        while (inputLen - offset > 0) {
            if (inputLen - offset > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(enBytes, offset, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(enBytes, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            i++;
            offset = i * MAX_DECRYPT_BLOCK;
        }
        out.close();
        return new String(out.toByteArray());
    }

    /**
     * Round-trip check: builds a fresh key pair, encrypts a sample string with the public key,
     * decrypts it with the private key, and prints both results.
     */
    public static void main(String[] args) throws Exception {


        Map<Integer, String> map = RSAEncryptUtil.genKeyPair();
        String publicKey = map.get(0);
        String privateKey = map.get(1);
        String str = "asdasdasd";
        String result = RSAEncryptUtil.encrypt(str, publicKey);//公钥加密
        System.out.println(result);
        String dec = RSAEncryptUtil.decrypt(result, privateKey);//私钥解密
        System.out.println(dec);
    }
}
