/*
 * Keeps the locally stored skins in step with the skin database and the files directory.
 * fetchConfig downloads the skin configuration, and SkinUpdateCallback then merges it into the
 * database and forwards the result to listener. loadSkins then removes skins by database flag:
 * rows still flagged deleted lose their files and row, expired skins likewise, and skins with an
 * update lose only their image folder. Because the callback first flags every row deleted and
 * clears the flag for each skin in the fetched config, calling loadSkins after a fetch removes the
 * skins the config no longer lists.
 */
package skin.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.net.UrlRequest2;

import download.ConfigDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.SkinDatabase;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class SkinManager {
    public final FragmentActivity activity;
    public SkinDatabase database = null;
    public ConfigDownloader configFetcher = null;
    public UrlRequest2.ResultCallback listener;
    /**
     * Image size handed to the config downloader; 320 unless the two-argument constructor
     * overrides it.
     */
    public int imageSize = 320;
    /**
     * Absolute path of the app's files directory; SkinUpdateCallback builds each skin's folder as
     * localDir + "/" + id.
     */
    public String localDir = "";
    /**
     * Copied into the downloader's forceUpdate flag on each fetchConfig call.
     */
    public boolean forceRefresh = false;

    public SkinManager(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        SkinDatabase skinDatabase = new SkinDatabase(fragmentActivity);
        this.database = skinDatabase;
        File filesDir = fragmentActivity.getFilesDir();
        this.localDir = new File(filesDir.getAbsolutePath()).getPath();
    }

    /**
     * Does nothing for a null or empty list. The skin whose id equals skin_normal_id is always
     * skipped, so the default skin is never removed.
     */
    public final void deleteSkins(ArrayList arrayList, boolean imagesOnly) {
        if (arrayList != null && arrayList.size() >= 1) {
            for (int i = 0; i < arrayList.size(); i++) {
                SkinMetaData skinMetaData = (SkinMetaData) arrayList.get(i);
                String skinId = skinMetaData.sId;
                Context context = this.activity;
                if (!skinId.equals(context.getString(R.string.skin_normal_id))) {
                    String deletePath = skinMetaData.sPath;
                    // With imagesOnly, only the skin_dirname subfolder is deleted, leaving the
                    // skin folder with its thumbnail and icon.
                    if (imagesOnly) {
                        deletePath = deletePath + "/" + context.getString(R.string.skin_dirname);
                    }
                    // Files are only touched for skins marked downloaded; a delete failure is
                    // printed and the database steps still run.
                    if (skinMetaData.isDownloaded && !TextUtils.isEmpty(deletePath)) {
                        try {
                            DateUtils.deleteFile(new File(deletePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    boolean inUse = skinMetaData.isSetting;
                    SkinDatabase skinDatabase = this.database;
                    // Removing the active skin switches the setting back to the normal skin and
                    // marks this one not downloaded, so it is not shown with missing images.
                    if (inUse) {
                        skinDatabase.setSetting(context.getString(R.string.skin_normal_id));
                        skinMetaData.isDownloaded = false;
                        skinDatabase.update(skinMetaData);
                    }
                    // Full removal also drops the row, matched by id_name against sId.
                    if (!imagesOnly) {
                        String rowId = skinMetaData.sId;
                        if (rowId != null && rowId != "") {
                            SQLiteDatabase writableDatabase = skinDatabase.getWritableDatabase();
                            writableDatabase.delete("skin", "id_name = ?", new String[]{rowId});
                            writableDatabase.close();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs three passes, each reading rows into a list, closing the cursor and database, and
     * passing the list to deleteSkins. A query exception leaves the list null, so that pass
     * deletes nothing; any other Throwable closes both and is rethrown.
     */
    public final void loadSkins() {
        SkinDatabase skinDatabase = this.database;

        // Skins flagged as deleted
        SQLiteDatabase readableDatabase = skinDatabase.getReadableDatabase();
        ArrayList arrayList3;
        Cursor query = null;
        try {
            String[] strArr = {"1"};
            // The final "1" is the row limit, so at most one flagged skin is removed per call.
            query = readableDatabase.query("skin", skinDatabase.columns, "is_delete = ?", strArr, null, null, "", "1");
            if (query == null) {
                readableDatabase.close();
                arrayList3 = null;
            } else {
                query.moveToFirst();
                arrayList3 = SkinDatabase.toList(query);
            }
        } catch (Exception e) {
            arrayList3 = null;
        } catch (Throwable th) {
            if (query != null) {
                query.close();
            }
            if (readableDatabase != null) {
                readableDatabase.close();
            }
            throw th;
        }
        if (query != null) {
            query.close();
        }
        if (readableDatabase != null) {
            readableDatabase.close();
        }
        deleteSkins(arrayList3, false);

        // Skins whose end date has passed
        readableDatabase = skinDatabase.getReadableDatabase();
        ArrayList arrayList2;
        Cursor query2 = null;
        try {
            // Rows with end_date "0" are excluded, and the rest are compared with today's date
            // formatted and parsed as an integer; if formatting or parsing throws, the catch
            // leaves the list null and nothing expires.
            String[] strArr2 = {"0", Integer.toString(Integer.parseInt(new SimpleDateFormat("").format(Calendar.getInstance().getTime())))};
            query2 = readableDatabase.query("skin", skinDatabase.columns, "end_date != ? and end_date < ?", strArr2, null, null, null, null);
            if (query2 == null) {
                readableDatabase.close();
                arrayList2 = null;
            } else {
                query2.moveToFirst();
                arrayList2 = SkinDatabase.toList(query2);
            }
        } catch (Exception e2) {
            arrayList2 = null;
        } catch (Throwable th2) {
            if (query2 != null) {
                query2.close();
            }
            if (readableDatabase != null) {
                readableDatabase.close();
            }
            throw th2;
        }
        if (query2 != null) {
            query2.close();
        }
        if (readableDatabase != null) {
            readableDatabase.close();
        }
        deleteSkins(arrayList2, false);

        // Skins with an update: only their image folders are removed
        readableDatabase = skinDatabase.getReadableDatabase();
        ArrayList arrayList;
        Cursor cursor = null;
        try {
            String[] strArr3 = {"1"};
            cursor = readableDatabase.query("skin", skinDatabase.columns, "is_update = ?", strArr3, null, null, null, null);
            if (cursor == null) {
                readableDatabase.close();
                arrayList = null;
            } else {
                cursor.moveToFirst();
                arrayList = SkinDatabase.toList(cursor);
            }
        } catch (Exception e3) {
            arrayList = null;
        } catch (Throwable th3) {
            if (cursor != null) {
                cursor.close();
            }
            if (readableDatabase != null) {
                readableDatabase.close();
            }
            throw th3;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (readableDatabase != null) {
            readableDatabase.close();
        }
        // true keeps the row and skin folder and removes only the image subfolder.
        deleteSkins(arrayList, true);
    }

    /**
     * Builds a fresh downloader on each call, replacing any earlier configFetcher;
     * SkinUpdateCallback reads its skins list once loading ends.
     */
    public final void fetchConfig() {
        ConfigDownloader configDownloader = new ConfigDownloader(this.activity);
        configDownloader.skins = null;
        configDownloader.imageSize = 320;
        // The server base comes from the transit.skin.server system property, with a built-in
        // fallback, and /conf/skin.txt is appended.
        configDownloader.setUrl(System.getProperty("transit.skin.server", "https://static.example") + "/conf/skin.txt");
        this.configFetcher = configDownloader;
        // Overrides the 320 set just above with this manager's size.
        configDownloader.imageSize = this.imageSize;
        configDownloader.callback = new SkinUpdateCallback(this);
        ConfigDownloader configDownloader2 = this.configFetcher;
        configDownloader2.forceUpdate = this.forceRefresh;
        configDownloader2.new LoadTask().execute("");
    }

    /**
     * Same as the one-argument constructor, then replaces the default image size of 320.
     */
    public SkinManager(FragmentActivity fragmentActivity, int i) {
        this(fragmentActivity);
        this.imageSize = i;
    }
}
