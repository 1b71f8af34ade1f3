/*
 * Extends AdPlayerView with the ad player's view wiring. Detaching the view clears the thumbnail
 * bitmap and the widget listeners held by the layout. Attaching it reports an AD view type to the
 * status manager. Leaving the window posts a main-thread check that restores the thumbnail and
 * hides the error view once playback is stopped. The status manager starts as a
 * DefaultStatusManager and can be replaced with setStatusManager. The layout field must be
 * assigned before detach or the posted window check runs, because both read it.
 */
package jp.co.weltalin.android.ymlv.player.content.gyao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import layouts.AdPlayerLayout;
import jp.co.weltalin.android.ymlv.player.content.common.status.DefaultStatusManager;
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager;
import jp.co.weltalin.gyao.foundation.player.AdPlayerView;
import jp.co.weltalin.gyao.foundation.player.PlayerController;

/**
 * A VideoPlayerView for Gyao Ad content
 */
public class GyaoAdPlayerView extends AdPlayerView {

    /**
     * Read by detach, both button getters and the posted window-detach check. Nothing in this
     * class assigns it, so it stays null until it is set from outside.
     */
    public AdPlayerLayout layout;
    /**
     * Starts as a DefaultStatusManager, so the attach and detach callbacks always have a manager
     * to call. A manager swapped in later only affects callbacks that come after the swap.
     */
    @NonNull
    public StatusManager statusManager = new DefaultStatusManager();
    /**
     * Bound to the main looper, so work queued from onDetachedFromWindow runs after the current
     * callback returns instead of inside it.
     */
    @NonNull
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Timer Handler
     */
    @NonNull
    public Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every message delivered here hides the ad controls, whatever its what value is.
            // playerController2 must be set before any message arrives.
            playerController2.hideAdControls();
        }
    };
    public AdPlayerController playerController2;

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public GyaoAdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void detach() {
        super.detach();
        // Runs after the superclass detach. It clears the thumbnail bitmap, the progress bar's
        // mirror target and each button's click listener, so later clicks or progress updates no
        // longer reach the old handlers.
        layout.thumbnail.setImageBitmap(null);
        layout.backButton.setOnClickListener(null);
        layout.progressBar.setDuplicateProgressBar(null);
        layout.skipButton.setOnClickListener(null);
        layout.linkButton.setOnClickListener(null);
        layout.muteButton.setOnClickListener(null);
        layout.replayButton.setOnClickListener(null);
    }

    @NonNull
    public View getBackButton() {
        return layout.backButton;
    }

    @NonNull
    public View getScalingButton() {
        return layout.scalingButton;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only the manager held at attach time is told this is an AD view. A manager set
        // afterwards gets no such call until the next attach.
        statusManager.onPlayerViewAttached(StatusManager.PlayerViewType.AD);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The check is posted rather than run inline, so it reads the stopped state after this
        // detach callback finishes. Only a stopped player gets its thumbnail back and its error
        // view hidden.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (statusManager.isStopped()) {
                    // サムネイルを表示する
                    layout.thumbnail.setVisibility(VISIBLE);
                    // エラー画面
                    layout.errorView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Set StatusManager
     *
     * @param statusManager To manage status of a player, ex: isPlaying, isFullScreen...
     */
    public void setStatusManager(@NonNull StatusManager statusManager) {
        this.statusManager = statusManager;
    }


    public class AdPlayerController extends PlayerController {
        @Override
        public void hideAdControls() {
            throw null;
        }
    }
}
