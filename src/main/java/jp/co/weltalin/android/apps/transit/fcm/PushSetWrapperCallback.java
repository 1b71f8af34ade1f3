/*
 * Reports a push setting result through a PushStopCallback. It uses that callback's stopCallback
 * for every outcome and its host's Context for the completion strings, so it holds no screen
 * reference of its own.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import android.os.Bundle;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.pushpf.util.PushException;

/**
 * プッシュ通知設定コールバックのラッパー
 */
public final class PushSetWrapperCallback implements PushSettingsManager.ProcessCallback<Bundle> {

    /** ラッピングもとのクラス */
    public final PushStopCallback wrapper;

    /**
     * wrapper must be non-null and keep its stopCallback and host set, since every outcome reads
     * them without checks.
     */
    public PushSetWrapperCallback(PushStopCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onCancel() {
        wrapper.stopCallback.onFinished();
    }

    @Override
    public void onFailure(PushException e) {
        // プッシュ通知設定時にエラーが起きた場合にエラーダイアログを表示する
        wrapper.stopCallback.showError(
            4,
            e != null ? "500" : "-1",
            ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
            ResourceTimeUtils.getStringRes(R.string.err_msg_basic)
        );
    }

    @Override
    public void onSuccess() {
        // 完了メッセージ表示
        wrapper.stopCallback.showMessage(wrapper.host.context.getString(R.string.complete_msg_title_set), wrapper.host.context.getString(R.string.complete_msg_push_set));
    }
}
