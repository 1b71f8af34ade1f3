package jp.co.weltalin.cybevio.sso.aidl;

/**
 * 共有IDトークン削除の完了を受けるリスナーです。
 */
public interface DeleteSharedIdTokenListener {
    void onFinishedDeleteSharedIdToken();
}
