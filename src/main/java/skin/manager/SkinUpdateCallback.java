package skin.manager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.net.UrlRequest2;

import download.FileDownloader;

import java.io.File;
import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.SkinDatabase;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

/**
 * Runs when the skin config download finishes and merges the fetched skins into the skin database.
 * Every stored row is first flagged deleted; each fetched skin then takes its local state from a
 * matching row, is flagged not deleted, gets its missing thumbnail and icon downloaded, and is
 * inserted or updated. Rows absent from the config keep the deleted flag for SkinManager.loadSkins
 * to remove. The manager's listener is called last, even when the fetched list is null or empty.
 */
public final class SkinUpdateCallback implements UrlRequest2.ResultCallback {
    public final SkinManager manager;

    public SkinUpdateCallback(SkinManager skinManager) {
        this.manager = skinManager;
    }

    @Override
    public final void onResult(UrlRequest2 request, Object o) {
        SkinManager skinManager = this.manager;
        ArrayList<SkinMetaData> arrayList = skinManager.configFetcher.skins;
        // With no fetched skins the database is left untouched, so a failed or empty fetch never
        // flags every row deleted.
        if (arrayList != null && arrayList.size() >= 1) {
            SkinDatabase skinDatabase = skinManager.database;
            SQLiteDatabase writableDatabase = skinDatabase.getWritableDatabase();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_delete", "1");
                // A null where clause flags every row; if this throws, the error is printed and
                // the loop still runs with no rows flagged.
                writableDatabase.update("skin", contentValues, null, null);
                writableDatabase.close();
            } catch (Exception e) {
                e.printStackTrace();
                writableDatabase.close();
            }
            for (int i = 0; i < arrayList.size(); i++) {
                SkinMetaData m = skinDatabase.getSkin(arrayList.get(i).sId);
                SkinMetaData skinMetaData = arrayList.get(i);
                // The fetched entry inherits download and active state from the stored row, so a
                // new config does not reset what the user has downloaded or selected.
                if (m != null) {
                    skinMetaData.isDownloaded = m.isDownloaded;
                    skinMetaData.isSetting = m.isSetting;
                    skinMetaData.sPath = m.sPath;
                    // Only for the skin_album_id skin is the stored download URL kept in place of
                    // the fetched one.
                    if (skinMetaData.sId.equals(skinManager.activity.getString(R.string.skin_album_id))) {
                        skinMetaData.sDownloadUrl = m.sDownloadUrl;
                    }
                }
                if (m != null) {
                    String storedUpdateDate = m.sUpdateDate;
                    if (storedUpdateDate != null) {
                        String fetchedUpdateDate = skinMetaData.sUpdateDate;
                        // Dates are compared as strings, which matches time order only when both
                        // use the same fixed-width format. A stored date that sorts earlier marks
                        // the skin for update and not downloaded, so loadSkins later clears its
                        // image folder.
                        if (fetchedUpdateDate != null && storedUpdateDate.compareTo(fetchedUpdateDate) < 0) {
                            skinMetaData.isUpdate = true;
                            skinMetaData.isDownloaded = false;
                        }
                    }
                }
                skinMetaData.isDelete = false;
                // Overrides the stored path copied above, so each skin always lives in
                // localDir/sId.
                skinMetaData.sPath = skinManager.localDir + "/" + skinMetaData.sId;
                DateUtils.setLocalPaths(skinMetaData);
                File file = new File(skinMetaData.sThumbnailPath);
                // mkdir creates only the skin folder itself; localDir is the app's files directory
                // and already exists.
                if (!file.exists()) {
                    File file2 = new File(skinMetaData.sPath);
                    if (!file2.exists()) {
                        file2.mkdir();
                    }
                    new FileDownloader(file, skinMetaData.sThumbnailUrl).download();
                }
                File file3 = new File(skinMetaData.sIconPath);
                if (!file3.exists()) {
                    File file4 = new File(skinMetaData.sPath);
                    if (!file4.exists()) {
                        file4.mkdir();
                    }
                    new FileDownloader(file3, skinMetaData.sIconUrl).download();
                }
                String skinId = skinMetaData.sId;
                // After the earlier flagging the row may still exist, so the lookup picks update
                // for known skins and insert for new ones.
                if (skinId != null && skinId != "") {
                    if (skinDatabase.getSkin(skinId) == null) {
                        skinDatabase.insert(skinMetaData);
                    } else {
                        skinDatabase.update(skinMetaData);
                    }
                }
            }
        }
        // Forwarded whether or not anything was merged, so the listener hears every fetch result.
        UrlRequest2.ResultCallback resultCallback = skinManager.listener;
        if (resultCallback != null) {
            resultCallback.onResult(request, o);
        }
    }
}
