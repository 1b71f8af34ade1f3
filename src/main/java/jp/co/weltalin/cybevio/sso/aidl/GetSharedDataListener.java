package jp.co.weltalin.cybevio.sso.aidl;

import jp.co.weltalin.cybevio.sdk.SharedData;

/**
 * 共有データ取得の完了を受けるリスナーです。
 */
public interface GetSharedDataListener {
    void onFinishedGetSharedData(SharedData sharedData);
}
