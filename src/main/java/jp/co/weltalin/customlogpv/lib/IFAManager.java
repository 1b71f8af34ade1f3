/*
 * Derives a hashed device identifier used as the BCookie seed. getBCookieSeed takes its seed from
 * getSeedId, which prefers the advertising ID from PlayServices and otherwise uses the secure
 * Android ID, replacing a null Android ID with a fixed constant. The seed is passed through s_2.f
 * with HASHSTRING, then hashed with SHA-1 into a 40-digit lowercase hex string. All members are
 * static and hold no state.
 */
package jp.co.weltalin.customlogpv.lib;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.widget.s_2;

import java.math.BigInteger;
import java.security.MessageDigest;

public class IFAManager {

    /**
     * Returned in place of the Android ID when the system gives null, so every such device yields
     * the same seed.
     */
    private static final String ANDROID_ID_EMULATOR = "9774d56d682e549c";
    private static final String HASHSTRING = "ysmaudid";

    private static String getAndroidId(Context context) {
        //BCookieSeedの作成
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        //エミュレーターの場合はダミーIDで統一する
        if (isEmulator(android_id)) {
            android_id = ANDROID_ID_EMULATOR;
            PvLibLog.debug("ANDROID_ID is " + android_id + " (dummy)");
        } else {
            PvLibLog.debug("ANDROID_ID is " + android_id);
        }

        return android_id;
    }

    public static String getBCookieSeed(Context context) {
        String seed_id = getSeedId(context);
        // A null seed is returned as null without hashing.
        if (seed_id==null) {
            return null;
        }
        return hashWithSHA1(seed_id);
    }

    private static boolean isEmulator(String android_id) {
        if (android_id == null) {
            return true;
        }else{
            return false;
        }
    }
    //fallback順
    //  1. advertising_id
    //  2. android_id
    private static String getSeedId(Context context) {
        String advertising_id = PlayServices.getAdvertisingId(context);
        // isEmpty treats null and the empty string alike, so both fall back to the Android ID.
        if (!TextUtils.isEmpty(advertising_id)) {
            PvLibLog.debug("BCookie Seed is : Advertising ID");
            return advertising_id;
        } else {
            PvLibLog.debug("BCookie Seed is : Android ID");
            return getAndroidId(context);
        }
    }

    /**
     * 文字列を与えてハッシュ文字列を生成します。
     * @param param ハッシュ文字列に加工される前の文字列
     * @return 与えられたハッシュアルゴリズム変換された文字列。変換出来ない場合はnull。
     */
    private static String hashCon(String param, String algo, String format) {
        String result = null;
        // A null or empty param skips hashing and returns null.
        if (param != null && param.length() > 0) {
            try {
                MessageDigest md = MessageDigest.getInstance(algo);
                // getBytes uses the platform default charset, so the digest depends on that
                // encoding.
                byte[] bytes = param.getBytes();
                md.update(bytes, 0, bytes.length);
                // Signum 1 keeps the digest non-negative; %040x zero-pads, so a digest starting
                // with a 0x00 byte, which would print as 38 digits, still gives 40.
                result = String.format(format, new BigInteger(1, md.digest()));
            } catch (Exception e) {
                // Any failure is only logged, and result stays null.
                PvLibLog.warn("Could not generate hash of " + param, e);
            }
        }
        PvLibLog.debug("create hash : " + result);
        return result;
    }

    /**
     * 文字列を否可逆的に変換します。
     * 暗号化の方式としては、HASHSTRINGと組み合わせた上でのSHA-1を使用します。
     * @param param 元になる文字列。ANDROID IDなど
     * @return ハッシュ化されたの文字列
     */
    private static String hashWithSHA1(String param) {
        // The value returned by s_2.f, not the raw seed, is what gets hashed.
        param = s_2.f(param, HASHSTRING);
        param = hashCon(param, "SHA-1", "%040x");
        PvLibLog.debug("Hashed ID is " + param);
        return param;
    }

}
