package jp.co.weltalin.cybevio.sso.aidl;

/**
 * 共有データ保存の完了を受けるリスナーです。
 */
public interface SaveSharedDataListener {
    void onFinishedSavedSharedData();
}
