/*
 * Snapshot of one map-matching step: where a raw location was snapped onto a route, which section
 * and polyline index it hit, and the distances, times, speed and direction derived from it. Timing
 * helpers combine the stored interval to the next point with the current clock, so their results
 * change from one call to the next. Fields are public and meant to be filled in directly. clone
 * gives a shallow copy that NKRouteMatchState keeps as the previous result.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.matching;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import jp.co.weltalin.android.walk.navi.entity.NaviLocation;
import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;
import jp.co.weltalin.android.walk.navi.navikit.route.matching.data.NKIndoorData;

/**
 * Most index fields start at -1 and most distance and time fields start at 0 or null, which stand
 * for "not set" until a match fills them.
 */
public class NKRouteMatchResult implements Serializable, Cloneable {

    public int               status                = -1;          //ステータス
    public NKLatLng          matchLatlng           = null;        //マップマッチング地点
    public double            distance              = 0.0d;        //マップマッチング後の距離
    public int               matchSectionGroupIndex= -1;          //マッチング区間GroupIndex
    public int               matchSectionIndex     = -1;          //マッチング区間Index
    public int               guideSectionIndex     = -1;          //案内区間Index
    public int               routeLatLngsIndex     = -1;          //Polylineの場所
    public NKIndoorData      matchIndoorData       = null;        //屋内マップマッチング時用データ
    public NaviLocation      srcLocation           = null;        //マップマッチング前の値

    public List<NKIndoorData> srcIndoorDataList    = null;        //マップマッチング前の値

    public Date              scheduledTimeForNext  = null;        //次のポイントへの到着予定時刻
    public int               expectedIntervalForNext = 0;         //次のポイントへの到着予測時間（マップマッチ点から）
    public int               distanceForNext       = 0;           //次のポイントへの距離（マップマッチ点から）

    public int               distanceForNextSection = 0;          //次の区間への距離

    public double            distanceForGoal       = 0.0d;        //ゴールへの距離
    public Date              scheduledTimeForGoal  = null;        //ゴールへの到着予定時刻
    public float             moveSpeed             = 0.0f;        //移動速度
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one, so an unset
     * direction can only be detected by comparing with this exact value.
     */
    public float             moveDirection         = Float.MIN_VALUE;  //移動方角
    public float             routeDirection        = Float.MIN_VALUE;  // マップマッチング済 角度

    public Date              time                  = null;        //マッチング時間
    public long              process_ms            = 0;           //マッチング処理時間
    public int               accuracyKind          = 3;           //算出精度種別
    public boolean           isRestWalkOnly = false;              //完全に徒歩案内中ならtrue
    public boolean           isNearMatchJunction = false;         //交差点付近マッチングならtrue
    public long              targetRouteDataKey = 0;              //マッチングした経路のキー
    public int               matchingPattern = 0;                 //マッチングパターン
    public boolean           isNearWalkAndRide = false;           //WalkAndRide区間に近いかどうか
    public int               matchViaIndex = 0;                   //マッチング対象の経路中の立ち寄り地点のインデックス

    //---- デバッグ用
    public int               debug_d1;
    public int               debug_d2;

    public int               debug_searchIndex_e;
    public int               debug_searchIndex_l;
    public int               debug_searchIndex_s;





    /**
     * コンストラクタ
     */
    public NKRouteMatchResult(){
    }

    /**
     * 遅れ(秒単位)
     * @return
     */
    public int getDelaySeconds(){

        //次の目的地の到着予定時間
        Date fixedTime = this.scheduledTimeForNext;

        //次の目的地への予想到着時刻
        Date remainTime = new Date(System.currentTimeMillis() + (this.expectedIntervalForNext * 1000));

        // Both times are in milliseconds; the interval is multiplied by 1000 in int arithmetic, so
        // it fits only while it stays below 2,147,483 seconds.
        if(fixedTime != null) {
            //遅れ時間
            int delaySeconds = (int) ((remainTime.getTime() - fixedTime.getTime()) / 1000);
            //休憩調整時間
            int restCalcSeconds = 60;

            // Subtracts a fixed 60-second allowance; for example a scheduled time of 10:00:00, a
            // current time of 09:59:00 and a 120 s interval give an estimated arrival of 10:01:00,
            // a raw delay of 60 and a result of 0.
            return (delaySeconds - restCalcSeconds);
        }

        // Without a scheduled time there is nothing to compare against, so the delay is reported
        // as 0.
        return 0;
    }

    //表示上のゴールの予想時間
    //isRestWalkOnly = trueだと次のポイントの予想時間
    public Date getExpectedTimeForGoal(){
        // In walk-only mode the goal time shown is the live estimate for the next point rather
        // than the stored scheduledTimeForGoal.
        if(this.isRestWalkOnly)
        {
            return getExpectedTimeForNext();
        }
        return this.scheduledTimeForGoal;
    }

    //次のポイントの予想ゴール時間
    public Date getExpectedTimeForNext(){
        // Reads the current clock on each call, so two calls with unchanged fields return
        // different times.
        return new Date(System.currentTimeMillis() + (this.expectedIntervalForNext * 1000));
    }

    public NKIndoorData getMatchIndoorData(){
        return matchIndoorData;
    }

    public boolean isIndoorMatch(){
        return this.matchIndoorData != null;
    }

    //ログ用
    @Override
    public String toString() {

        // Log-only output that lists status, section indexes, polyline index, matched and raw
        // coordinates, match distance, remaining interval and distance to the next point, with
        // fixed literal separators.
        StringBuilder sb = new StringBuilder();

        sb.append("status:"    ); sb.append(status   ); sb.append("");
        sb.append(matchSectionGroupIndex   ); sb.append(" sec:" ); sb.append(matchSectionIndex   ); sb.append("");
        sb.append(routeLatLngsIndex    ); sb.append("");
        sb.append(matchLatlng == null ? "null":  (matchLatlng.latitude + "," + matchLatlng.longitude));
        sb.append(" マッチ距離：" ); sb.append(distance   ); sb.append("");
        sb.append(srcLocation == null ? "null" : (srcLocation.getLat() + "," + srcLocation.getLng()));
        sb.append(" 区間残時間：" ); sb.append(expectedIntervalForNext   ); sb.append("");
        sb.append(""   ); sb.append(distanceForNext   ); sb.append("");
        return sb.toString();
    }

    @Override
    public NKRouteMatchResult clone() {
        NKRouteMatchResult ret;
        try {
            // Object.clone copies fields shallowly: Dates, the matched coordinate, the source
            // location and the indoor data list are shared with the original object.
            ret = (NKRouteMatchResult) super.clone();
        } catch (Exception e) {
            // Because the class implements Cloneable, super.clone should not throw here, but any
            // exception still ends with null being returned.
            ret = null;
        }
        return ret;
    }
}
