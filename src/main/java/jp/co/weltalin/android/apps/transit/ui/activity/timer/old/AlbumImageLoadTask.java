package jp.co.weltalin.android.apps.transit.ui.activity.timer.old;

import android.view.View;

import jp.co.weltalin.android.apps.transit.util.BackgroundWorker;
import jp.co.weltalin.android.apps.transit.util.ImageFolderLoader;

/**
 * アルバム内の画像一覧の取得のバックグラウンド処理 (the detail screen's counterpart of AlbumLoadTask):
 * the images of the album whose folder the skin data names (sDownloadUrl) are queried on the worker,
 * then shown in the grid.
 */
final class AlbumImageLoadTask implements BackgroundWorker.BackgroundTask {
    final SettingAlbumDetailActivity detailActivity;
    final SettingAlbumDetailActivity activity;

    AlbumImageLoadTask(SettingAlbumDetailActivity detailActivity, SettingAlbumDetailActivity activity) {
        this.detailActivity = detailActivity;
        this.activity = activity;
    }

    @Override
    public boolean shouldRun() {
        // 画像一覧を取得
        ImageFolderLoader.ImageFolderResult result =
                ImageFolderLoader.queryImageFolders(activity, detailActivity.skinMetaData.sDownloadUrl);
        detailActivity.imagePaths = result.imagePaths;
        detailActivity.imageIds = result.imageIds;
        return true;
    }

    @Override
    public void execute() {
        // 画像一覧を表示: square cells, three to a row of the grid's width
        if (detailActivity.imagePaths != null && !detailActivity.imagePaths.isEmpty()) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            detailActivity.thumbnailSize = width / 3;
            detailActivity.gridView.setNumColumns(3);
            detailActivity.adapter = detailActivity.new AlbumGridAdapter(activity.getApplicationContext(), detailActivity.imagePaths);
            detailActivity.gridView.setAdapter(detailActivity.adapter);
            detailActivity.gridView.setOnItemClickListener(detailActivity);
        } else {
            detailActivity.messageView.setVisibility(View.VISIBLE);
        }
        if (detailActivity.progressDialog != null && detailActivity.progressDialog.isShowing()) {
            try {
                detailActivity.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
