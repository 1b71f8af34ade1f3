/*
 * Handles the first step of a push setting that may need a second request. On success it either
 * sends one more update for the remaining pushTargets or, when the list is empty, shows the
 * completion message. The follow-up reuses the same request helper, key, view and login listener.
 * Its result is reported by PushSetCompleteCallback, whose success only shows a message, so the
 * chain stops after two requests.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import android.os.Bundle;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.pushpf.util.PushException;
import ci.Token2;

/**
 * プッシュ通知設定の処理をするコールバック
 */
public final class PushSetupCallback implements PushSettingsManager.ProcessCallback<Bundle> {

    /** コールバック呼び出し先 */
    public final PushSettingsManager host;

    /** 続けて設定する項目 */
    public final ArrayList pushTargets;

    /** リクエスト用ヘルパー */
    public final Token2 requestHelper;

    /** 設定リクエストに渡すキー */
    public final String pushKey;

    /** 画面表示に関するコールバック */
    public final PushSettingsManager.SettingCallback view;

    /** ログイン関連のコールバック */
    public final YJLoginUtil.LoginActionCallback loginListener;

    public PushSetupCallback(
        PushSettingsManager host,
        ArrayList targets,
        Token2 helper,
        String key,
        PushSettingsManager.SettingCallback view,
        YJLoginUtil.LoginActionCallback loginListener
    ) {
        this.host = host;
        // targets is kept by reference, so any change made to that list before onSuccess changes
        // what the second request sends.
        this.pushTargets = targets;
        this.requestHelper = helper;
        this.pushKey = key;
        this.view = view;
        this.loginListener = loginListener;
    }

    @Override
    public void onCancel() {
        view.onFinished();
    }

    @Override
    public void onFailure(PushException e) {
        view.showError(
            4,
            e != null ? "500" : "-1",
            ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
            ResourceTimeUtils.getStringRes(R.string.err_msg_basic)
        );
    }

    @Override
    public void onSuccess() {
        // With an empty list no second request is sent. Otherwise the whole list goes out in one
        // sendPushUpdate, with false as the fourth argument.
        if (!pushTargets.isEmpty()) {
            // 項目が残っている場合は続けてプッシュ通知設定を送る
            PushSetCompleteCallback callback = new PushSetCompleteCallback(host, view);
            host.sendPushUpdate(requestHelper, pushKey, pushTargets, false, callback, loginListener);
        } else {
            // 完了メッセージ表示
            view.showMessage(host.context.getString(R.string.complete_msg_title_set), host.context.getString(R.string.complete_msg_push_set));
        }
    }
}
