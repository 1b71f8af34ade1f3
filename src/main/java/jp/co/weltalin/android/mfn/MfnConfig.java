package jp.co.weltalin.android.mfn;

/**
 * Connection setting of the experiment and scenario requests. With keep-alive on, the requests
 * leave the socket to HttpURLConnection's pool.
 */
public final class MfnConfig {
    public static boolean keepAlive = true;
}
