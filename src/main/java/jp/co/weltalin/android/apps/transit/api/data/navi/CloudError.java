package jp.co.weltalin.android.apps.transit.api.data.navi;

import common.JsonName;

/**
 * クラウドAPIからの応答データ（エラー）を保持するクラス
 */
public class CloudError {
    /**
     * The Java field name may change; the key "Message" may not.
     */
    @JsonName(value = "Message")
    public String message;
    /**
     * Holds the "Code" key, as a string.
     */
    @JsonName(value = "Code")
    public String errorCode;
}
