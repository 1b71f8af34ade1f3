/*
 * Loads the list of image folders in two steps and then shows it on the album settings screen.
 * shouldRun queries the folders, stores the folder list and the per-folder path map on
 * listActivity, and stretches the work to at least about 500 ms. execute then reads those same
 * fields to either attach a list adapter or reveal the message view, and finally closes the
 * progress dialog. execute depends on the fields that shouldRun has filled, so shouldRun must run
 * first.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.timer;

import jp.co.weltalin.android.apps.transit.ui.activity.timer.old.SettingAlbumListActivity;
import jp.co.weltalin.android.apps.transit.util.BackgroundWorker;
import jp.co.weltalin.android.apps.transit.util.ImageFolderLoader;

/**
 * アルバム一覧の取得のバックグラウンド処理
 */
public final class AlbumLoadTask implements BackgroundWorker.BackgroundTask {
    /**
     * Target screen whose fields receive the query result and whose views are updated in execute.
     */
    public final SettingAlbumListActivity listActivity;
    /**
     * Used as the Context for the folder query and for the adapter's application context.
     */
    public final SettingAlbumListActivity activity;

    public AlbumLoadTask(SettingAlbumListActivity settingAlbumListActivity, SettingAlbumListActivity activity) {
        this.listActivity = settingAlbumListActivity;
        this.activity = activity;
    }

    @Override
    public final boolean shouldRun() {
        // アルバム一覧を取得
        long start = System.currentTimeMillis();
        // Results go straight into listActivity's fields, which is how execute later sees them.
        ImageFolderLoader.ImageFolderResult result = ImageFolderLoader.queryImageFolders(this.activity, null);
        this.listActivity.albumDirs = result.folders;
        this.listActivity.imagesByAlbum = result.pathsByFolder;
        long time = System.currentTimeMillis() - start;
        // Example: a query taking 120 ms gives 380 ms of sleep, and one taking 500 ms or more
        // gives 0. An interrupt ends the sleep early and is swallowed.
        long waitTime = (time < 500 ? 500 - time : 0L);
        if (waitTime > 0) {
            try {
                Thread.sleep(waitTime);
            } catch (InterruptedException e) {
            }
        }
        // Returns true even when no folders were found, because execute handles the empty case.
        return true;
    }

    @Override
    public final void execute() {
        // アルバム一覧を表示
        if (this.listActivity.imagesByAlbum != null && !this.listActivity.imagesByAlbum.isEmpty()) {
            SettingAlbumListActivity settingAlbumListActivity = this.listActivity;
            SettingAlbumListActivity settingAlbumListActivity2 = this.activity;
            SettingAlbumListActivity settingAlbumListActivity3 = this.listActivity;
            // The adapter is an inner class, so it is created through listActivity, while its
            // Context is activity's application context.
            settingAlbumListActivity.albumAdapter = settingAlbumListActivity3.new AlbumListAdapter(settingAlbumListActivity2.getApplicationContext(), this.listActivity.albumDirs, this.listActivity.imagesByAlbum);
            this.listActivity.listView.setAdapter(this.listActivity.albumAdapter);
            this.listActivity.listView.setOnItemClickListener(this.listActivity);
        } else {
            // 0 is View.VISIBLE. The message is shown when the path map is null or empty.
            this.listActivity.messageView.setVisibility(0);
        }
        // Only a dialog that is still showing is dismissed, and an IllegalArgumentException from
        // dismiss is ignored.
        if (this.listActivity.progressDialog != null && this.listActivity.progressDialog.isShowing()) {
            try {
                this.listActivity.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
