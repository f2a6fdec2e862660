/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS7 padding through the Bouncy Castle
 * provider, using a fixed key built from a constant string. The text is layered. encryptText turns
 * UTF-8 text into Base64, encrypts those Base64 bytes, then Base64-encodes the ciphertext, and
 * decryptText removes the same layers in reverse order. The static block registers the provider
 * before any cipher is requested, which getInstance with "BC" needs. The OrEmpty variants return
 * an empty string for blank input instead of running the cipher.
 */
package com.base.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AesCrypto {

    /**
     * AES accepts only 16, 24 or 32 key bytes, so the encoded length of this string sets the key
     * size; any other length makes cipher.init throw InvalidKeyException.
     */
    private static final byte[] key = "REPLACE_ME_KEY16".getBytes();
    private static SecretKey secretKey = new SecretKeySpec(key, "AES");

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    public static final String encryptText(String text) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Example: "hi" becomes the Base64 text "aGk=". Its four bytes pad to one 16-byte AES
        // block, and that block is Base64-encoded again into 24 characters.
        byte[] base64Bytes = toBase64(text.getBytes("UTF-8")).getBytes("UTF-8");
        return toBase64(encryptBytes(base64Bytes));
    }

    public static byte[] encryptBytes(byte[] bytes) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Each call makes a new Cipher, so no Cipher state is shared between calls. ECB encrypts
        // each 16-byte block on its own and takes no IV.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        secretKey = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(bytes);
    }

    public static final String decryptText(String text) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Reverses encryptText: Base64-decode the ciphertext, decrypt it to the inner Base64 text,
        // then decode that text back to the original UTF-8 string.
        byte[] decryptedBytes = fromBase64(text);
        byte[] base64Bytes = decryptBytes(decryptedBytes);
        String base64Text = new String(base64Bytes, "UTF-8");
        return new String(fromBase64(base64Text), "UTF-8");
    }

    public static byte[] decryptBytes(byte[] bytes) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        // Uses the shared static secretKey. A wrong key or corrupted ciphertext normally shows up
        // as BadPaddingException from doFinal.
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(bytes);
    }

    public static String toBase64(byte[] bytes) throws UnsupportedEncodingException {
        // Null passes through as null in both Base64 helpers, so callers must check for it before
        // using the result.
        return bytes == null ? null : new String(org.apache.commons.codec.binary.Base64.encodeBase64(bytes), "UTF-8");
    }

    public static byte[] fromBase64(String text) {
        return text == null ? null : org.apache.commons.codec.binary.Base64.decodeBase64(text.getBytes());
    }

    public static String encryptOrEmpty(String text) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The literal text "null" is handled like null or empty, so it yields "" instead of being
        // encrypted.
        if (text == null || "".equals(text) || "null".equals(text)) {
            text = "";
        }
        return text == null || "".equals(text) ? "" : encryptText(text);
    }

    public static String decryptOrEmpty(String text) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Unlike encryptOrEmpty, the text "null" gets no special handling here and goes to
        // decryptText.
        return text == null || "".equals(text) ? "" : decryptText(text);
    }

}
