package app.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.url.NetworkSupplier;
import jp.co.weltalin.android.apps.transit.R;
import omid.AdSessionState;

/**
 * An ImageView that shows a video thumbnail for an AdSessionState, falling back to a "no video"
 * image whose variant follows the night-mode setting. setupThumbnailImage tries, in order: no
 * session (status 4), a cached snapshot (status 1), no URL (status 2), offline (status 5), and
 * finally a download. The download runs in ThumbnailLoadTask on a new thread and finishes in
 * ThumbnailApplyTask, which sets status 1 or 3 and clears loading. The callback fires
 * synchronously for the early branches and later, from the main thread, after a download.
 */
public final class ThumbnailImageView extends ImageView {

    public static final int STATUS_IDLE = 0;
    public boolean darkMode;
    public Context context;
    public ThumbnailCallback callback;
    public boolean loading;
    public int status;

    public interface ThumbnailCallback {

        void onThumbnailUpdated();
    }

    public ThumbnailImageView(final Context context) {
        super(context);
        this.callback = null;
        this.loading = false;
        this.status = STATUS_IDLE;
        this.context = context;
        // uiMode is masked down to its night bits; only UI_MODE_NIGHT_YES counts as dark, so
        // "undefined" is treated as light.
        final int themeMode = context.getResources().getConfiguration().uiMode
                                   & Configuration.UI_MODE_NIGHT_MASK;
        this.darkMode = Configuration.UI_MODE_NIGHT_YES == themeMode;
    }

    public ThumbnailImageView(final Context context, final int mode) {
        super(context);
    }

    public final void initThumbnail(@Nullable final AdSessionState playbackSession) {
        final RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The black background fills any space that FIT_CENTER leaves around the image.
        setBackgroundColor(Color.BLACK);

        setVisibility(View.VISIBLE);
        setupThumbnailImage(playbackSession);
    }

    public final void showNoVideoImage() {
        if (this.darkMode) {
            setImageResource(R.drawable.no_video_dark);
        } else {
            setImageResource(R.drawable.no_video);
        }
    }

    /**
     * Recomputes darkMode the same way the constructor does, so it reflects a configuration change
     * only when it is called.
     */
    public final void refreshTheme() {
        final int themeMode = this.context.getResources().getConfiguration().uiMode
                                      & Configuration.UI_MODE_NIGHT_MASK;
        this.darkMode = Configuration.UI_MODE_NIGHT_YES == themeMode;
        //ロード成功状態以外は状態を変えるときはNo videoサムネで上書きする
        if(1 != this.status) {
            showNoVideoImage();
        }
    }

    public int getStatus() {
        return this.status;
    }

    public void setCallback(final ThumbnailCallback callback) {
        this.callback = callback;
    }

    public void setupThumbnailImage(@Nullable final AdSessionState playbackSession) {
        // Status is reset to 0 first and stays 0 while a download is running.
        this.status = 0;
        if (null == playbackSession) {
            showNoVideoImage();
            this.status = 4;
            if (null != this.callback) {
                this.callback.onThumbnailUpdated();
            }
            return;
        }

        final Bitmap snapshot = playbackSession.snapshot;
        if (null != snapshot) {
            setImageBitmap(snapshot);
            this.status = 1;
            if (null != this.callback) {
                this.callback.onThumbnailUpdated();
            }
            return;
        }

        // The session's containerTag is treated as the thumbnail URL; null or empty goes to the
        // "no video" image.
        final String thumbnailUrl = playbackSession.containerTag;
        if (TextUtils.isEmpty(thumbnailUrl)) {
            showNoVideoImage();
            this.status = 2;
            if (null != this.callback) {
                this.callback.onThumbnailUpdated();
            }
            return;
        }

        final boolean isNetworkConnected = NetworkSupplier.isNetworkConnected(this.context);
        if (!isNetworkConnected) {
            showNoVideoImage();
            this.status = 5;
            if (null != this.callback) {
                this.callback.onThumbnailUpdated();
            }
            return;
        }

        // Prevents a second download thread while one is running, although status has already been
        // reset to 0 above.
        if (this.loading) {
            return;
        }
        this.loading = true;
        final ThumbnailLoadTask loadTask = new ThumbnailLoadTask(this, thumbnailUrl, playbackSession);
        // The network read runs off the main thread. The result comes back through
        // ThumbnailApplyTask.
        new Thread(loadTask).start();
    }
}
