/*
 * Shows the result of a push registration request on a SettingCallback screen. Cancel calls
 * onFinished, failure shows the shared API error dialog, and success shows a completion message.
 * The registered flag chooses between two message texts. view is used without a null check, so it
 * must be set.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import android.os.Bundle;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.pushpf.util.PushException;

/**
 * プッシュ通知登録処理の呼び出しコールバック
 */
public final class PushRegisterCallback implements PushSettingsManager.ProcessCallback<Bundle> {

    /** コールバック呼び出し先 */
    public final PushSettingsManager host;

    /** プッシュ通知設定画面コールバック */
    public final PushSettingsManager.SettingCallback view;

    /** 登録済みかどうか */
    public final boolean registered;

    public PushRegisterCallback(
        PushSettingsManager host,
        PushSettingsManager.SettingCallback view,
        boolean registered
    ) {
        this.host = host;
        this.view = view;
        this.registered = registered;
    }

    @Override
    public void onCancel() {
        view.onFinished();
    }

    @Override
    public void onFailure(PushException e) {
        // Push処理中にエラーが起きた場合にエラーダイアログを表示する
        view.showError(
            4,
            e != null ? "500" : "-1",
            ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
            ResourceTimeUtils.getStringRes(R.string.err_msg_basic)
        );
    }

    @Override
    public void onSuccess() {
        // registered true selects complete_msg_push_regist_on and false selects
        // complete_msg_push_on, and both use the complete_msg_title_set title.
        String msg = registered ? host.context.getString(R.string.complete_msg_push_regist_on) : host.context.getString(R.string.complete_msg_push_on);
        view.showMessage(host.context.getString(R.string.complete_msg_title_set), msg);
    }
}
