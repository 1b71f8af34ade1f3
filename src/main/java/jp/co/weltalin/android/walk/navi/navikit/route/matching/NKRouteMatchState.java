/*
 * Tracks, over successive match results, whether the distance to the next point keeps growing or
 * shrinking. Each update compares the new distanceForNext with a baseline and with the last
 * distance that changed by at least 3. It counts consecutive increases and decreases and records
 * how far the distance is above the baseline. update is expected to be called once per result, in
 * order, and init clears everything back to the first-call state.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.matching;

import java.io.Serializable;

public class NKRouteMatchState implements Serializable, Cloneable {

    public NKRouteMatchResult lastMatchingData;

    public double             routeMatchingMaxDistance; //基準の値
    public double             routeMatchingLastDistance; //直近の値
    public double             routeMatchingErrorDistance; // 変化量 + は伸びてる - は縮んでいる
    /**
     * Counters held as doubles; they only ever go up by 1 or are reset to 0.
     */
    public double             routeMatchingErrorCount; // 0以上 連続して伸びてる回数
    public double             routeMatchingSuccessCount; // 0以上 連続して縮んでる回数

    public boolean            resetErrorDistance;

    public NKRouteMatchState() {
        init();
    }

    public void init(){

        lastMatchingData = null;

        routeMatchingMaxDistance = 0.0d;
        routeMatchingLastDistance = 0.0d;
        routeMatchingErrorDistance = 0.0d; // 変化量 + は伸びてる - は縮んでいる
        routeMatchingErrorCount = 0.0d;
        routeMatchingSuccessCount = 0.0d;
    }

    public void update(NKRouteMatchResult result){

        double match_err = 3; //マッチングエラーの誤差

        // The baseline is reset on the first call, after six decreases in a row, when no positive
        // baseline exists, or when the new distance is below it. In practice this makes
        // routeMatchingMaxDistance the lowest distance seen since the last reset.
        if(lastMatchingData == null //初回
        || this.routeMatchingSuccessCount >= 6
        || routeMatchingMaxDistance <= 0
        || result.distanceForNext < routeMatchingMaxDistance) { //基準値未満

            routeMatchingMaxDistance = result.distanceForNext;
            routeMatchingErrorDistance = 0;
            routeMatchingErrorCount = 0;
            routeMatchingSuccessCount = 0;

        }else{ //初回以外で基準値以上

            //前回のとの差
            double delta = result.distanceForNext - routeMatchingLastDistance;

            // For example, with a baseline of 100, a last distance of 100 and a new distance of
            // 104, the delta is 4, so the increase count goes up by 1, the last distance becomes
            // 104 and the error distance becomes 4.
            if(delta >= match_err) { //正方向にでかい
                routeMatchingErrorCount += 1;
                routeMatchingLastDistance = result.distanceForNext;
                routeMatchingSuccessCount = 0;
            }else if(delta <= -match_err) { //マイナス方向にでかい
                routeMatchingSuccessCount += 1;
                routeMatchingLastDistance = result.distanceForNext;
                routeMatchingErrorCount = 0;
            }

            //差分算出
            routeMatchingErrorDistance = result.distanceForNext - routeMatchingMaxDistance;

        }

            // A clone is stored so that later changes to the caller's result fields do not change
            // the saved previous match; nested objects are still shared.
            lastMatchingData = result.clone();



    }


}
