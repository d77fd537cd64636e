/*
 * Encrypts and decrypts strings with AES under a key and IV that are worked out once, when the
 * instance is built. getInstance builds a new instance on every call, so each call hashes the salt
 * again. encrypt and decrypt each create their own Cipher, so calls on one instance do not share
 * cipher state.
 */
package com.zaltetra.kmusicstudies.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the request parameters (argInterceptor). The key is derived from the salt: key =
 * MD5(salt), iv = the first 16 bytes of SHA-256(salt); AES/CBC/PKCS5Padding over UTF-8, output in
 * Base64 without line breaks. A null salt counts as "".
 */
public final class AesUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec mKey;
    private final IvParameterSpec mIv;

    private AesUtils(String salt) {
        byte[] seed = (salt == null ? "" : salt).getBytes(StandardCharsets.UTF_8);
        try {
            // MD5 gives 16 bytes, so the key is AES-128.
            mKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(seed), "AES");
            byte[] iv = new byte[16];
            // SHA-256 gives 32 bytes, and only its first 16 become the IV, the AES block size that
            // CBC needs.
            System.arraycopy(MessageDigest.getInstance("SHA-256").digest(seed), 0, iv, 0, 16);
            mIv = new IvParameterSpec(iv);
        } catch (GeneralSecurityException e) {
            // This is thrown only when MD5 or SHA-256 is not available.
            throw new IllegalStateException(e);
        }
    }

    public static AesUtils getInstance(String salt) {
        return new AesUtils(salt);
    }

    public String encrypt(String content) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, mKey, mIv);
        byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 text on one line, with no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public String decrypt(String content) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, mKey, mIv);
        // Input encrypted under a different salt or altered usually fails its padding check here
        // and throws GeneralSecurityException.
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
