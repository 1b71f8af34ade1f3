package jp.co.weltalin.cybevio.data.util;

import java.util.List;

/**
 * YIDの比較処理です。YIDは大文字小文字を区別せずに比較します。
 */
public final class YIDUtil {

    private YIDUtil() {
    }

    /**
     * @return yid と大文字小文字を除いて一致する、リストに保存された表記。無い場合は null
     */
    public static String getEqualsIgnoreCase(List<String> yidList, String yid) {
        if (yidList == null || yid == null) {
            return null;
        }
        for (String stored : yidList) {
            if (yid.equalsIgnoreCase(stored)) {
                return stored;
            }
        }
        return null;
    }

    public static boolean containsIgnoreCase(List<String> yidList, String yid) {
        return getEqualsIgnoreCase(yidList, yid) != null;
    }
}
