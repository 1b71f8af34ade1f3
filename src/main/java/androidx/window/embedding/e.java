package androidx.window.embedding;

import android.util.Pair;

import androidx.window.extensions.core.util.function.Predicate;

import com.mapbox.maps.StyleDataLoaded;
import com.mapbox.maps.StyleDataLoadedCallback;

import ad.inline.player.VideoAdView;

/**
 * The field's type depends on which interface method is called. Any other method throws
 * ClassCastException on the cast.
 */
public final class e implements Predicate, StyleDataLoadedCallback, VideoAdView.MainThreadTask {
    public final Object a;

    public e(Object obj) {
        this.a = obj;
    }

    @Override // ad.inline.player.VideoAdView.MainThreadTask
    public void run2() {
        VideoAdView videoAdView = (VideoAdView) this.a;
        // When the view is not ready, the end card is left untouched.
        if (videoAdView.isReady()) {
            // Zero is View.VISIBLE.
            videoAdView.endCard.setVisibility(0);
        }
    }

    @Override // com.mapbox.maps.StyleDataLoadedCallback
    public void run(StyleDataLoaded styleDataLoaded) {
        // A snapshotter callback; the map SDK registers its own from private code and never hands
        // this one out.
        throw new UnsupportedOperationException();
    }

    @Override // androidx.window.extensions.core.util.function.Predicate
    public boolean test(Object obj) {
        // A split rule predicate; the served library builds its own in private code and never
        // hands this one out.
        throw new UnsupportedOperationException();
    }
}
