/*
 * Produces a digest string of the device advertising ID and is meant for a worker thread. The ID
 * is read through AdvertisingIdClient with the context field. If that lookup throws, an empty
 * string is digested instead. Each digest byte is formatted and appended to the result. A
 * NoSuchAlgorithmException from the digest lookup returns an empty string.
 */
package app.analytics2;

import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.co.weltalin.android.mapboxsdk.styleviewbeacon.internal.BrokerJob;

public final class AdvertisingIdHasher {
    /**
     * Must be set before getHashedAdvertisingId runs, because it is passed as the Context for the
     * advertising ID lookup.
     */
    public BrokerJob context;

    @WorkerThread
    public final String getHashedAdvertisingId() {
        // Stays empty unless the lookup succeeds, so a lookup failure still produces a digest
        // result instead of an exception.
        String advertisingId = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");

            try {
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (IOException | IllegalStateException
                    | GooglePlayServicesNotAvailableException
                    | GooglePlayServicesRepairableException e) {

                // 取得できない場合は空文字をハッシュする
            }

            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = messageDigest.digest(advertisingId.getBytes());
            final StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
