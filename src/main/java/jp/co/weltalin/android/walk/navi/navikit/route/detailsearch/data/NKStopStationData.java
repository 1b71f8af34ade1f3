/*
 * Immutable, serializable stop-station record whose fields are copied one by one from a
 * route-search response's stop-station entry, so it can be kept and passed around without the
 * response object.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import java.io.Serializable;

import app.net2.TotalNaviResponse;

public class NKStopStationData implements Serializable{
    public final String  name;                  //駅名
    public final int     code;                  //駅のコード
    public final long    arrival_time;          //到着時間(時刻)
    public final long    departure_time;        //出発時間
    public final boolean enable_geton;          //乗車可
    public final boolean enable_getoff;         //降車可
    public final int     congestion_level;      //混雑レベル (未設定時は-1)
    public final boolean in_impact_range;       //影響範囲内

    public NKStopStationData(TotalNaviResponse.Route.Section.StopStation2 data){
        this.name = data.name;
        this.code = data.code;
        this.arrival_time = data.arrivalTime;
        this.departure_time = data.departureTime;
        this.enable_geton = data.enableGetOn;
        this.enable_getoff = data.enableGetOff;
        // A missing congestion object and a level of -1 both become -1, so callers only need to
        // check congestion_level against -1 to know that no level is set.
        if(data.congestion != null && data.congestion.level != -1){
            this.congestion_level = data.congestion.level;
        } else {
            this.congestion_level = -1;
        }
        this.in_impact_range = data.inImpactRange;
    }
}
