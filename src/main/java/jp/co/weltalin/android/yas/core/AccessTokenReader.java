/*
 * Obtains an access token by creating an AppLoginExplicit through its declared no-argument
 * constructor via reflection and invoking its getAccessToken(Context) method. The static string
 * fields are shared holders that this class does not read or write.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;

import jp.co.weltalin.cybevio.AppLoginExplicit;

public final class AccessTokenReader {
    public static String accessToken = "";
    public static String refreshToken = "";
    public static String userAgent = "";
    public static String defaultUserAgent = "";

    /**
     * Returns the string produced by the reflective call. If any step throws (lookup, access, the
     * call itself, or the cast), the throwable goes to ErrorReporter for asynchronous reporting
     * and null is returned.
     */
    public static String readAccessToken(@NonNull Context context) {
        try {
            Constructor<AppLoginExplicit> constructor = AppLoginExplicit.class.getDeclaredConstructor(new Class[0]);
            // setAccessible lets newInstance succeed even when the constructor is not public.
            constructor.setAccessible(true);
            Object instance = constructor.newInstance(new Object[0]);
            return (String) AppLoginExplicit.class.getMethod("getAccessToken", new Class[]{Context.class}).invoke(instance, new Object[]{context});
        } catch (Throwable th) {
            ErrorReporter.getInstance().report("AccessToken取得エラー", "ログイン情報取得時に予期せぬエラーが発生しましたため、ログアウト状態として送信します。", th);
            return null;
        }
    }
}
