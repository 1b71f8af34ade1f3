package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;

/**
 * 最寄り駅データ格納クラス。
 */
public class AccessStationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String exit;
    private String time;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getExit() { return exit; }
    public void setExit(String exit) { this.exit = exit; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
