package jp.co.weltalin.android.apps.transit.api.data.melribex;

import common.JsonField;

/**
 * Vote post response. Result and UpdateStatus are kept as raw strings.
 */
public class MelribexVotePostData {
    /** Result info data. */
    @JsonField(value = "ResultInfo")
    public ResultInfo resultInfo;
    /** Result (Status). */
    @JsonField(value = "Result")
    public String result;
    /** Update status. */
    @JsonField(value = "UpdateStatus")
    public String updateStatus;
}
