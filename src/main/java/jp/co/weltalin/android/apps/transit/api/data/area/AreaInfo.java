/*
 * Holds a fixed lookup table, built once when the class initializes, that groups prefecture code
 * and name pairs under eight named areas. Callers walk AREAS in order and read each row of an
 * Area's prefectures through PREF_CODE_INDEX and PREF_NAME_INDEX rather than literal positions, so
 * the row layout is defined in one place.
 */
package jp.co.weltalin.android.apps.transit.api.data.area;

public class AreaInfo {

    // Index of the prefecture code within each prefectures entry
    public static final int PREF_CODE_INDEX = 0;

    // Index of the prefecture name within each prefectures entry
    public static final int PREF_NAME_INDEX = 1;


    /**
     * Codes are two-digit, zero-padded strings that run from "01" to "47" in array order, with no
     * gaps or repeats across the eight areas (7+7+6+4+6+5+4+8 = 47 rows). For example, code "13"
     * is in the second area at row index 5, since that area begins at "08".
     */
    public static final Area[] AREAS = {
        // 北海道・東北
        new Area("\u5317\u6d77\u9053\u30fb\u6771\u5317", new String[][]{
                {"01", "\u5317\u6d77\u9053"},
                {"02", "\u9752\u68ee\u770c"},
                {"03", "\u5ca9\u624b\u770c"},
                {"04", "\u5bae\u57ce\u770c"},
                {"05", "\u79cb\u7530\u770c"},
                {"06", "\u5c71\u5f62\u770c"},
                {"07", "\u798f\u5cf6\u770c"},
            }),
        // 関東
        new Area("\u95a2\u6771", new String[][]{
                {"08", "\u8328\u57ce\u770c"},
                {"09", "\u6803\u6728\u770c"},
                {"10", "\u7fa4\u99ac\u770c"},
                {"11", "\u57fc\u7389\u770c"},
                {"12", "\u5343\u8449\u770c"},
                {"13", "\u6771\u4eac\u90fd"},
                {"14", "\u795e\u5948\u5ddd\u770c"},
            }),
        // 信越・北陸
        new Area("\u4fe1\u8d8a\u30fb\u5317\u9678", new String[][]{
                {"15", "\u65b0\u6f5f\u770c"},
                {"16", "\u5bcc\u5c71\u770c"},
                {"17", "\u77f3\u5ddd\u770c"},
                {"18", "\u798f\u4e95\u770c"},
                {"19", "\u5c71\u68a8\u770c"},
                {"20", "\u9577\u91ce\u770c"},
            }),
        // 東海
        new Area("\u6771\u6d77", new String[][]{
                {"21", "\u5c90\u961c\u770c"},
                {"22", "\u9759\u5ca1\u770c"},
                {"23", "\u611b\u77e5\u770c"},
                {"24", "\u4e09\u91cd\u770c"},
            }),
        // 近畿
        new Area("\u8fd1\u757f", new String[][]{
                {"25", "\u6ecb\u8cc0\u770c"},
                {"26", "\u4eac\u90fd\u5e9c"},
                {"27", "\u5927\u962a\u5e9c"},
                {"28", "\u5175\u5eab\u770c"},
                {"29", "\u5948\u826f\u770c"},
                {"30", "\u548c\u6b4c\u5c71\u770c"},
            }),
        // 中国
        new Area("\u4e2d\u56fd", new String[][]{
                {"31", "\u9ce5\u53d6\u770c"},
                {"32", "\u5cf6\u6839\u770c"},
                {"33", "\u5ca1\u5c71\u770c"},
                {"34", "\u5e83\u5cf6\u770c"},
                {"35", "\u5c71\u53e3\u770c"},
            }),
        // 四国
        new Area("\u56db\u56fd", new String[][]{
                {"36", "\u5fb3\u5cf6\u770c"},
                {"37", "\u9999\u5ddd\u770c"},
                {"38", "\u611b\u5a9b\u770c"},
                {"39", "\u9ad8\u77e5\u770c"},
            }),
        // 九州・沖縄
        new Area("\u4e5d\u5dde\u30fb\u6c96\u7e04", new String[][]{
                {"40", "\u798f\u5ca1\u770c"},
                {"41", "\u4f50\u8cc0\u770c"},
                {"42", "\u9577\u5d0e\u770c"},
                {"43", "\u718a\u672c\u770c"},
                {"44", "\u5927\u5206\u770c"},
                {"45", "\u5bae\u5d0e\u770c"},
                {"46", "\u9e7f\u5150\u5cf6\u770c"},
                {"47", "\u6c96\u7e04\u770c"},
            }),
    };


    /**
     * Each Area pairs a display label with its rows. Every row is a two-element array whose
     * positions match the index constants above.
     */
    public static class Area {

        public String areaName;

        /**
         * In each row, element 0 is the code and element 1 is the name. Changing that order would
         * break any reader that uses PREF_CODE_INDEX or PREF_NAME_INDEX.
         */
        public String[][] prefectures;

        /**
         * Both arguments are stored as given, with no copy and no null check, so the caller's
         * array is shared with this Area.
         */
        public Area(String areaName, String[][] prefectures) {
            this.areaName = areaName;
            this.prefectures = prefectures;
        }
    }

}
