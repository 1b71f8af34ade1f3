/*
 * Turns the three outcomes of a push setting update into calls on a MelribexFragmentHandler.
 * Cancel calls onFinished. Failure calls showError with code "500" for a PushException or "-1" for
 * a null one. Success shows the complete_msg_push_set message under the complete_msg_title_set
 * title.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import android.os.Bundle;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexDetailFragment.MelribexFragmentHandler;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.pushpf.util.PushException;

/**
 * プッシュ通知設定完了のコールバック
 */
public final class PushSetCallback implements PushSettingsManager.ProcessCallback<Bundle> {

    /** コールバック呼び出し先 */
    public final PushSettingsManager host;

    /** プッシュ通知設定画面コールバック */
    public final MelribexFragmentHandler view;

    /**
     * Reports to the detail screen's MelribexFragmentHandler instead of a plain SettingCallback. The outcomes are
     * handled the same way as in the other push callbacks.
     */
    public PushSetCallback(
        PushSettingsManager host,
        MelribexFragmentHandler view
    ) {
        // Neither argument is checked, so a null view or host fails only when an outcome arrives.
        this.host = host;
        this.view = view;
    }

    @Override
    public void onCancel() {
        view.onFinished();
    }

    @Override
    public void onFailure(PushException e) {
        // プッシュ通知設定時にエラーが起きた場合にエラーダイアログを表示する
        view.showError(
            4,
            e != null ? "500" : "-1",
            ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
            ResourceTimeUtils.getStringRes(R.string.err_msg_basic)
        );
    }

    /**
     * host is read only here, for the Context that resolves the two message strings.
     */
    @Override
    public void onSuccess() {
        // 完了メッセージ表示
        view.showMessage(
            host.context.getString(R.string.complete_msg_title_set),
            host.context.getString(R.string.complete_msg_push_set)
        );
    }
}
