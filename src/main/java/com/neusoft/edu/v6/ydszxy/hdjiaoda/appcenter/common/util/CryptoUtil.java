/*
 * Encodes request values with DES in ECB mode and PKCS5 padding under a fixed key, written as
 * uppercase hex; decrypt reverses both steps. digest and sign both return the uppercase hex MD5 of
 * the UTF-8 text. A new Cipher is built for every call.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求参数的加密（与服务器约定的协议编码）：DES/ECB/PKCS5Padding，大写十六进制。
 */
public final class CryptoUtil {

	private static final String KEY = "v6campus";

	private CryptoUtil() {
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
		return cipher;
	}

	public static String encrypt(String plain) throws Exception {
		return toHex(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")));
	}

	public static String decrypt(String hex) throws Exception {
		// Reads two hex digits per byte; for example "0AFF" gives 0x0A and 0xFF. With an odd
		// length the last digit is dropped.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), "UTF-8");
	}

	/** 请求串的 MD5 校验值 */
	public static String digest(String text) throws Exception {
		return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
	}

	public static String sign(String text) throws Exception {
		return digest(text);
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff keeps negative bytes from sign-extending, so -1 becomes "FF".
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
