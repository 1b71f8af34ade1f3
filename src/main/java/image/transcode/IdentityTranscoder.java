/*
 * Transcoder that returns the given resource unchanged, for when source and target types match;
 * one shared instance serves all types.
 */
package image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import options.Options;
import resource.DailySplitNumPrefUtil;

public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    @Override // image.transcode.ResourceTranscoder
    @Nullable
    public final DailySplitNumPrefUtil<Z> transcode(@NonNull DailySplitNumPrefUtil<Z> resource, @NonNull Options options) {
        return resource;
    }
}
