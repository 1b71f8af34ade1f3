/*
 * Holds a cache of ErrorMessageProvider entries keyed by ClassKey, an atomic slot for a current
 * key, and one shared placeholder entry whose classes are all Object, with a single route that
 * uses an identity transcoder.
 */
package app.ads;

import androidx.collection.ArrayMap;

import app.keys.ClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.load.DecodeRoute;
import app.load.ErrorMessageProvider;

import image.transcode.IdentityTranscoder;

public final class RequestRegistry {

    // Shared placeholder entry built from Object classes only.
    public static final ErrorMessageProvider<?, ?, ?> EMPTY_ENTRY = new ErrorMessageProvider<>(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodeRoute<>(Object.class, Object.class, Object.class,
                    Collections.emptyList(), new IdentityTranscoder<>(), null)), null);

    public final ArrayMap<ClassKey, ErrorMessageProvider<?, ?, ?>> cache = new ArrayMap<>();
    /**
     * AtomicReference lets the current key be read and swapped atomically across threads.
     */
    public final AtomicReference<ClassKey> currentKey = new AtomicReference<>();

}
