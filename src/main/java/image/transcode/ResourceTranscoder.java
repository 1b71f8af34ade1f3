/*
 * Converts a resource of one type into a resource of another, using the given options; may return
 * null.
 */
package image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import options.Options;
import resource.DailySplitNumPrefUtil;

public interface ResourceTranscoder<Z, R> {
    @Nullable
    DailySplitNumPrefUtil<R> transcode(@NonNull DailySplitNumPrefUtil<Z> resource, @NonNull Options options);
}
