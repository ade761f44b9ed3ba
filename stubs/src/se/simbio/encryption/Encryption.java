package se.simbio.encryption;

/**
 * Stand-in for the simbio Encryption library. It decrypts nothing: decryptOrNull answers null,
 * as a failed decryption does.
 */
public class Encryption {
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    public String decryptOrNull(String data) {
        return null;
    }
}
