/*
 * Decrypts RSA ciphertext with a private key given as raw PKCS#8 bytes, first turning the bytes
 * into a key object, then running a PKCS#1-padded RSA cipher over the data.
 */
package com.midanor.dtbase.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    public static final String KEY="YOUR_RSA_PRIVATE_KEY";
    private static final String KEY_ALGORITHM = "RSA";

    /**
     * 使用私钥解密
     * @param encryptedData 密文
     * @param privateKeyBytes PKCS8编码的私钥
     * @return 明文
     */
    public static byte[] decryptByPrivateKey(byte[] encryptedData,byte[] privateKeyBytes) throws Exception {
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey privateKey = factory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // All the data goes through one doFinal call, so the ciphertext must be a single RSA
        // block, e.g. 256 bytes for a 2048-bit key.
        return cipher.doFinal(encryptedData);
    }



}
