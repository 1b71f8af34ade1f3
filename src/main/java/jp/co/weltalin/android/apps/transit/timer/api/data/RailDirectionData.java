package jp.co.weltalin.android.apps.transit.timer.api.data;

import java.io.Serializable;

/**
 * 駅の路線と方面の1件(方面選択の1行)。
 */
public class RailDirectionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String direction;
    private String groupid;
    private String source;
    private String drivedayKind;
    private String railName;

    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }
    public String getGroupid() { return groupid; }
    public void setGroupid(String groupid) { this.groupid = groupid; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getDrivedayKind() { return drivedayKind; }
    public void setDrivedayKind(String drivedayKind) { this.drivedayKind = drivedayKind; }
    public String getRailName() { return railName; }
    public void setRailName(String railName) { this.railName = railName; }
}
