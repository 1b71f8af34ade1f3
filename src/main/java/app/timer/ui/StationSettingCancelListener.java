/*
 * Cancel listener that clears the station settings screen's selectedStation whenever its dialog is
 * cancelled.
 */
package app.timer.ui;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStationActivity;

/**
 * 駅設定キャンセルリスナー
 * 選択駅情報を初期化
 */
public final class StationSettingCancelListener implements DialogInterface.OnCancelListener {
    /** SettingStationActivityインスタンス */
    public final SettingStationActivity activity;

    /**
     * コンストラクタ
     * @param settingStationActivity SettingStationActivityインスタンス
     */
    public StationSettingCancelListener(SettingStationActivity settingStationActivity) {
        activity = settingStationActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // StationDeleteClickListener checks this field for null and skips all its database work
        // when it is null.
        activity.selectedStation = null;
    }
}
