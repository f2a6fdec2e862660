/*
 * Encrypts a byte array with an RSA public key given as Base64 text, using PKCS#1 v1.5 padding in
 * a single block.
 */
package com.melnetec.plugin.certification.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

	/**
	 * publicKey is a Base64 X.509 SubjectPublicKeyInfo.
	 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey)
			throws Exception {
		byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// doFinal encrypts one block only. With PKCS#1 padding the data may be at most the key
		// size in bytes minus 11, for example 245 bytes for a 2048-bit key, and longer input
		// throws.
		return cipher.doFinal(data);
	}
}
