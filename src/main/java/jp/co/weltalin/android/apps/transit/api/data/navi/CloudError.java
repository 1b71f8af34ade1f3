/*
 * Holds the message and code of an error response, filled by Gson from the Message and Code keys.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi;

import com.google.gson.annotations.SerializedName;

/**
 * クラウドAPIからの応答データ（エラー）を保持するクラス
 */
public class CloudError {
    @SerializedName(value = "Message")
    public String message;
    @SerializedName(value = "Code")
    public String errorCode;
}
