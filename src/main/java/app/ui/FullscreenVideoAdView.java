/*
 * Lays out the fullscreen video ad screen and switches it between portrait and landscape, filling
 * in the hooks of FullscreenAdController. onLayoutReady creates fullscreenContainer, and the hooks
 * that add into it (texture view, video container, controls, end cards, detail button) need that
 * call first. setupBanner and setupDescription add the title banner and description strip to
 * rootLayout under the ids that updateLayoutParams anchors the container between in portrait. When
 * showEndCard sets detailsShown, the portrait layout gives the container fixed margins instead.
 * applyConfiguration and updateViewVisibility choose which controls, end cards and bars are
 * visible from orientation, multi-window mode, detailsShown and whether the player has ended.
 */
package app.ui;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.inline.player.ControlClickListener;
import app.fullscreen.PortraitDetailView;
import app.fullscreen.DescriptionLayout;
import app.fullscreen.FullscreenTitleView;
import app.fullscreen.LayoutParamsFactory;
import app.fullscreen.PortraitDetailButton;
import app.fullscreen.VideoTextureView;
import app.provider.ServiceProvider;
import app.provider.ValueProvider;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.DeferredUiUpdateRunnable;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;

public final class FullscreenVideoAdView extends FullscreenAdController {
    /**
     * Extra bottom space in pixels for the sound-none balloon. onReset sets it to the seek bar
     * height plus a dimension resource, and updateLayoutParams adds it unless it equals -1. Until
     * onReset runs it holds Java's default of 0.
     */
    public int balloonBottomMargin;
    /**
     * Parent of the texture view, video container, play control, end cards and portrait detail
     * button. It stays null until onLayoutReady, so every method that adds into it or sets its
     * layout needs that call first.
     */
    public RelativeLayout fullscreenContainer;

    public FullscreenVideoAdView(YJVideoAdActivity activity) {
        super(activity);
    }

    /**
     * Reuses the player's existing VideoTextureView by moving it into fullscreenContainer. Returns
     * true only when a player exists, it has a sink and detachFromParent reports success; in every
     * other case it returns false without touching textureView or the container.
     */
    @Override
    public final boolean attachTextureView() {
        if (this.player != null) {
            VideoTextureView videoTextureView = this.player.sink;
            if (videoTextureView != null) {
                if (videoTextureView.detachFromParent()) {
                    textureView = videoTextureView;
                    textureView.setSurfaceTextureListener(surfaceListener);
                    textureView.setAttachmentListener(null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                    // Rule 13 is RelativeLayout.CENTER_IN_PARENT, and both sizes wrap content
                    // (-2), so the video keeps its own size and is centred in the container.
                    layoutParams.addRule(13);
                    textureView.setLayoutParams(layoutParams);
                    // Index 0 puts the video behind every other child of the container, so the
                    // controls, end cards and detail button draw on top of it.
                    fullscreenContainer.addView(textureView, 0);
                    textureView.setFullscreenOrientationType(getFullscreenOrientation());
                    // orientationLocked is set by isVideoOverlapping, so once the overlap check
                    // has run, later attachments no longer register this listener.
                    if (!orientationLocked) {
                        textureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public final void onGlobalLayout() {
                                // Outside portrait (orientation 1) the listener returns without
                                // removing itself, so it waits for the first portrait layout pass
                                // before checking.
                                if (context.getResources().getConfiguration().orientation != 1) {
                                    return;
                                }
                                // It is removed before the check, so the end card is considered at
                                // most once per registration, however many layouts follow.
                                textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Example: if the texture view lays out narrower than
                                // ValueProvider.dpToPx(context, 230) pixels, the video counts as
                                // overlapping, and the end card replaces the banner and
                                // description.
                                if (FullscreenVideoAdView.this.isVideoOverlapping()) {
                                    showEndCard();
                                }
                            }
                        });
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Has a side effect: it sets orientationLocked before measuring, which stops attachTextureView
     * from registering its layout listener again. It compares the current width of textureView,
     * which must be non-null, against 230 passed through ValueProvider.dpToPx.
     */
    @Override
    public final boolean isVideoOverlapping() {
        this.orientationLocked = true;
        return this.textureView.getWidth() < ValueProvider.dpToPx(this.context, 230);
    }

    /**
     * Makes the overlay visible. The play control is shown too only while a player exists and has
     * not ended, so an ended video shows the overlay without its play control.
     */
    @Override
    public final void showOverlay() {
        this.overlayLayout.setVisibility(0);
        if (this.playControl != null && this.player != null && !this.player.isEnded()) {
            this.playControl.setVisibility(0);
        }
    }

    /**
     * Fades the overlay and play control out over 200 ms with an accelerating curve. This happens
     * only when both views exist, the overlay is not GONE (8), and the player exists, has not
     * ended and has playWhenReady set; otherwise nothing changes.
     */
    @Override
    public final void fadeOutOverlay() {
        if (this.overlayLayout != null && this.playControl != null && this.overlayLayout.getVisibility() != 8 && this.player != null && !this.player.isEnded() && this.player.playWhenReady) {
            // Cancels any fade still running on either view before the new one is set.
            this.overlayLayout.clearAnimation();
            this.playControl.clearAnimation();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setDuration(200);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                // If playback ended before the fade begins, the fade is cancelled so the overlay
                // stays up for the ended state.
                @Override
                public final void onAnimationStart(Animation animation) {
                    if (FullscreenVideoAdView.this.player != null && FullscreenVideoAdView.this.player.isEnded()) {
                        animation.cancel();
                    }
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    // Hides only if playback still has not ended when the fade finishes; an ended
                    // player keeps the overlay visible.
                    if (FullscreenVideoAdView.this.overlayLayout != null && FullscreenVideoAdView.this.player != null && !FullscreenVideoAdView.this.player.isEnded()) {
                        hideOverlay();
                    }
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }
            });
            // Both views share one animation object, so they fade with the same timing.
            this.overlayLayout.setAnimation(alphaAnimation);
            this.playControl.setAnimation(alphaAnimation);
        }
    }

    /**
     * Switches the portrait layout to the end-card arrangement: it sets detailsShown, hides the
     * banner and description (GONE is 8), and shows the portrait detail button. It then recomputes
     * the container params, which now take the detailsShown branch. adBannerView, descriptionView
     * and portraitDetailButton must already exist.
     */
    @Override
    public final void showEndCard() {
        this.detailsShown = true;
        this.adBannerView.setVisibility(8);
        this.descriptionView.setVisibility(8);
        this.portraitDetailButton.setVisibility(0);
        updateLayoutParams();
    }

    /**
     * Chooses the RelativeLayout params of fullscreenContainer from orientation (1 is portrait)
     * and detailsShown. Example for portrait with details shown: if the seek bar progress height
     * plus the seek bar bottom margin is 40 px and balloonBottomMargin is 30, the bottom margin is
     * 70 px and the top margin equals the back button size. With balloonBottomMargin at -1 it
     * would be 40.
     */
    public final void updateLayoutParams() {
        RelativeLayout.LayoutParams layoutParams;
        if (this.activity.getResources().getConfiguration().orientation == 1) {
            if (this.detailsShown) {
                layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(14);
                int dimension = (int) this.context.getResources().getDimension(R.dimen.fullscreen_seekbar_progress_view_height) + ((int) this.context.getResources().getDimension(R.dimen.fullscreen_seekbar_margin_bottom));
                int dimension2 = (int) this.context.getResources().getDimension(R.dimen.fullscreen_back_button_size);
                layoutParams.setMargins(0, dimension2, 0, this.balloonBottomMargin != -1 ? dimension + this.balloonBottomMargin : dimension);
            } else {
                // Height 0 is only a placeholder. ABOVE (2) the description and BELOW (3) the
                // banner pin both edges, so RelativeLayout stretches the container across the gap
                // between them. Rule 14 centres it horizontally, and both anchor views must be in
                // rootLayout under those ids.
                layoutParams = new RelativeLayout.LayoutParams(-2, 0);
                layoutParams.addRule(14);
                layoutParams.addRule(2, descriptionViewId);
                layoutParams.addRule(3, bannerViewId);
            }
        } else {
            // Landscape matches the parent in both directions (-1) and is centred (13);
            // applyConfiguration hides the banner and description there.
            layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(13);
        }
        this.fullscreenContainer.setLayoutParams(layoutParams);
    }

    /**
     * Sets balloonBottomMargin to the seek bar height plus the balloon margin resource, then adds
     * it to the bottom margin already present. It goes on fullscreenContainer when details are
     * shown, otherwise on descriptionView. The value is added to the current margin, not assigned,
     * and the params are cast, so both views must carry RelativeLayout params.
     */
    @Override
    public final void onReset() {
        this.balloonBottomMargin = this.screenSize.seekBarHeight + ((int) this.context.getResources().getDimension(R.dimen.fullscreen_sound_none_balloon_margin_bottom));
        if (this.detailsShown) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fullscreenContainer.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin + this.balloonBottomMargin);
            this.fullscreenContainer.setLayoutParams(layoutParams);
            return;
        }
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.descriptionView.getLayoutParams();
        layoutParams2.setMargins(layoutParams2.leftMargin, layoutParams2.topMargin, layoutParams2.rightMargin, layoutParams2.bottomMargin + this.balloonBottomMargin);
        this.descriptionView.setLayoutParams(layoutParams2);
    }

    /**
     * Appended after existing children, so the video container draws above the texture view placed
     * at index 0.
     */
    @Override
    public final void addVideoView() {
        this.fullscreenContainer.addView(this.videoContainer);
    }

    /**
     * The play control is appended last among the children present at this point, so it draws
     * above them.
     */
    @Override
    public final void addControls() {
        this.fullscreenContainer.addView(this.playControl);
    }

    /**
     * Builds the bottom description strip: a horizontal (orientation 0) DescriptionLayout aligned
     * to the end (8388613 is Gravity.END), whose helper view is styled with the portrait
     * call-to-action padding and text size. It is added to rootLayout under descriptionViewId, the
     * id that the portrait ABOVE rule in updateLayoutParams needs.
     */
    @Override
    public final void setupDescription() {
        DescriptionLayout descriptionLayout = new DescriptionLayout(this.activity);
        this.descriptionView = descriptionLayout;
        descriptionLayout.topAnchorId = containerId;
        PortraitDetailView ctaButton = descriptionLayout.helperView;
        ctaButton.setupButton(this.adConfig, this.detailText);
        ctaButton.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        descriptionLayout.setGravity(8388613);
        descriptionLayout.addView(ctaButton);
        int verticalPadding = (int) ctaButton.getResources().getDimension(R.dimen.fullscreen_9x16_cta_button_portrait_vertical_padding);
        int horizontalPadding = (int) ctaButton.getResources().getDimension(R.dimen.fullscreen_9x16_cta_button_portrait_horizontal_padding);
        ctaButton.label.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        ctaButton.label.setTextSize(ctaButton.getResources().getInteger(R.integer.fullscreen_9x16_detail_portrait_text_size));
        ctaButton.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // ALIGN_PARENT_BOTTOM (12). The bottom margin is the seek bar progress height plus the
        // seek bar bottom margin, the same sum updateLayoutParams uses.
        layoutParams.addRule(12);
        int descriptionHorizontalPadding = (int) descriptionLayout.getResources().getDimension(R.dimen.ydn_fullscreen_description_margin_left);
        int descriptionVerticalPadding = (int) descriptionLayout.getResources().getDimension(R.dimen.fullscreen_seekbar_margin_bottom);
        descriptionLayout.setPadding(descriptionHorizontalPadding, descriptionVerticalPadding, descriptionHorizontalPadding, descriptionVerticalPadding);
        layoutParams.setMargins(0, 0, 0, (int) descriptionLayout.getResources().getDimension(R.dimen.fullscreen_seekbar_progress_view_height) + (int) descriptionLayout.getResources().getDimension(R.dimen.fullscreen_seekbar_margin_bottom));
        descriptionLayout.setLayoutParams(layoutParams);
        descriptionLayout.setBaselineAligned(false);
        descriptionLayout.setOrientation(0);
        this.descriptionView.setId(descriptionViewId);
        this.rootLayout.addView(this.descriptionView);
    }

    /**
     * Creates fullscreenContainer, gives it params for the current orientation, and inserts it at
     * index 0 of rootLayout so the banner and description draw above it. Must run before
     * attachTextureView, addVideoView, addControls, setupEndCard, setupDetailButton and
     * showEndCard, which all dereference the container.
     */
    @Override
    public final void onLayoutReady() {
        this.fullscreenContainer = new RelativeLayout(this.context);
        updateLayoutParams();
        this.rootLayout.addView(this.fullscreenContainer, 0);
    }

    /**
     * Builds the title banner pinned to the top of rootLayout (rule 10 is ALIGN_PARENT_TOP) and
     * tags it with bannerViewId, which the portrait BELOW rule in updateLayoutParams relies on.
     */
    @Override
    public final void setupBanner() {
        this.adBannerView = new FullscreenTitleView(this.activity);
        this.adBannerView.bindContent(this.iconWidth, this.iconHeight, containerId, this.adTitle, this.iconUrl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(10);
        this.adBannerView.setLayoutParams(layoutParams);
        int titlePadding = (int) this.adBannerView.getResources().getDimension(R.dimen.ydn_fullscreen_title_padding);
        // Leave room for the back button above the title
        this.adBannerView.setPadding(titlePadding, (int) this.adBannerView.getResources().getDimension(R.dimen.fullscreen_back_button_size) + titlePadding, titlePadding, titlePadding);
        this.adBannerView.setId(bannerViewId);
        this.rootLayout.addView(this.adBannerView);
    }

    /**
     * Sets the overlay and play control to GONE (8). The overlay must be non-null; only the play
     * control is checked for null.
     */
    @Override
    public final void hideOverlay() {
        this.overlayLayout.setVisibility(8);
        if (this.playControl != null) {
            this.playControl.setVisibility(8);
        }
    }

    /**
     * Prepares both end cards with one ControlClickListener, so taps on either reach the same
     * handler. The portrait card starts visible and the landscape card GONE, and both are appended
     * to fullscreenContainer above the texture view. applyConfiguration and updateViewVisibility
     * later switch which one shows.
     */
    @Override
    public final void setupEndCard() {
        ControlClickListener controlClickListener = new ControlClickListener(this, 3);
        this.endCardView.addDetailViews(false, controlClickListener, this.adConfig, this.detailText, this.viewData.loader);
        this.landscapeEndCardView.showOverlay(true, false, controlClickListener, this.adConfig, this.detailText);
        this.endCardView.applyFullSizeLayout();
        this.landscapeEndCardView.layoutOverlay();
        this.endCardView.setVisibility(0);
        this.landscapeEndCardView.setVisibility(8);
        this.fullscreenContainer.addView(this.endCardView);
        this.fullscreenContainer.addView(this.landscapeEndCardView);
    }

    /**
     * Makes no view changes itself; it posts a DeferredUiUpdateRunnable for this controller
     * through ServiceProvider.runOnMainThread, and that runnable carries out the end-of-playback
     * work.
     */
    @Override
    public final void onPlaybackEnded() {
        ServiceProvider.runOnMainThread(new DeferredUiUpdateRunnable(this, 2));
    }

    /**
     * Resets visibility to the playback state: end cards, bottom bar, detail button and video view
     * are hidden, and the play control is shown only when the overlay is VISIBLE (0). At most one
     * of these controls then comes back: in portrait, the detail button in multi-window mode, or
     * the portrait detail button once details are shown; in landscape, the detail button in
     * multi-window mode, otherwise the bottom bar.
     */
    @Override
    public final void updateViewVisibility() {
        if (this.endCardView != null) {
            this.endCardView.setVisibility(8);
        }
        if (this.landscapeEndCardView != null) {
            this.landscapeEndCardView.setVisibility(8);
        }
        // overlayLayout is dereferenced whenever playControl exists, so it must be set by then.
        if (this.playControl != null && this.overlayLayout.getVisibility() == 0) {
            this.playControl.setVisibility(0);
        }
        if (this.bottomBar != null) {
            this.bottomBar.setVisibility(8);
        }
        if (this.detailButton != null) {
            this.detailButton.setVisibility(8);
        }
        if (this.activity.getResources().getConfiguration().orientation == 1) {
            if (isInMultiWindow()) {
                if (this.detailButton != null) {
                    this.detailButton.setVisibility(0);
                }
            } else if (this.detailsShown && this.portraitDetailButton != null) {
                this.portraitDetailButton.setVisibility(0);
            }
        } else if (isInMultiWindow()) {
            if (this.detailButton != null) {
                this.detailButton.setVisibility(0);
            }
        } else if (this.bottomBar != null) {
            this.bottomBar.setVisibility(0);
        }
        if (this.videoView != null) {
            this.videoView.setVisibility(8);
        }
    }

    /**
     * Reapplies visibility for the whole screen after a configuration change. Portrait (1) clears
     * FLAG_FULLSCREEN (1024) so the status bar shows, and landscape adds it. In each orientation,
     * whether the player has ended picks between the playback controls and that orientation's end
     * card; a null player counts as not ended.
     */
    @Override
    public final void applyConfiguration(Configuration configuration) {
        if (configuration.orientation == 1) {
            // Portrait: show the status bar again
            if (this.activity.getWindow() != null) {
                this.activity.getWindow().clearFlags(1024);
            }
            if (this.player == null || !this.player.isEnded()) {
                if (this.bottomBar != null) {
                    this.bottomBar.setVisibility(8);
                }
                if (this.detailsShown && this.portraitDetailButton != null) {
                    this.portraitDetailButton.setVisibility(0);
                }
                // The detail button is hidden first and then shown only in multi-window mode. Keep
                // this order, or the button stays hidden there.
                if (this.detailButton != null) {
                    this.detailButton.setVisibility(8);
                }
                if (isInMultiWindow() && this.detailButton != null) {
                    this.detailButton.setVisibility(0);
                }
                if (this.endCardView != null) {
                    this.endCardView.setVisibility(8);
                }
                if (this.landscapeEndCardView != null) {
                    this.landscapeEndCardView.setVisibility(8);
                }
            } else {
                if (this.bottomBar != null) {
                    this.bottomBar.setVisibility(8);
                }
                if (this.detailButton != null) {
                    this.detailButton.setVisibility(8);
                }
                // After playback ends in portrait, the portrait end card and the overlay are
                // forced visible while the play control is hidden.
                if (this.detailsShown && this.portraitDetailButton != null) {
                    this.portraitDetailButton.setVisibility(0);
                }
                if (this.playControl != null) {
                    this.playControl.setVisibility(8);
                }
                if (this.endCardView != null) {
                    this.endCardView.setVisibility(0);
                }
                if (this.landscapeEndCardView != null) {
                    this.landscapeEndCardView.setVisibility(8);
                }
                if (this.overlayLayout != null) {
                    this.overlayLayout.setVisibility(0);
                }
            }
            // The banner and description come back only in single-window portrait while
            // detailsShown is false, matching what showEndCard hides.
            if (this.adBannerView != null) {
                if (isInMultiWindow() || this.detailsShown) {
                    this.adBannerView.setVisibility(8);
                } else {
                    this.adBannerView.setVisibility(0);
                }
            }
            if (this.descriptionView != null) {
                if (isInMultiWindow() || this.detailsShown) {
                    this.descriptionView.setVisibility(8);
                } else {
                    this.descriptionView.setVisibility(0);
                }
            }
            // The fullscreen button shows the enter icon in portrait and the exit icon in
            // landscape. It is hidden in multi-window mode in both orientations.
            if (this.fullscreenButton != null) {
                if (isInMultiWindow()) {
                    this.fullscreenButton.setVisibility(8);
                } else {
                    this.fullscreenButton.setVisibility(0);
                    this.fullscreenButton.button.setImageResource(R.drawable.icon_fullscreen);
                }
            }
            if (this.soundButton != null) {
                this.soundButton.setVisibility(0);
            }
            if (this.landscapeSoundButton != null) {
                if (isInMultiWindow()) {
                    this.landscapeSoundButton.setVisibility(8);
                } else {
                    this.landscapeSoundButton.setVisibility(0);
                }
            }
            if (this.soundNoneBalloon != null) {
                if (isInMultiWindow()) {
                    this.soundNoneBalloon.setVisibility(8);
                } else {
                    this.soundNoneBalloon.setVisibility(0);
                }
            }
            // Portrait sets isFinished true and isPaused false; the landscape branch sets the
            // reverse.
            if (this.viewData != null) {
                this.viewData.isFinished = true;
                this.viewData.isPaused = false;
            }
        } else {
            // Landscape: hide the status bar
            if (this.activity.getWindow() != null) {
                this.activity.getWindow().addFlags(1024);
            }
            // During playback in landscape, the bottom bar is the only control shown in
            // single-window mode, and the detail button replaces it in multi-window mode.
            if (this.player == null || !this.player.isEnded()) {
                if (this.bottomBar != null) {
                    this.bottomBar.setVisibility(8);
                }
                if (this.detailButton != null) {
                    this.detailButton.setVisibility(8);
                }
                if (this.portraitDetailButton != null) {
                    this.portraitDetailButton.setVisibility(8);
                }
                if (this.endCardView != null) {
                    this.endCardView.setVisibility(8);
                }
                if (this.landscapeEndCardView != null) {
                    this.landscapeEndCardView.setVisibility(8);
                }
                if (isInMultiWindow()) {
                    if (this.detailButton != null) {
                        this.detailButton.setVisibility(0);
                    }
                } else if (this.bottomBar != null) {
                    this.bottomBar.setVisibility(0);
                }
            } else {
                // After playback ends in landscape, the bottom bar shows even in multi-window
                // mode, together with the landscape end card and the overlay.
                if (this.bottomBar != null) {
                    this.bottomBar.setVisibility(0);
                }
                if (this.detailButton != null) {
                    this.detailButton.setVisibility(8);
                }
                if (this.portraitDetailButton != null) {
                    this.portraitDetailButton.setVisibility(8);
                }
                if (this.playControl != null) {
                    this.playControl.setVisibility(8);
                }
                if (this.endCardView != null) {
                    this.endCardView.setVisibility(8);
                }
                if (this.landscapeEndCardView != null) {
                    this.landscapeEndCardView.setVisibility(0);
                }
                if (this.overlayLayout != null) {
                    this.overlayLayout.setVisibility(0);
                }
            }
            if (this.fullscreenButton != null) {
                if (isInMultiWindow()) {
                    this.fullscreenButton.setVisibility(8);
                } else {
                    this.fullscreenButton.setVisibility(0);
                    this.fullscreenButton.button.setImageResource(R.drawable.icon_fullscreen_exit);
                }
            }
            if (this.soundButton != null) {
                this.soundButton.setVisibility(0);
            }
            if (this.landscapeSoundButton != null) {
                if (isInMultiWindow()) {
                    this.landscapeSoundButton.setVisibility(8);
                } else {
                    this.landscapeSoundButton.setVisibility(0);
                }
            }
            if (this.viewData != null) {
                this.viewData.isFinished = false;
                this.viewData.isPaused = true;
            }
            // The banner, description and sound-none balloon are always hidden in landscape,
            // whatever detailsShown or the window mode.
            if (this.adBannerView != null) {
                this.adBannerView.setVisibility(8);
            }
            if (this.descriptionView != null) {
                this.descriptionView.setVisibility(8);
            }
            if (this.soundNoneBalloon != null) {
                this.soundNoneBalloon.setVisibility(8);
            }
        }
        // videoView is shown only when a player exists and has ended. During playback, or with no
        // player, it stays GONE.
        if (this.player == null || !this.player.isEnded()) {
            if (this.videoView != null) {
                this.videoView.setVisibility(8);
            }
        } else if (this.videoView != null) {
            this.videoView.setVisibility(0);
        }
        if (this.landscapeSoundButton != null) {
            this.landscapeSoundButton.updateVisibility();
        }
        // Runs last, so in multi-window mode the status bar shows in both orientations, undoing
        // the landscape addFlags above.
        if (isInMultiWindow() && this.activity.getWindow() != null) {
            this.activity.getWindow().clearFlags(1024);
        }
    }

    /**
     * Creates the portrait call-to-action button with the same padding and text size resources as
     * the description's helper view. It is pinned to the bottom-right of fullscreenContainer
     * (rules 11 and 12) and starts GONE. showEndCard, updateViewVisibility and applyConfiguration
     * reveal it once detailsShown is set.
     */
    @Override
    public final void setupDetailButton() {
        this.portraitDetailButton = new PortraitDetailButton(this.activity);
        this.portraitDetailButton.setupButton(this.adConfig, this.detailText);
        PortraitDetailButton button = this.portraitDetailButton;
        int verticalPadding = (int) button.getResources().getDimension(R.dimen.fullscreen_9x16_cta_button_portrait_vertical_padding);
        int horizontalPadding = (int) button.getResources().getDimension(R.dimen.fullscreen_9x16_cta_button_portrait_horizontal_padding);
        TextView label = button.label;
        label.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        label.setTextSize(button.getResources().getInteger(R.integer.fullscreen_9x16_detail_portrait_text_size));
        RelativeLayout.LayoutParams layoutParams = LayoutParamsFactory.createWrapContentParams();
        layoutParams.addRule(11);
        layoutParams.addRule(12);
        button.setLayoutParams(layoutParams);
        // The right and bottom spacing is the button's own padding rather than a layout margin, so
        // taps on that space still reach the button.
        button.setPadding(0, 0, (int) button.getResources().getDimension(R.dimen.ydn_fullscreen_description_margin_right), (int) button.getResources().getDimension(R.dimen.fullscreen_seekbar_margin_bottom));
        this.portraitDetailButton.setVisibility(8);
        this.fullscreenContainer.addView(this.portraitDetailButton);
    }
}
