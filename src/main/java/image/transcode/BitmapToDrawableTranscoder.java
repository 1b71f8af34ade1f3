/*
 * Wraps a bitmap resource in a BitmapDrawableResource built with the Resources given at
 * construction.
 */
package image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bitmap.BitmapDrawableResource;
import options.Options;
import resource.DailySplitNumPrefUtil;

public final class BitmapToDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    /**
     * The Resources are kept and passed to every wrapper that transcode creates.
     */
    public BitmapToDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Override // image.transcode.ResourceTranscoder
    @Nullable
    public final DailySplitNumPrefUtil<BitmapDrawable> transcode(@NonNull DailySplitNumPrefUtil<Bitmap> resource, @NonNull Options options) {
        // A null input yields null instead of a wrapper.
        if (resource == null) {
            return null;
        }
        return new BitmapDrawableResource(this.resources, resource);
    }
}
