package jp.co.weltalin.android.apps.transit.util.old;

import java.util.Locale;

/**
 * 文字列のユーティリティ。
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** null か空文字なら true。 */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** 2 桁に 0 で埋める (7 は "07")。 */
    public static String zeroPad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
