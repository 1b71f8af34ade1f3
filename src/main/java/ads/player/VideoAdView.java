/*
 * A RelativeLayout that hosts one video ad and hands nearly all work to a presenter chosen at
 * construction. The constructor picks the presenter type, then fills the layout with the
 * presenter's root layout and a loading view. The getters forward to the presenter and return null
 * or -1 when it is missing. onMeasure sizes the view from the presenter's aspect ratio, and
 * release saves the playback position before freeing the player.
 */
package ads.player;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.q1_2;

import ad.inline.player.InlineAdView;

import app.ads3.AdEventDispatcher;
import app.fullscreen.LoadingView2;
import app.player.PlayerController;
import app.url.AspectRatio;
import app.url.VisibilityTracker;

import ads.model.NativeAdData;

import omid.AdSessionState;

import jp.co.weltalin.android.videoads.VideoAdType;

public final class VideoAdView extends RelativeLayout implements View.OnClickListener {
    public final VideoAdType adType;
    /**
     * Read directly by VideoAdManager for stopTracking, release and full-screen handoff.
     */
    public ad.inline.player.VideoAdView presenter = null;

    public VideoAdView(Context context, NativeAdData nativeAdData, boolean enableViewability, VideoAdType adType) {
        super(context);
        this.adType = adType;
        // Compact ads, or data whose width/height is exactly 0.5625 (e.g. 720/1280), get an
        // InlineAdView; a zero height gives Infinity or NaN, which fails the test and picks the
        // plain presenter.
        if (adType == VideoAdType.COMPACT || (nativeAdData != null && ((double) nativeAdData.imageStandardWidth) / nativeAdData.imageStandardHeight == 0.5625d)) {
            this.presenter = new InlineAdView(this, enableViewability, nativeAdData);
        } else {
            this.presenter = new ad.inline.player.VideoAdView(this, enableViewability, nativeAdData);
        }
        // Attach the presenter's content and loading views to this layout
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        adPresenter.context = context;
        VideoAdView parentView = adPresenter.parentView;
        adPresenter.resources = parentView.getResources();
        parentView.setOnClickListener(parentView);
        // -16777216 is 0xFF000000, opaque black.
        parentView.setBackgroundColor(-16777216);
        // The root layout is added before the loading view, so the loading view is drawn above it.
        parentView.addView(adPresenter.rootLayout = adPresenter.createRootLayout());
        LoadingView2 loadingView = new LoadingView2(adPresenter.context);
        loadingView.layoutLoading();
        adPresenter.endCard = loadingView;
        parentView.addView(loadingView);
        parentView.setAddStatesFromChildren(true);
        if (Build.VERSION.SDK_INT >= 29) {
            q1_2.e(this);
        }
    }

    /**
     * Order matters: the position and ended flag are copied into viewData before the player is
     * released, and the thumbnail bitmap and viewData snapshot are dropped afterwards.
     */
    public void release() {
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (adPresenter == null) {
            return;
        }
        PlayerController mediaPlayer = adPresenter.mediaPlayer;
        if (mediaPlayer != null) {
            if (adPresenter.viewData != null) {
                int i = -1;
                // The position is saved only in states other than -1 and 1; -1 is stored if the
                // player field reads null.
                if (mediaPlayer.resolveState() != -1 && adPresenter.mediaPlayer.resolveState() != 1) {
                    AdSessionState viewData = adPresenter.viewData;
                    PlayerController currentPlayer = adPresenter.mediaPlayer;
                    viewData.frameCount = currentPlayer != null ? currentPlayer.position : i;
                }
                if (adPresenter.mediaPlayer.isEnded()) {
                    adPresenter.viewData.isClosed = true;
                }
            }
            adPresenter.mediaPlayer.release();
        }
        adPresenter.stopTracking();
        ImageView thumbnailView = adPresenter.thumbnailView;
        if (thumbnailView != null) {
            thumbnailView.setImageBitmap(null);
            adPresenter.thumbnailView.setImageDrawable(null);
        }
        AdSessionState viewData = adPresenter.viewData;
        if (viewData != null) {
            viewData.snapshot = null;
        }
    }

    public String getAdId() {
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (adPresenter == null) {
            return null;
        }
        return adPresenter.contentId;
    }

    public int getDuration() {
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (adPresenter == null) {
            return -1;
        }
        return adPresenter.getDuration();
    }

    public String getKeyName() {
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (adPresenter == null) {
            return null;
        }
        return adPresenter.requestId;
    }

    /**
     * Returns the presenter's adId, not the SHA-256 value; showFullScreen passes both ids to the
     * activity separately.
     */
    public String getManagementId() {
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (adPresenter == null) {
            return null;
        }
        return adPresenter.adId;
    }

    /**
     * Returns -1 when there is no presenter or no player.
     */
    public int getPosition() {
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (adPresenter == null) {
            return -1;
        }
        PlayerController mediaPlayer = adPresenter.mediaPlayer;
        return mediaPlayer != null ? mediaPlayer.position : -1;
    }

    public float getVisibleRatio() {
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (adPresenter == null) {
            return 0.0f;
        }
        // Each call builds a new VisibilityTracker keyed "viewable" plus adId, stores it on the
        // presenter in place of the earlier one, and returns its computed fraction.
        return (adPresenter.viewabilityTracker = new VisibilityTracker("viewable" + adPresenter.adId, adPresenter.parentView)).computeVisibleFraction();
    }

    @Override
    public void onClick(View view) {
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (adPresenter != null) {
            // A tap anywhere on this view goes to replay.
            adPresenter.replay();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Compact ads fix the height and derive the width, e.g. height 360 at 16:9 gives an exact
        // width of 640; other ads derive the height from the width, e.g. 1080 × 0.5625 = 607.5,
        // cut to 607.
        VideoAdType videoAdType = this.adType;
        VideoAdType videoAdType2 = VideoAdType.COMPACT;
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (videoAdType == videoAdType2) {
            double d = 1.7777777777777777d;
            if (adPresenter != null) {
                AspectRatio videoRatio = adPresenter.videoRatio;
                if (videoRatio != null) {
                    d = videoRatio.getAspectRatio(true);
                }
            }
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (((double) MeasureSpec.getSize(heightMeasureSpec)) * d), 1073741824);
            setMeasuredDimension(makeMeasureSpec, heightMeasureSpec);
            super.onMeasure(makeMeasureSpec, heightMeasureSpec);
        } else {
            double d2 = 0.5625d;
            if (adPresenter != null) {
                AspectRatio videoRatio = adPresenter.videoRatio;
                if (videoRatio != null) {
                    d2 = videoRatio.getAspectRatio(false);
                }
            }
            int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec((int) (((double) MeasureSpec.getSize(widthMeasureSpec)) * d2), 1073741824);
            setMeasuredDimension(widthMeasureSpec, makeMeasureSpec2);
            super.onMeasure(widthMeasureSpec, makeMeasureSpec2);
        }
    }

    /**
     * Ignored when there is no presenter or its adId is empty; otherwise the listener is wrapped
     * in a new dispatcher that replaces viewData's event sink.
     */
    public void setListener(AdViewListener listener) {
        ad.inline.player.VideoAdView adPresenter = this.presenter;
        if (adPresenter != null) {
            if (!TextUtils.isEmpty(adPresenter.adId)) {
                AdSessionState viewData = adPresenter.viewData;
                AdEventDispatcher dispatcher = new AdEventDispatcher();
                dispatcher.listener = listener;
                viewData.eventSink = dispatcher;
            }
        }
    }
}
