/*
 * Downloads an image from a URL on whatever thread runs it and shows it in a FullscreenTitleView's
 * image view. FullscreenTitleView starts it on a new Thread. The decoded bitmap is handed to
 * ServiceProvider.runOnMainThread, so the view is only touched inside the runnable scheduled
 * there.
 */
package app.fullscreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.provider.ServiceProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class BitmapLoader implements Runnable {

    public final FullscreenTitleView fullscreenView;
    public final String url;


    public BitmapLoader(final FullscreenTitleView fullscreenView, final String url) {
        this.fullscreenView = fullscreenView;
        this.url = url;
    }


    @Override
    public void run() {
        InputStream inputStream = null;
        // Stays null if opening the stream fails. BitmapFactory.decodeStream also returns null for
        // data it cannot decode, and in either case no image is set.
        Bitmap bitmap = null;
        try {
            inputStream = new URL(url).openStream();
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
        if (bitmap == null) {
            return;
        }
        // Copied to a final local so the anonymous runnable below can capture it.
        final Bitmap loaded = bitmap;
        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                fullscreenView.imageView.setImageBitmap(loaded);
            }
        });
    }

}
