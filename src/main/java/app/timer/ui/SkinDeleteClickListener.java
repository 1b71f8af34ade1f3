/*
 * Confirmation button listener that deletes a downloaded skin. It removes the skin's folder under
 * sPath and marks the metadata as not downloaded. If that skin was the active one, the setting
 * switches back to the normal skin id before the metadata is saved. Any exception shows a
 * delete-error dialog, and the skin list is refreshed in both cases.
 */
package app.timer.ui;

import android.content.DialogInterface;

import app.dialogs.DialogHelper;

import java.io.File;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivity;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

/**
 * スキンデータ削除リスナー
 */
public final class SkinDeleteClickListener implements DialogInterface.OnClickListener {
    /** データ */
    public final SkinMetaData skinMeta;

    /** SettingSkinActivityインスタンス */
    public final SettingSkinActivity activity;

    /**
     * コンストラクタ
     * @param metaData スキンメタデータ
     * @param activityInstance SettingSkinActivityインスタンス
     */
    public SkinDeleteClickListener(SkinMetaData metaData, SettingSkinActivity activityInstance) {
        skinMeta = metaData;
        activity = activityInstance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Runs first, so if removing the folder throws, the flags below stay unchanged and
            // nothing is saved.
            DateUtils.deleteRecursively(new File(skinMeta.sPath + "/" + activity.getString(R.string.skin_dirname)));
            skinMeta.isDownloaded = false;
            if (skinMeta.isSetting) {
                skinMeta.isSetting = false;
                activity.getSkinDatabase().setSetting(activity.getString(R.string.skin_normal_id));
            }
            activity.getSkinDatabase().saveSkin(skinMeta);
        } catch (Exception e) {
            DialogHelper.showErrorTitleDialog(
                activity, activity.getString(R.string.skin_error_delete)
            );
            e.printStackTrace();
        }

        activity.refreshSkinList();
    }
}
