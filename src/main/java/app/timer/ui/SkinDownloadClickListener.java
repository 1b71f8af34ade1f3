/*
 * Button listener that starts a skin download. It closes the prompt, records the skin being
 * downloaded and opens a horizontal progress dialog at 0 whose cancel button is a
 * SkinDownloadCancelListener. It then sends message 0 to the activity's handler, creates the skin
 * folder if needed and starts a FileDownloader that writes data.zip into it. The activity's
 * downloadingSkin, progressDialog and downloader fields are shared with the rest of the screen.
 */
package app.timer.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.dialogs.SafeProgressDialog;
import download.FileDownloader;

import java.io.File;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivity;
import jp.co.weltalin.android.apps.transit.ui.dialog.CustomDialogTitle;

/**
 * スキンデータダウンロードリスナー
 */
public final class SkinDownloadClickListener implements DialogInterface.OnClickListener {
    /** スキンメタデータ */
    public final SkinMetaData skinMeta;

    /** SettingSkinActivityインスタンス */
    public final SettingSkinActivity activity;

    /**
     * コンストラクタ
     * @param metaData スキンメタデータ
     * @param activityInstance SettingSkinActivityインスタンス
     */
    public SkinDownloadClickListener(SkinMetaData metaData, SettingSkinActivity activityInstance) {
        activity = activityInstance;
        skinMeta = metaData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Set before any downloader exists, so it is already in place when the download starts.
        activity.downloadingSkin = skinMeta;

        // プログレスダイアログを開く
        activity.progressDialog = new SafeProgressDialog(activity);

        activity.progressDialog.setCustomTitle(
            new CustomDialogTitle(activity, 0, activity.getString(R.string.skin_msg_download))
        );

        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setButton(
            ProgressDialog.BUTTON_NEGATIVE,
            activity.getString(R.string.button_cancel),
            new SkinDownloadCancelListener(activity)
        );

        // A tap outside does not close the progress dialog; its cancel button sets the download's
        // cancelled flag.
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.show();
        activity.progressDialog.setProgress(0);

        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(0);
        }

        File skinDir = new File(skinMeta.sPath + "/" + activity.getString(R.string.skin_dirname));
        // mkdir creates only the last folder level, so sPath must already exist for it to succeed.
        if (!skinDir.exists()) skinDir.mkdir();

        // データダウンロード
        final File zip = new File(skinDir, "data.zip");

        // Without a URL no FileDownloader is created or started.
        if (skinMeta.sDownloadUrl != null) {
            activity.downloader = new FileDownloader(zip, skinMeta.sDownloadUrl);
            activity.downloader.start();
        }
    }
}
