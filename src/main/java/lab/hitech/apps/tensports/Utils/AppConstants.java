package lab.hitech.apps.tensports.Utils;

public class AppConstants {
    // The events web service; the stand-in server in stubs/ listens here on this machine.
    public static String baseUrl = "http://127.0.0.1:8089/";
    public static int eventLimit = 10;

    // Placeholders for the hidden service key: the decryption key, salt and encrypted value.
    public static String encryptionKey = "key-placeholder";
    public static String encryptionSalt = "salt-placeholder";
    public static String encryptedApiKey = "api-key-placeholder";

    // Ad ids, set from Firestore, the cache or the bundled resources by MainActivity.
    public static String Interstitial1 = "";
    public static String Interstitial2 = "";
    public static String bannerID1 = "";
    public static String bannerID2 = "";
    public static String FBAppId = "";
    public static String FBAdID = "";
}
