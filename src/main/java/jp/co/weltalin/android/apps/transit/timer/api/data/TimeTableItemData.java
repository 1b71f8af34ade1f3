package jp.co.weltalin.android.apps.transit.timer.api.data;

import java.io.Serializable;

/**
 * カウントダウン時刻表の1本の列車。深夜帯の時は24時以降(1:30なら25:30)で持つ。
 */
public class TimeTableItemData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int index;
    private int hour;
    private int minute;
    /** 種別コード。"-1"は種別なし。 */
    private String traintype = "-1";
    private String traininfo;
    private String destinfo;
    private boolean startStation;
    private boolean extraLine;
    private boolean firstStation;
    private boolean lastStation;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }
    public String getTraintype() { return traintype; }
    public void setTraintype(String traintype) { this.traintype = traintype; }
    public String getTraininfo() { return traininfo; }
    public void setTraininfo(String traininfo) { this.traininfo = traininfo; }
    public String getDestinfo() { return destinfo; }
    public void setDestinfo(String destinfo) { this.destinfo = destinfo; }
    public boolean isStartStation() { return startStation; }
    public boolean isExtraLine() { return extraLine; }
    public boolean isFirstStation() { return firstStation; }
    public boolean isLastStation() { return lastStation; }

    /** 0時からの分。 */
    public int getTime() {
        return hour * 60 + minute;
    }
}
