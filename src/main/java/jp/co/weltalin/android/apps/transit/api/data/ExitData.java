package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;

/**
 * 駅出口データ格納クラス。
 */
public class ExitData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String guidance;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGuidance() { return guidance; }
    public void setGuidance(String guidance) { this.guidance = guidance; }
}
