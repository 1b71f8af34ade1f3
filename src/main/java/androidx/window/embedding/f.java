/*
 * Adapter serving three callback interfaces from one stored object, each reading field a as a
 * different type and forwarding to a static helper. A location success hands the result and a
 * function to GoogleDeviceLocationProvider.e, a style load passes a weak reference to
 * Snapshotter.h, and a predicate test checks a pair against a split rule through
 * EmbeddingAdapter.h.
 */
package androidx.window.embedding;

import android.util.Pair;

import androidx.window.extensions.core.util.function.Predicate;

import com.mapbox.common.location.GoogleDeviceLocationProvider;
import com.mapbox.maps.Snapshotter;
import com.mapbox.maps.StyleLoaded;
import com.mapbox.maps.StyleLoadedCallback;

import listeners.SuccessListener;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

public final class f implements Predicate, SuccessListener, StyleLoadedCallback {
    /**
     * Invoking a callback whose cast does not match this object throws ClassCastException.
     */
    public final Object a;

    public f(Object obj) {
        this.a = obj;
    }

    @Override // listeners.SuccessListener
    public void onSuccess(Object obj) {
        GoogleDeviceLocationProvider.e(obj, (Function1) this.a);
    }

    @Override // com.mapbox.maps.StyleLoadedCallback
    public void run(StyleLoaded styleLoaded) {
        Snapshotter.h((WeakReference) this.a, styleLoaded);
    }

    @Override // androidx.window.extensions.core.util.function.Predicate
    public boolean test(Object obj) {
        return EmbeddingAdapter.h((SplitPairRule) this.a, (Pair) obj);
    }
}
