/*
 * Gson model for the reply to a vote post: the shared ResultInfo plus Result and UpdateStatus
 * strings, mapped by their SerializedName keys.
 */
package jp.co.weltalin.android.apps.transit.api.data.melribex;

import com.google.gson.annotations.SerializedName;

import jp.co.weltalin.android.apps.transit.api.data.ResponseData.ResultInfo;

public class MelribexVotePostData {
    /** Result info data. */
    @SerializedName(value = "ResultInfo")
    public ResultInfo resultInfo;
    /** Result (Status). */
    @SerializedName(value = "Result")
    public String result;
    /** Update status. */
    @SerializedName(value = "UpdateStatus")
    public String updateStatus;
}
