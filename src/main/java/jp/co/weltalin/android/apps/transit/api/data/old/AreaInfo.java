/*
 * Provides a fixed, in-code table of eight regions, each listing its prefectures as two-element
 * string pairs of a two-digit code and a name.
 */
package jp.co.weltalin.android.apps.transit.api.data.old;

/**
 * 地方と都道府県の一覧を保持するクラス
 */
public class AreaInfo {

    /**
     * Regions appear in ascending code order and every code from 01 to 47 appears exactly once, so
     * walking the regions in order visits the prefectures in code order.
     */
    public static final Area[] AREAS = {
            new Area("北海道・東北", new String[][]{ {"01", "北海道"}, {"02", "青森県"}, {"03", "岩手県"}, {"04", "宮城県"}, {"05", "秋田県"}, {"06", "山形県"}, {"07", "福島県"} }),
            new Area("関東", new String[][]{ {"08", "茨城県"}, {"09", "栃木県"}, {"10", "群馬県"}, {"11", "埼玉県"}, {"12", "千葉県"}, {"13", "東京都"}, {"14", "神奈川県"} }),
            new Area("信越・北陸", new String[][]{ {"15", "新潟県"}, {"16", "富山県"}, {"17", "石川県"}, {"18", "福井県"}, {"19", "山梨県"}, {"20", "長野県"} }),
            new Area("東海", new String[][]{ {"21", "岐阜県"}, {"22", "静岡県"}, {"23", "愛知県"}, {"24", "三重県"} }),
            new Area("近畿", new String[][]{ {"25", "滋賀県"}, {"26", "京都府"}, {"27", "大阪府"}, {"28", "兵庫県"}, {"29", "奈良県"}, {"30", "和歌山県"} }),
            new Area("中国", new String[][]{ {"31", "鳥取県"}, {"32", "島根県"}, {"33", "岡山県"}, {"34", "広島県"}, {"35", "山口県"} }),
            new Area("四国", new String[][]{ {"36", "徳島県"}, {"37", "香川県"}, {"38", "愛媛県"}, {"39", "高知県"} }),
            new Area("九州・沖縄", new String[][]{ {"40", "福岡県"}, {"41", "佐賀県"}, {"42", "長崎県"}, {"43", "熊本県"}, {"44", "大分県"}, {"45", "宮崎県"}, {"46", "鹿児島県"}, {"47", "沖縄県"} }),
    };

    /**
     * Indexes into each prefecture pair: element 0 is the code, element 1 the name, so
     * AREAS[0].prefectures[0][PREF_NAME_INDEX] is 北海道.
     */
    public static final int PREF_CODE_INDEX = 0;
    public static final int PREF_NAME_INDEX = 1;

    public static class Area {
        public String areaName;
        public String[][] prefectures;

        /**
         * Stores the given array reference as is, so later changes to that array by the caller
         * show through this Area.
         */
        public Area(String areaName, String[][] prefectures) {
            this.areaName = areaName;
            this.prefectures = prefectures;
        }
    }
}
