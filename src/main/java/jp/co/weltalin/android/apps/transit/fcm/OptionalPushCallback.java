/*
 * Reports the outcome of the follow-up push update that PushStatusMapCallback sends for the rails
 * it found switched on. It reuses that callback's view and host instead of holding its own. Each
 * outcome is dropped when source.view is null, so the update can still run with no screen
 * attached.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import android.os.Bundle;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.pushpf.util.PushException;

/**
 * 登録状態の確認後に送るプッシュ通知設定リクエストに対するコールバック
 */
public final class OptionalPushCallback implements PushSettingsManager.ProcessCallback<Bundle> {

    /** 呼び出し元 */
    public final PushStatusMapCallback source;

    public OptionalPushCallback(PushStatusMapCallback source) {
        this.source = source;
    }

    @Override
    public void onCancel() {
        // Viewがある場合のみ終了を通知する
        if (source.view != null) {
            source.view.onFinished();
        }
    }

    @Override
    public void onFailure(PushException e) {
        // A non-null PushException gives the error code "500" and a null one gives "-1". The
        // dialog title and body come from string resources.
        if (source.view != null) {
            // Push処理中にエラーが起きた場合にエラーダイアログを表示する
            source.view.showError(
                4,
                e != null ? "500" : "-1",
                ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                ResourceTimeUtils.getStringRes(R.string.err_msg_basic)
            );
        }
    }

    @Override
    public void onSuccess() {
        if (source.view != null) {
            // 完了メッセージ表示
            source.view.showMessage(
                source.host.context.getString(R.string.complete_msg_title_set),
                source.host.context.getString(R.string.complete_msg_push_set)
            );
        }
    }
}
