/*
 * Turns a drawable resource into bytes by dispatching on its runtime type to one of two injected
 * transcoders.
 */
package image.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bitmap.BitmapResource;
import gif.GifDrawable;
import options.Options;
import pool.BitmapPool;
import resource.DailySplitNumPrefUtil;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final BitmapToBytesTranscoder bitmapTranscoder;
    public final GifToBytesTranscoder gifTranscoder;

    public DrawableToBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull BitmapToBytesTranscoder bitmapToBytesTranscoder, @NonNull GifToBytesTranscoder gifToBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapToBytesTranscoder;
        this.gifTranscoder = gifToBytesTranscoder;
    }

    @Override // image.transcode.ResourceTranscoder
    @Nullable
    public final DailySplitNumPrefUtil<byte[]> transcode(@NonNull DailySplitNumPrefUtil<Drawable> resource, @NonNull Options options) {
        // A BitmapDrawable is re-wrapped as a bitmap resource tied to the pool and sent to the
        // JPEG transcoder, which recycles that wrapper; a GifDrawable goes to the GIF transcoder
        // with the original resource, cast through the raw type because the generic types differ.
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            return this.gifTranscoder.transcode((DailySplitNumPrefUtil<GifDrawable>) (DailySplitNumPrefUtil) resource, options);
        }
        // Any other drawable type produces null, so callers must handle a missing result.
        return null;
    }
}
