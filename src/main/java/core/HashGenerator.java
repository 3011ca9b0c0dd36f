package core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app hash that an SMS for the SMS Retriever API must carry: for each signing certificate,
 * SHA-256 over "packageName signature", the first 9 bytes in Base64 without padding (11
 * characters).
 */
public class HashGenerator {
    private static final int HASH_BYTES = 9;
    private static final int HASH_CHARS = 11;

    private final Context context;

    public HashGenerator(Context context) {
        this.context = context;
    }

    /** One hash per signing certificate; empty when the package cannot be read. */
    public ArrayList<String> generate() {
        ArrayList<String> hashes = new ArrayList<String>();
        String packageName = context.getPackageName();
        Signature[] signatures;
        try {
            signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return hashes;
        }
        if (signatures == null) {
            return hashes;
        }
        for (Signature signature : signatures) {
            String hash = hash(packageName, signature.toCharsString());
            if (hash != null) {
                hashes.add(hash);
            }
        }
        return hashes;
    }

    static String hash(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = Arrays.copyOfRange(digest.digest(), 0, HASH_BYTES);
            String base64 = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64.substring(0, HASH_CHARS);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
