/*
 * Compresses the bitmap held by a resource into JPEG bytes at quality 100 and wraps them in a
 * BytesResource.
 */
package image.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import bytes.BytesResource;
import options.Options;
import resource.DailySplitNumPrefUtil;

public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override // image.transcode.ResourceTranscoder
    @Nullable
    public final DailySplitNumPrefUtil<byte[]> transcode(@NonNull DailySplitNumPrefUtil<Bitmap> resource, @NonNull Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, byteArrayOutputStream);
        // The source resource is recycled right after compression, so the caller must not use it
        // again.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
