package com.zaldetra.sas.ei.util.encryption;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class
 */
public class Encryptor {
    private static final String K_ALGO = "Blowfish";

    // hex encoded key
    private static String _currentKey = "REPLACE_WITH_HEX_KEY";

    private final Charset _charset = Charset.forName("UTF8");

    private Cipher _cEncryptor;
    private Cipher _cDecryptor;

    /**
     * Creates the encryptor and initializes its ciphers
     */
    public Encryptor() {
        initCiphers();
    }


    /**
     * Simple string decryptor
     *
     * @param encodedString the Base64 encoded, encrypted string
     * @return the decrypted and trimmed string, or the given string if it could not be decrypted
     */
    public synchronized String decrypt(String encodedString) {
        byte raw[] = Base64.decode(encodedString);
        String stringDecoded = "";
        try {

            stringDecoded = new String(_cDecryptor.doFinal(raw), _charset);

        } catch (Exception e) {
            e.printStackTrace();
            // not decryptable: hand back the given string unchanged
            return encodedString;
        }

        if (null != stringDecoded) {
            stringDecoded = stringDecoded.trim();
        }

        return stringDecoded;
    }

    /**
     * Simple string encryptor
     *
     * @param s the string to encrypt
     * @return the encrypted, Base64 encoded string
     * @throws IllegalStateException if the string could not be encrypted
     */
    public synchronized String encrypt(String s) {
        String stringEncoded = null;

        byte raw[];
        try {
            raw = _cEncryptor.doFinal(s.getBytes(_charset));
        } catch (Exception e) {
            // not encryptable: the plain string must not pass for an encrypted one
            throw new IllegalStateException("Could not encrypt the string", e);
        }

        if (null != raw) {
            stringEncoded = Base64.encode(raw);
        }

        return stringEncoded;
    }


    /**
     * Hex to bytes helper function
     *
     * @param hex the hex string
     * @return the bytes the hex string stands for
     */
    public static byte[] hexStringToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }


    /**
     * Initialize ciphers
     */
    protected void initCiphers() {
        SecretKeySpec key = new SecretKeySpec(hexStringToBytes(_currentKey), K_ALGO);
        try {
            _cEncryptor = Cipher.getInstance(K_ALGO + "/ECB/PKCS5Padding");
            _cDecryptor = Cipher.getInstance(K_ALGO + "/ECB/PKCS5Padding");
            _cEncryptor.init(Cipher.ENCRYPT_MODE, key);
            _cDecryptor.init(Cipher.DECRYPT_MODE, key);
        } catch (Exception e) {
            throw new IllegalStateException("Could not initialize the ciphers", e);
        }
    }

    public static String getKey() {
        return _currentKey;
    }


    public static void setKey(String key) {
        _currentKey = key;
    }

}
