/*
 * Process-wide AES encryptor: a single lazily created instance holds the key set by setKey, and
 * every encrypt call uses that key with a new random IV. setKey must run before any encrypt call,
 * and a later setKey replaces the key for every caller of the shared instance. encrypt only
 * converts the string to UTF-8 before handing it to encryptBytes.
 */
package com.melnetec.plugin.certification.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * setKey derives an AES-128 key as the MD5 of the raw key; getKey returns that derived key as 32
 * hex chars. Encrypted output is Base64 (no wrap) of a random 16-byte IV followed by the
 * AES/CBC/PKCS5Padding cipher text.
 */
public class SecurityUtil {

	/**
	 * Created on the first getInstance call. The synchronized method stops two threads from each
	 * creating their own instance.
	 */
	private static SecurityUtil instance;

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * The 16 MD5 bytes used directly as the AES-128 key. While this is still null, new
	 * SecretKeySpec throws IllegalArgumentException, which is not caught below.
	 */
	private byte[] keyBytes;
	private String key;

	private SecurityUtil() {
	}

	public static synchronized SecurityUtil getInstance() {
		if (instance == null) {
			instance = new SecurityUtil();
		}
		return instance;
	}

	public void setKey(String rawKey) {
		try {
			keyBytes = MessageDigest.getInstance("MD5").digest(
					rawKey.getBytes("UTF-8"));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		// Each digest byte becomes two lowercase hex digits. Masking gives the unsigned value, so
		// byte -1 becomes 255 and prints as "ff", and 16 bytes always give 32 characters.
		StringBuilder sb = new StringBuilder(keyBytes.length * 2);
		for (byte b : keyBytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		key = sb.toString();
	}

	public String getKey() {
		return key;
	}

	public String encrypt(String data) {
		try {
			return encryptBytes(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available on the platform, so this branch does not occur in
			// practice.
			throw new IllegalStateException(e);
		}
	}

	public String encryptBytes(byte[] data) {
		try {
			// A new IV on every call makes the same plaintext encrypt differently each time. The
			// IV is sent in front of the cipher text so that the receiver can decrypt.
			byte[] iv = new byte[16];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
					new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(data);
			// PKCS5 padding rounds the cipher text up to the next multiple of 16. For example, 20
			// input bytes give 32 cipher bytes, 48 bytes with the IV, and 64 Base64 characters.
			byte[] out = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
