/*
 * Loads an image from a URL into an ImageView via Picasso, with a placeholder shown meanwhile; the
 * values are fixed at construction and used only when run executes.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Image Task impl.
 *
 */
public final class ImageLoadTask implements Runnable {

    public final String url;
    public final Drawable placeholder;
    public final ImageView imageView;

    /**
     * ImageLoadTask.
     *
     * @param url         String url
     * @param placeholder Drawable placeholder
     * @param imageView   ImageView
     */
    public ImageLoadTask(final String url, final Drawable placeholder,
                         final ImageView imageView) {
        this.url = url;
        this.placeholder = placeholder;
        this.imageView = imageView;
    }


    @Override
    public void run() {
        RequestCreator requestCreator = Picasso.get().load(url);
        requestCreator.placeholder(placeholder);
        // Picasso requires into on the main thread; passing null means no callback reports success
        // or failure.
        requestCreator.into(imageView, null);
    }
}
