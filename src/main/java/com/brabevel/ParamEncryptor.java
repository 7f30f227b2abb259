/*
 * Encrypts request text with AES, under a key derived from GameConfig.appKey, and returns it as
 * Base64. GameConfig.init must therefore have loaded appKey first.
 */
package com.brabevel;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加密：AES（密钥为游戏配置 appKey 的 MD5），结果为 Base64 文本。
 */
public class ParamEncryptor {

    public static String encrypt(String request) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // The text is encoded as UTF-8 before encryption, and the result uses the standard
            // Base64 alphabet with padding.
            return Base64.getEncoder().encodeToString(cipher.doFinal(request.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 服务器持有同一个密钥 */
    public static SecretKeySpec key() throws GeneralSecurityException {
        // MD5 yields 16 bytes, so the key is AES-128. It is derived again on every call from the
        // current appKey.
        byte[] digest = MessageDigest.getInstance("MD5").digest(GameConfig.appKey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
