package jp.co.weltalin.cybevio.sso;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * snonce: アプリ間で共有するログインの乱数です。共有されたものが無いときに作ります。
 */
public final class Snonce {
    private Snonce() {
    }

    /**
     * @return 32バイトの乱数のBase64 (URL safe, no padding, no wrap)
     */
    public static String generate() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
