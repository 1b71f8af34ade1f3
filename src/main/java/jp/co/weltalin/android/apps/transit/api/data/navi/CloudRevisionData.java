/*
 * Holds a revision-check response bound by Gson; hasServerUpToDate is an int, not a boolean, so a
 * missing key reads as 0.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi;

import com.google.gson.annotations.SerializedName;

/**
 * 差分チェックAPIからの応答データを保持するクラス
 */
public class CloudRevisionData {
    @SerializedName(value = "Status")
    public String status;
    @SerializedName(value = "Message")
    public String message;
    @SerializedName(value = "hasServerUpToDate")
    public int hasServerUpToDate;
    @SerializedName(value = "ServerTime")
    public String serverTime;
}
