package app.fullscreen;

import android.graphics.Bitmap;

/**
 * Runs on the main thread after ThumbnailLoadTask finishes. It puts the downloaded bitmap, or a
 * "no video" image when the bitmap is null, on the ThumbnailImageView, records the matching
 * status, clears the loading flag and notifies the callback.
 */
public final class ThumbnailApplyTask implements Runnable {

    public final ThumbnailLoadTask loadTask;
    public final Bitmap bitmap;

    public ThumbnailApplyTask(final ThumbnailLoadTask loadTask, final Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        final Bitmap bitmap = this.bitmap;
        final ThumbnailLoadTask loadTask = this.loadTask;
        if (null == bitmap) {
            loadTask.thumbnail.showNoVideoImage();
            loadTask.thumbnail.status = 3;
        } else {
            loadTask.thumbnail.setImageBitmap(bitmap);
            // The bitmap is also stored in the session's snapshot, so a later setupThumbnailImage
            // for the same session shows it without downloading again.
            loadTask.state.snapshot = bitmap;
            loadTask.thumbnail.status = 1;
        }
        // Cleared on both outcomes, which lets setupThumbnailImage start a new download
        // afterwards.
        loadTask.thumbnail.loading = false;

        if (null != loadTask.thumbnail.callback) {
            loadTask.thumbnail.callback.onThumbnailUpdated();
        }
    }
}
