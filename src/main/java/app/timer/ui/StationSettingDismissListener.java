/*
 * Button listener that cancels its dialog and then clears the station settings screen's
 * selectedStation.
 */
package app.timer.ui;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStationActivity;

/**
 * 駅設定キャンセルリスナー
 * 選択駅情報を初期化
 */
public final class StationSettingDismissListener implements DialogInterface.OnClickListener {
    /** SettingStationActivityインスタンス */
    public final SettingStationActivity activity;

    /**
     * コンストラクタ
     * @param settingStationActivity SettingStationActivityインスタンス
     */
    public StationSettingDismissListener(SettingStationActivity settingStationActivity) {
        activity = settingStationActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The selection is dropped here without any deletion, so a later delete confirmation finds
        // no station and does only its cleanup.
        activity.selectedStation = null;
    }
}
