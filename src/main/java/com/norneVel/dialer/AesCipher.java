/*
 * Encrypts and decrypts strings with AES in CBC mode without padding, using one key and IV built
 * in the constructor from fixed text. encrypt space-pads its input to whole 16-byte blocks and
 * returns raw cipher bytes. decrypt takes a hex string, converts it with fromHex and returns the
 * plain bytes with that padding still on. Failures are rethrown through sneakyThrow as an
 * undeclared checked exception with an empty message.
 */
package com.norneVel.dialer;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 * 
 */
public final class AesCipher {

	
	private String ivText = "IV_PLACE"; // 初始化向量
	private String keyText = "KEY_PLACE"; //密钥	
	/**
	 * Shared by encrypt and decrypt; each call re-inits it with the mode it needs before doFinal.
	 */
	private Cipher cipher;
	private SecretKeySpec key;
	private IvParameterSpec iv;

	/**
	 * 构造方法，使用默认的密钥和向量
	 */
	public AesCipher() {
		String tk=String.valueOf("HOL"+"D")+"E";
		ivText=String.valueOf(ivText)+tk+"R00";
		byte[] ivByte = ivText.getBytes();
		// CBC needs a 16-byte IV; the bytes come from the platform default charset.
		iv = new IvParameterSpec(ivByte);
		keyText=String.valueOf(keyText)+"HOLDE"+"R0";		
		byte[] keyByte = keyText.getBytes();
		key = new SecretKeySpec(keyByte, "AES");
		try {
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
		} catch (NoSuchPaddingException e) {
		}
	}

	public static String toHex(byte[] bs) 	{	
		String r = null;
		if (bs == null) 		{
			r = null;
		} else 		{
			r = "";
			for (byte b : bs) 			{
				// Bytes below 0x10 get a leading zero so every byte gives two hex digits, e.g.
				// 0x0A gives "0a".
				if ((b & 0xff) < 0x10) 		
					r += "0";					
				r += Integer.toHexString(b & 0xff);
			}
		}
		return r;
	}

	private static byte[] fromHex(String s) {
		byte[] s2 = null;
		if ((s == null) || (s.length() < 2))			
			return null;
		
		else 
		{
			// Two digits make each byte, so an odd trailing digit is ignored, e.g. "abc" gives the
			// single byte 0xab.
			byte[] s3 = new byte[s.length() / 2];
			for (int i = 0; i < s3.length; i++) 			
				s3[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2),16);				
			s2 = s3;
		}
		return s2;
	}

	public final byte[] encrypt(String s) {
		if (s == null || s.length() == 0) 
			throw AesCipher.<RuntimeException>sneakyThrow(new Exception(""));	
		
		try 		{
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			// NoPadding needs whole blocks, so spaces are added up to the next multiple of 16
			// characters: a 5-character string gets 11, and a 16-character string gets a full
			// extra 16.
			int blockLen = 16 - s.length() % 16;
			for (int i = 0; i < blockLen; i++) {
				s = s + ' ';
			}
			return cipher.doFinal(s.getBytes());
		} catch (Exception e) 		{
			throw AesCipher.<RuntimeException>sneakyThrow(new Exception(""));
		}
	}

	public final byte[] decrypt(String s) {
		if (s == null || s.length() == 0) {
			throw AesCipher.<RuntimeException>sneakyThrow(new Exception(""));
		}
		try {
			cipher.init(Cipher.DECRYPT_MODE, key, iv);

			return cipher.doFinal(fromHex(s));
		} catch (Exception e) {
			throw AesCipher.<RuntimeException>sneakyThrow(new Exception(""));
		}
	}	

	/**
	 * 抛出受检异常而无需在方法签名中声明
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the checked Exception escapes
		// without a throws clause; the return type only lets callers write throw.
		throw (T) thrown;
	}
}
