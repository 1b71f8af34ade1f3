package app.fullscreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.provider.ServiceProvider;
import omid.AdSessionState;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Runs on a worker thread: it reads the image at url, decodes it into a Bitmap, closes the stream,
 * and hands the result, possibly null, to ThumbnailApplyTask on the main thread.
 */
public final class ThumbnailLoadTask implements Runnable {

    public final ThumbnailImageView thumbnail;
    public final String url;
    public final AdSessionState state;

    public ThumbnailLoadTask(
            final ThumbnailImageView thumbnail,
            final String url,
            final AdSessionState state
    ) {
        this.thumbnail = thumbnail;
        this.url = url;
        this.state = state;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = new URL(this.url).openStream();
            // decodeStream returns null when the data is not a decodable image, which
            // ThumbnailApplyTask shows as the "no video" case.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Posted on every path that reaches here, so the view's loading flag is cleared even after
        // a failed download.
        ServiceProvider.runOnMainThread(new ThumbnailApplyTask(this, bitmap));
    }
}
