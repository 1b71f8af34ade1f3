/*
 * Produces the bytes of a GIF drawable from its decoder's data buffer and wraps them in a
 * BytesResource.
 */
package image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import bytes.BytesResource;
import gif.GifDrawable;
import options.Options;
import resource.DailySplitNumPrefUtil;
import util.ByteBufferUtil;

public final class GifToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override // image.transcode.ResourceTranscoder
    @Nullable
    public final DailySplitNumPrefUtil<byte[]> transcode(@NonNull DailySplitNumPrefUtil<GifDrawable> resource, @NonNull Options options) {
        byte[] result;
        GifDrawable gifDrawable = resource.get();
        ByteBuffer readOnlyBuffer = gifDrawable.state.frameLoader.decoder.data.asReadOnlyBuffer();
        int bufferSize = ByteBufferUtil.BUFFER_SIZE;
        ByteBufferUtil.SafeArray safeArray;
        // The backing array is used directly only when the buffer exposes a writable one that
        // spans the whole array from offset zero; otherwise the bytes are copied.
        if (!readOnlyBuffer.isReadOnly() && readOnlyBuffer.hasArray()) {
            safeArray = new ByteBufferUtil.SafeArray(readOnlyBuffer.array(), readOnlyBuffer.arrayOffset(), readOnlyBuffer.limit());
        } else {
            safeArray = null;
        }
        if (safeArray == null || safeArray.offset != 0 || safeArray.limit != safeArray.data.length) {
            // copy the contents when the backing array cannot be used as is
            ByteBuffer copyBuffer = readOnlyBuffer.asReadOnlyBuffer();
            // The copy holds limit bytes read from position zero, e.g. a buffer with limit 500
            // yields a 500-byte array whatever its current position.
            byte[] copy = new byte[copyBuffer.limit()];
            ((Buffer) copyBuffer).position(0);
            copyBuffer.get(copy);
            result = copy;
        } else {
            result = readOnlyBuffer.array();
        }
        return new BytesResource(result);
    }
}
