package jp.co.weltalin.android.apps.transit.api.data.navi;

import common.JsonName;

/**
 * 差分チェックAPIからの応答データを保持するクラス
 */
public class CloudRevisionData {
    @JsonName(value = "Status")
    public String status;
    @JsonName(value = "Message")
    public String message;
    /**
     * Numeric flag kept as int; the key is lower camel case.
     */
    @JsonName(value = "hasServerUpToDate")
    public int hasServerUpToDate;
    @JsonName(value = "ServerTime")
    public String serverTime;
}
