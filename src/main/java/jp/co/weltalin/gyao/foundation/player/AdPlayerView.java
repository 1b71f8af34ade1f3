/*
 * Overlay view for a single VAST ad that shows or hides its controls and reports fullscreen
 * changes to the ad's tracking lists. playAd stores the ad, resets the per-ad tracking flags and
 * recomputes visibility. onAttachedToWindow subscribes click handlers for the click-through text,
 * the icon and the optional skip button into disposables2, and both onDetachedFromWindow and
 * detach clear that group. setFullscreen checks the toggle and sends tracking only while attached
 * and an ad is set.
 */
package jp.co.weltalin.gyao.foundation.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import playback.SkipClickCombiner;
import playback.AdPlayerViewClickHandler;
import playback.SkipClickFilter;
import playback.IconLoadCallback;

import java.util.List;

import jp.co.weltalin.gyao.foundation.value.Vast;

import http.HttpClient;
import http.HttpRequest;
import http.HttpCall;

import httpcall.RealHttpCall;

public class AdPlayerView extends AdBasePlayerView {

    public static final int DEFAULT_STATE;

    public Vast.Ad ad;

    public final subjects.EventSubject<String> errorSubject;
    public final subjects.EventSubject<String> loadSubject;
    public final disposables.DisposableGroup disposables2;
    public subjects.EventSubject<Boolean> fullscreenSubject;
    public disposables.DisposableHandle emptyDisposable;

    public TextView clickThroughView;
    public ImageView iconView;
    public ToggleButton fullscreenToggle;
    public TextView adLabel;
    public ProgressBar progressBar;
    @Nullable public View skipButton;

    /**
     * These three flags are reset by playAd, so each event is sent at most once per ad even if the
     * user toggles repeatedly.
     */
    public boolean isStartTracked;
    public boolean isFullscreenTracked;
    public boolean isExitFullscreenTracked;
    /**
     * Copied from options.requiresSimpleDisplay in playAd; when true, updateVisibility hides every
     * overlay control.
     */
    public boolean controlsHidden;

    /**
     * Set and cleared by the window attach callbacks; setFullscreen sends no tracking while this
     * is false.
     */
    public boolean isAttached;
    public PlayerController playerController;

    static {
        DEFAULT_STATE = 0;
    }

    public AdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.errorSubject = new subjects.EventSubject<>();
        this.loadSubject = new subjects.EventSubject<>();
        this.disposables2 = new disposables.DisposableGroup(0);
        this.fullscreenSubject = new subjects.EventSubject<>();
        this.emptyDisposable = disposables.DisposableFactory.empty();
    }

    @Override
    public void detach() {
        // Drops the click subscriptions before the base class detaches, so handlers cannot fire on
        // a detached view.
        this.disposables2.clear();
        super.detach();
    }

    @Override
    public void playAd(Vast.Ad ad, ViewOptions options, @NonNull List<Object> extras) {
        this.ad = ad;
        this.controlsHidden = options.requiresSimpleDisplay;
        this.isStartTracked = false;
        this.isFullscreenTracked = false;
        this.isExitFullscreenTracked = false;
        // Runs after the flags are reset, so the overlay matches the new ad immediately.
        this.updateVisibility();
    }

    public void updateVisibility() {
        // In simple display mode every overlay control is hidden.
        if (this.controlsHidden) {
            this.fullscreenToggle.setVisibility(8);
            this.progressBar.setVisibility(8);
            this.adLabel.setVisibility(8);
            this.clickThroughView.setVisibility(8);
            this.iconView.setVisibility(8);
            if (this.skipButton != null) {
                this.skipButton.setVisibility(8);
            }
        } else {
            this.fullscreenToggle.setVisibility(0);
            this.progressBar.setVisibility(0);
            this.adLabel.setVisibility(0);
            // The value 0 is View.VISIBLE and 8 is View.GONE; the click-through label appears only
            // for a non-null ad with a non-empty click-through string.
            this.clickThroughView.setVisibility(this.ad != null && !this.ad.getClickThrough().isEmpty() ? 0 : 8);
            // The icon is fetched asynchronously and handed to IconLoadCallback with this view, so
            // iconView visibility is not changed on this path.
            if (this.ad != null && this.ad.getIconUrl() != null) {
                HttpClient client = new HttpClient();
                HttpRequest.Builder builder = new HttpRequest.Builder();
                builder.url(this.ad.getIconUrl());
                HttpCall call = client.newCall(builder.build());
                ((RealHttpCall) call).enqueue(new IconLoadCallback(this));
            } else {
                this.iconView.setVisibility(8);
            }
            if (this.skipButton != null) {
                // Skip is offered only for a positive offset: 5000 ms shows the button, while 0 or
                // a negative value hides it.
                this.skipButton.setVisibility(this.ad != null && this.ad.getSkipOffsetMillis() > 0 ? 0 : 8);
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.isAttached = true;
        // Subscriptions are made per attach and cleared on detach, so reattaching does not stack
        // duplicate handlers; the second argument tells AdPlayerViewClickHandler which control
        // fired.
        this.disposables2.add(viewevents.ViewClicks.of(this.clickThroughView).subscribe(new AdPlayerViewClickHandler(this, 0), functions.DefaultHandlers.ERROR_CONSUMER, functions.DefaultHandlers.NO_ACTION));
        this.disposables2.add(viewevents.ViewClicks.of(this.iconView).subscribe(new AdPlayerViewClickHandler(this, 1), functions.DefaultHandlers.ERROR_CONSUMER, functions.DefaultHandlers.NO_ACTION));
        if (this.skipButton != null) {
            // Each skip click is paired with the latest player event by SkipClickCombiner and
            // passed only when SkipClickFilter accepts it. playerController is dereferenced here,
            // so it must be set before attach whenever a skip button exists.
            this.disposables2.add((new operators.LatestCombiningObservable<>(viewevents.ViewClicks.of(this.skipButton), SkipClickCombiner.INSTANCE, this.playerController.events())).filter(new SkipClickFilter(this)).subscribe(new AdPlayerViewClickHandler(this, 2), functions.DefaultHandlers.ERROR_CONSUMER, functions.DefaultHandlers.NO_ACTION));
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.isAttached = false;
        this.disposables2.clear();
    }

    public void setFullscreen(boolean isFullscreen) {
        // The toggle always reflects the requested state, even when detached or without an ad;
        // only the tracking below is gated.
        this.fullscreenToggle.setChecked(isFullscreen);
        if (this.isAttached) {
            if (this.ad != null) {
                // Each fullscreen transition is reported at most once per ad.
                if (isFullscreen) {
                    if (!this.isFullscreenTracked) {
                        tracking.TrackingClient.getInstance().send(this.ad.getFullscreenTrackingList());
                        this.isFullscreenTracked = true;
                    }
                } else if (!this.isExitFullscreenTracked) {
                    tracking.TrackingClient.getInstance().send(this.ad.getExitFullscreenTrackingList());
                    this.isExitFullscreenTracked = true;
                }
            }

        }
    }
}
