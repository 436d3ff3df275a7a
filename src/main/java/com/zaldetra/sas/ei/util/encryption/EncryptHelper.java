package com.zaldetra.sas.ei.util.encryption;

/**
 * Utility class
 */
public class EncryptHelper {
    // our one and only encryptor/decryptor
    private static Encryptor _encryptor = null;

    static {
        _encryptor = new Encryptor();
    }

    /**
     * Encodes the given string
     *
     * @param value : the string to encode
     * @return the encoded string or null if parameter was null
     */
    public static String getEncodedString(String value) {

        String s = null;

        if (null != value) {
            s = _encryptor.encrypt(value);
        }

        return s;
    }


    /**
     * Decodes the given string
     *
     * @param value the string to decode
     * @return the decoded string or null if parameter was null
     */
    public static String getDecodedString(String value) {

        String s = null;

        if (null != value) {
            s = _encryptor.decrypt(value);
        }

        return s;
    }

}
