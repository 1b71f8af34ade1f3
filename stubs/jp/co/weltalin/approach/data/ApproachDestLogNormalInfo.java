/*
 * Stand-in for the deep-link (approach) SDK's beacon of a first launch from a deep link: its id,
 * whether it carried a token, whether it was deferred, and the stored install and open ids with
 * their times, under the preference names DeeplinkIdManager stores them by (see ApproachLogInfo).
 */
package jp.co.weltalin.approach.data;

public final class ApproachDestLogNormalInfo extends ApproachLogInfo {
    public ApproachDestLogNormalInfo(String dlid, boolean dltoken, String isDeferred, String dlidI, String tsI,
            String dlidO, String tsO) {
        super(AP_TYPES.DESTINATION, dlid);
        put("ap_dltoken", dltoken ? "1" : "0");
        put("ap_is_deferred", isDeferred);
        put("ap_dlidi", dlidI);
        put("ap_tsi", tsI);
        put("ap_dlido", dlidO);
        put("ap_tso", tsO);
    }
}
