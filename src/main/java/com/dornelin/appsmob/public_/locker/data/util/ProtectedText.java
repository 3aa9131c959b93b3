/*
 * Converts a string to or from its encrypted form when the object is constructed, and keeps a
 * digest for comparing results. Both directions hash the URL-encoded plain text, so the digest
 * taken while encrypting equals the one taken when decrypting the same content.
 */
package com.dornelin.appsmob.public_.locker.data.util;

import com.dornelin.appsmob.public_.utils.crypto.Cipher;
import com.dornelin.appsmob.public_.utils.crypto.HashUtils;
import com.dornelin.appsmob.public_.utils.crypto.SimpleCipher;
import com.dornelin.appsmob.public_.utils.crypto.UrlCodec;

public class ProtectedText 
{
	public final static int MODE_ENCRYPT = 1;  //加密
	public final static int MODE_DECRYPT = 2; //解密
	
	private String digest;
	private String text;
	private int mode;
	
	public ProtectedText(int mode, String text) //构造函数，加密和解密的字段
	{
		this.mode = mode;
		this.text = text;
		transform();
	}
	
	/**
	 * If URL encoding or decoding throws, the text is carried on unchanged. A mode other than the
	 * two constants leaves the text as given and the digest null.
	 */
	public void transform() {
		switch(mode)
		{
			case MODE_ENCRYPT:
				try {
					text = UrlCodec.encode(text, "utf-8"); //URL编码和解码格式化字符串
				} catch (Exception e1) { 
					e1.printStackTrace();
				}
				Cipher cipher = new SimpleCipher();
				digest = HashUtils.digest(text);
				text = new String(cipher.encrypt(text.getBytes()));
				break;
			case MODE_DECRYPT:
				cipher = new SimpleCipher();
				text = new String(cipher.decrypt(text.getBytes()));
				digest = HashUtils.digest(text);
				try {
					text = UrlCodec.decode(text, "utf-8");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
		}
	}

	public boolean matchesDigest(String d) 
	{
		return digest.equals(d);
	}

	public String getDigest() 
	{
		return digest;
	}
	public String getText() 
	{
		return text;
	}
}
