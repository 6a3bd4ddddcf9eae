/*
 * Encrypts and decrypts score-recovery text with AES in ECB mode under one fixed key, converting
 * between UTF-8 text and hex. decrypt parses the hex itself, checking length and digits, before
 * reversing the cipher.
 */
package com.bellatro.videopokerfree;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The score-recovery cipher: AES with a fixed key, the bytes written as lowercase hex.
 */
final class Crypto {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Built once when the class loads and shared by every call.
     */
    private static final SecretKeySpec key =
        new SecretKeySpec("VideoPokerRecovr".getBytes(UTF8), "AES");

    static String encrypt(String text) throws GeneralSecurityException {
        // A new Cipher per call, since a Cipher holds state between init and doFinal.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return StringUtils.toHex(cipher.doFinal(text.getBytes(UTF8)));
    }

    /** Throws on text that is not the hex of an encrypted block sequence. */
    static String decrypt(String hex) throws GeneralSecurityException {
        // Each byte needs two digits, so "0f3" is refused before any parsing.
        if (hex.length() % 2 != 0) throw new IllegalArgumentException("odd hex length");
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("not hex: " + hex);
            // hi fills the upper four bits: "a3" gives 10 << 4 | 3 = 163, stored as the byte -93.
            data[i] = (byte) (hi << 4 | lo);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Data of the wrong length or with bad padding makes doFinal throw a
        // GeneralSecurityException.
        return new String(cipher.doFinal(data), UTF8);
    }
}
