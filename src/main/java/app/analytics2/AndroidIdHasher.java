/*
 * Produces a digest string of the Android ID and is meant for a worker thread. The ID is read from
 * Settings.Secure through the context field's content resolver. An IllegalStateException from that
 * read leaves the empty string to be digested. The digest bytes are then formatted one by one and
 * concatenated. A NoSuchAlgorithmException returns an empty string.
 */
package app.analytics2;

import android.provider.Settings;

import androidx.annotation.WorkerThread;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.co.weltalin.android.mapboxsdk.styleviewbeacon.internal.BrokerJob;

public final class AndroidIdHasher {
    /**
     * Must be set before getHashedAndroidId runs, because its content resolver is used for the
     * settings read.
     */
    public BrokerJob context;

    @WorkerThread
    public final String getHashedAndroidId() {
        String androidId = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            catch (IllegalStateException illegalStateException) {
            }
            byte[] hash = messageDigest.digest(androidId.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            byte[] bytes = hash;
            int length = bytes.length;
            int index = 0;
            // Walks the digest in order and boxes each byte into a one-element argument array for
            // String.format.
            while (index < length) {
                byte current = bytes[index];
                byte value = current;
                ++index;
                Object[] args = new Object[]{value};
                String formatted = String.format("", args);
                stringBuilder.append(formatted);
            }
            return stringBuilder.toString();
        }
        catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            return "";
        }
    }
}
