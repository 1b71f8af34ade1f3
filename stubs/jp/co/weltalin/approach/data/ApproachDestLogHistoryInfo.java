/*
 * Stand-in for the deep-link (approach) SDK's beacon of a repeat launch from a deep link: only its
 * deep-link id (see ApproachLogInfo).
 */
package jp.co.weltalin.approach.data;

public final class ApproachDestLogHistoryInfo extends ApproachLogInfo {
    public ApproachDestLogHistoryInfo(String dlid) {
        super(AP_TYPES.DESTINATION_HISTORY, dlid);
    }
}
