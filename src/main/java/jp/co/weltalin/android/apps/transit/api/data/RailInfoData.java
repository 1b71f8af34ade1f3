package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;

/**
 * 駅の路線データ格納クラス。
 */
public class RailInfoData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String iconUrl;
    private String color;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
}
