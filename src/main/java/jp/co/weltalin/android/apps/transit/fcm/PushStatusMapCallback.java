/*
 * Receives the map of current push settings for the rails in melribexList. For each rail whose
 * "melribex_" key is mapped to true, it collects that key and sends all of them in one more
 * update, reported by OptionalPushCallback through this object's view and host. When no rail
 * qualifies, the completion message is shown at once. Every screen call is skipped when view is
 * null.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.pushpf.util.PushException;
import ci.Token2;

/**
 * プッシュ通知の登録状態を確認するコールバック
 */
public final class PushStatusMapCallback implements PushSettingsManager.ResultCallback<Bundle> {

    /** コールバック呼び出し先 */
    public final PushSettingsManager host;

    /** プッシュ通知設定画面コールバック */
    public final PushSettingsManager.SettingCallback view;

    /** 登録路線リスト */
    public final ArrayList melribexList;

    /** リクエスト用ヘルパー */
    public final Token2 requestHelper;

    /** 設定リクエストに渡すキー */
    public final String pushKey;

    public PushStatusMapCallback(
        PushSettingsManager host,
        PushSettingsManager.SettingCallback view,
        ArrayList list,
        Token2 helper,
        String key
    ) {
        this.host = host;
        this.view = view;
        this.melribexList = list;
        this.requestHelper = helper;
        this.pushKey = key;
    }

    @Override
    public void onDone() {
        if (view != null) {
            view.onFinished();
        }
    }

    @Override
    public void onError(PushException e) {
        if (view != null) {
            view.showError(
                4,
                e != null ? "500" : "-1",
                ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                ResourceTimeUtils.getStringRes(R.string.err_msg_basic)
            );
        }
    }

    @Override
    public void onResult(Map map) {
        // A null map is treated as an error, with code "-1" and 3 as the first argument instead of
        // the 4 used by onError. No request follows.
        if (map == null) {
            if (view != null) {
                view.showError(
                    3,
                    "-1",
                    host.context.getString(R.string.err_msg_title_api),
                    host.context.getString(R.string.err_msg_basic)
                );
            }
            return;
        }

        ArrayList<String> optionalPushes = new ArrayList<>();
        // The cast is unchecked, so melribexList must hold only MelribexData, or iteration throws
        // ClassCastException.
        for (MelribexData melribex : (ArrayList<MelribexData>) melribexList) {
            // Example: a rail whose getMelribexKey gives "X" is looked up as "melribex_X".
            String key = "melribex_".concat(PushSettingsManager.getMelribexKey(melribex));

            // Only keys that are present and mapped to Boolean.TRUE are collected. Entries that
            // are false or missing leave the rail out.
            if (map.containsKey(key) && map.get(key) == Boolean.TRUE) {
                optionalPushes.add(key);
            }
        }

        if (optionalPushes.isEmpty()) {
            if (view != null) {
                // 完了メッセージ表示
                view.showMessage(
                    host.context.getString(R.string.complete_msg_title_set),
                    host.context.getString(R.string.complete_msg_push_set)
                );
            }
            return;
        }

        OptionalPushCallback callback = new OptionalPushCallback(this);
        // The collected keys are sent with false and with no login listener.
        host.sendPushUpdate(requestHelper, pushKey, optionalPushes, false, callback, null);
    }

}
