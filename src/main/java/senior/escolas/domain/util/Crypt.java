/*
 * Encrypts text with AES under one shared static key and returns it as Base64; decrypt reverses
 * encrypt only when both see the same key.
 */
package senior.escolas.domain.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypt {

	/**
	 * Read once at class load; the ESCOLAS_CHAVE_CRYPT variable overrides the default, and its
	 * UTF-8 bytes must number 16, 24 or 32 or init throws.
	 */
	private static final SecretKeySpec CHAVE = new SecretKeySpec(System.getenv().getOrDefault("ESCOLAS_CHAVE_CRYPT", "senior.escolas.1").getBytes(StandardCharsets.UTF_8), "AES");

	public static String encrypt(String texto) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, CHAVE);
		// Padding fills whole 16-byte blocks, so five ASCII characters become 16 bytes, then 24
		// Base64 characters.
		return Base64.getEncoder().encodeToString(cipher.doFinal(texto.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String texto) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, CHAVE);
		// Malformed Base64 input throws IllegalArgumentException before decryption starts.
		return new String(cipher.doFinal(Base64.getDecoder().decode(texto)), StandardCharsets.UTF_8);
	}
}
