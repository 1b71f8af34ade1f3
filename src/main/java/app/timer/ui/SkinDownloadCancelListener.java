/*
 * Progress dialog cancel button that asks the running skin download to stop by setting its
 * cancelled flag. It neither waits for the download nor ends it directly.
 */
package app.timer.ui;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivity;

/**
 * スキンデータダウンロードキャンセルリスナー
 */
public final class SkinDownloadCancelListener implements DialogInterface.OnClickListener {
    /** SettingSkinActivityインスタンス */
    public final SettingSkinActivity activity;

    /**
     * コンストラクタ
     * @param activityInstance SettingSkinActivityインスタンス
     */
    public SkinDownloadCancelListener(SettingSkinActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // downloader stays null until SkinDownloadClickListener creates one.
        if (activity.downloader != null) activity.downloader.cancelled = true;
    }
}
