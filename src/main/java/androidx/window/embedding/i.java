/*
 * Wraps one object used either as a video ad view or as an activity rule. As a video ad view,
 * perform resets it to a thumbnail-and-play-button state; as an activity rule, test checks an
 * intent through EmbeddingAdapter.c.
 */
package androidx.window.embedding;

import android.content.Intent;

import androidx.window.extensions.core.util.function.Predicate;

import ad.inline.player.VideoAdView;

public final class i implements Predicate, VideoAdView.MainThreadTask {
    public final Object a;

    public i(Object obj) {
        this.a = obj;
    }

    @Override // ad.inline.player.VideoAdView.MainThreadTask
    public void perform() {
        VideoAdView videoAdView = (VideoAdView) this.a;
        // When the view is not ready, nothing changes, including layoutId.
        if (videoAdView.isReady()) {
            videoAdView.updateVolumeLayout();
            videoAdView.thumbnailView.setVisibility(0);
            if (videoAdView.durationVisible) {
                videoAdView.durationText.setVisibility(0);
            }
            // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the overlay hides while the play
            // button shows.
            videoAdView.overlayLayout.setVisibility(8);
            videoAdView.playButtonLayout.setVisibility(0);
            videoAdView.layoutId = 2;
        }
    }

    @Override // androidx.window.extensions.core.util.function.Predicate
    public boolean test(Object obj) {
        return EmbeddingAdapter.c((ActivityRule) this.a, (Intent) obj);
    }
}
