package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * 駅設備データ格納クラス。
 */
public class FacilityData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String guidance;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGuidance() { return guidance; }
    public void setGuidance(String guidance) { this.guidance = guidance; }

    /** The JSON form, which the station screen hands to the exit and facility screens. */
    @Override
    public String toString() { return GsonProvider.gson.toJson(this); }
}
