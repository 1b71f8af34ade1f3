/*
 * Immutable, serializable record of one indoor facility on a route: its integer ID, its name and
 * its floor level. Either constructor sets all three fields once, and the getters only read them
 * back.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.matching.data;

import java.io.Serializable;

public class NKIndoorData implements Serializable {

    /** 施設のID */
    private final int indoorId;

    /** 施設の名前 */
    private final String indoorName;

    /** 経路上の屋内施設のフロアレベル */
    private final int floorLevel;

    public NKIndoorData(int indoorId, String indoorName, int floorLevel) {
        this.indoorId = indoorId;
        this.indoorName = indoorName;
        this.floorLevel = floorLevel;
    }

    /**
     * 経路上の屋内施設のフロアレベルを返します
     *
     * @return 経路上の屋内施設のフロアレベル
     */
    public int getFloorLevel() {
        return floorLevel;
    }

    /**
     * 施設のIDを返します
     *
     * @return 施設のID
     */
    public int getIndoorId() {
        return indoorId;
    }

    /**
     * 施設の名前を返します
     *
     * @return 施設の名前
     */
    public String getIndoorName() {
        return indoorName;
    }

    /**
     * Takes the ID as text. Any parse failure is swallowed and the ID falls back to 0, including
     * null, non-digit text or a value outside int range. For example "12" gives 12, while "A12"
     * gives 0.
     */
    public NKIndoorData(String indoorId, String indoorName, int floorLevel) {
        int intId = 0;
        try {
            intId = Integer.parseInt(indoorId);
        } catch (Exception e) {
        }
        this.indoorId = intId;
        this.indoorName = indoorName;
        this.floorLevel = floorLevel;
    }
}
