/*
 * Main-content player view that binds a MainPlayerLayout and routes control showing and hiding
 * through MainPlayerController, which createHelper creates and returns. The static create method
 * builds the layout and registers this view as the seek bar's internal listener and the duration
 * label's text watcher. It then sets up the helper and subscribes stream pipelines whose consumers
 * are SeekBarMaxUpdater and TimeLabelConsumer, built over the seek bar and the labels. Seek drags
 * are passed to a TrackingTouchListener, which is cast to GyaoPlayer to update seeking state and
 * to restart a completed player at the dragged position. detach undoes these registrations.
 */
package jp.co.weltalin.android.ymlv.player.content.gyao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import playback.DurationMapper;
import playback.PlayerSwitchMapper;
import playback.PlayerViewHelper;
import playback.PositionMapper;
import playback.SeekAction;
import playback.SeekBarEventListener;
import playback.SeekBarMaxUpdater;
import playback.TickCombiner;
import playback.TimeLabelConsumer;
import playback.TrackingCombiner;
import playback.TrackingStateMapper;
import playback.TrackingSwitchMapper;

import layouts.MainPlayerLayout;

import binders.MainPlayerBinder;
import binders.MainPlayerBinderCallback;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager;
import jp.co.weltalin.android.ymlv.player.content.gyao.view.GyaoDurationTextView;
import jp.co.weltalin.android.ymlv.player.content.gyao.view.GyaoSeekBar;
import jp.co.weltalin.gyao.foundation.player.MainPlayerView;

import k2.y_2;

import n9.j_2;

import v9.h0_2;
import v9.w_2;

import zp.m_2;

/**
 * A VideoPlayerView for Gyao Main content
 */
public class GyaoMainPlayerView extends MainPlayerView implements SeekBar.OnSeekBarChangeListener, TextWatcher {
    /**
     * Set only by create. The listener methods, detach and the controller all read it, so a view
     * built by the constructor alone has a null layout.
     */
    public MainPlayerLayout layout;
    /**
     * createHelper assigns and returns this object, and the timer handler calls hideControls on
     * it.
     */
    public MainPlayerController controller;
    /**
     * TrackingTouchListener
     */
    public TrackingTouchListener trackingListener;
    /**
     * UI Handler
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
            // Any message hides the controls. showControls and hideControls remove what-0 messages
            // first, so a pending timer is cancelled whenever the controls are shown or hidden
            // directly.
            controller.hideControls();
        }
    };

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public GyaoMainPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PlayerViewHelper createHelper() {
        // The controller is created without a callback and also stored in the controller field, so
        // the returned helper and the controller are the same object.
        controller = new MainPlayerController(null);
        return controller;
    }

    /**
     * Steps run in a fixed order: the layout is built before any of its widgets are read, and
     * helper.setUp runs before the player streams are subscribed. attachVideo comes only after
     * every subscription is in place.
     */
    public static GyaoMainPlayerView create(@NonNull Context context, @Nullable AttributeSet attrs) {
        GyaoMainPlayerView view = new GyaoMainPlayerView(context, (AttributeSet)null);
        view.layout = new MainPlayerBinder(view, view.getContext(), view);
        ViewStub spinningWheel = (ViewStub)view.findViewById(R.id.ymlv_spinning_wheel);
        // Uses the seek bar's internal slot, which leaves setOnSeekBarChangeListener free for the
        // SeekBarEventListener below. Both receive every event, with this view first.
        view.layout.seekBar.setOnSeekBarChangeListenerImpl(view);
        // Lets onTextChanged reveal the duration layout as soon as the label's text changes.
        view.layout.durationLabel.addTextChangedListener(view);
        ViewGroup videoContainer = view.layout.videoContainer;
        View control = view.layout.control;
        ToggleButton playPauseButton = view.layout.playPauseButton;
        ToggleButton scalingButton = view.layout.scalingButton;
        TextView currentTimeLabel = view.layout.currentTimeLabel;
        GyaoDurationTextView durationLabel = view.layout.durationLabel;
        GyaoSeekBar seekBar = view.layout.seekBar;
        PlayerViewHelper helper = view.helper;
        // Fails at once with a NullPointerException if no helper exists, before any widget is
        // wired to it.
        Objects.requireNonNull(helper);
        m_2.j(control, "control");
        m_2.j(playPauseButton, "playPauseButton");
        m_2.j(spinningWheel, "spinningWheel");
        m_2.j(currentTimeLabel, "currentTimeLabel");
        m_2.j(durationLabel, "durationLabel");
        m_2.j(seekBar, "seekBar");
        fa.a_2 trackingSubject = fa.a_2.A(Boolean.FALSE);
        ArrayList list = new ArrayList();
        list.add(trackingSubject);
        // The list passed to setUp holds only the tracking subject.
        helper.setUp(view, control, playPauseButton, spinningWheel, list);
        fa.b_2 seekSubject = new fa.b_2();
        // This listener goes into GyaoSeekBar's external slot, so for each event it runs after
        // this view's own seek callbacks.
        seekBar.setOnSeekBarChangeListener(new SeekBarEventListener(seekSubject, trackingSubject));
        j_2 playerWithSeek = j_2.c(helper.playerObservable(), seekSubject, aa.a_2.a);
        j_2 trackingState = trackingSubject.i(TrackingStateMapper.INSTANCE);
        y_2.n(helper.disposables, new h0_2(trackingState, new TrackingCombiner(), playerWithSeek).t(SeekAction.INSTANCE, q9.a_2.e, q9.a_2.c));
        j_2 durationStream = new w_2(helper.playerObservable().v(PlayerSwitchMapper.INSTANCE), DurationMapper.INSTANCE);
        y_2.n(helper.disposables, durationStream.t(new SeekBarMaxUpdater(seekBar), q9.a_2.e, q9.a_2.c));
        // Ticks come from a 500 millisecond interval, are combined with the player stream through
        // TickCombiner, and are then mapped by PositionMapper. TrackingSwitchMapper is given both
        // the seek subject and this position stream.
        j_2 ticks = j_2.m(500L, TimeUnit.MILLISECONDS, m9.b_2.a());
        j_2 playerStream = helper.playerObservable();
        h0_2 tickWithPlayer = new h0_2(ticks, new TickCombiner(), playerStream);
        j_2 positionStream = new w_2(tickWithPlayer, PositionMapper.INSTANCE);
        y_2.n(helper.disposables, (new h0_2(trackingSubject.v(new TrackingSwitchMapper(seekSubject, positionStream)), aa.b_2.a, durationStream)).t(new TimeLabelConsumer(currentTimeLabel, durationLabel, seekBar), q9.a_2.e, q9.a_2.c));
        // setAddStatesFromChildren makes this view's drawable state also include the drawable
        // states of its children.
        view.attachVideo(videoContainer, view.helper);
        view.fullscreenToggle = scalingButton;
        view.setAddStatesFromChildren(true);
        return view;
    }

    @Override
    public void detach() {
        // Undoes what create registered (the text watcher, the internal seek listener and the
        // layout callback) and also clears the back-button click and the tracking listener. After
        // this, seek callbacks no longer reach the previous GyaoPlayer.
        super.detach();
        layout.thumbnail.setImageBitmap(null);
        layout.durationLabel.removeTextChangedListener(this);
        layout.seekBar.setOnSeekBarChangeListenerImpl(null);
        layout.backButton.setOnClickListener(null);
        layout.setCallback(null);
        setOnTrackingTouchListener(null);
    }

    /**
     * backボタンを返す
     *
     * @return View
     */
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

        // Unlike the ad view, the view type goes to the status manager held by the layout.
        layout.statusManager.setPlayerViewType(StatusManager.PlayerViewType.MAIN);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Posted to the main looper so the stopped check runs after detachment finishes. Only a
        // stopped player gets its thumbnail shown again.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (layout.statusManager.isStopped()) {
                    // サムネイルを表示する
                    layout.thumbnail.setVisibility(VISIBLE);
                }
            }
        });
    }

    /********** SeekBar Listener **********/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Mirrors the main bar onto subSeekBar, copying max before progress so the progress is
        // clamped against the new range. For example, max 600 and progress 150 leave the sub bar a
        // quarter full.
        layout.subSeekBar.setMax(seekBar.getMax());
        layout.subSeekBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Marks the player as seeking while the user is dragging.
        if (trackingListener != null) {
            ((GyaoPlayer) trackingListener).statusManager.setSeeking(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (trackingListener != null) {
            // Progress is read before any state changes, so the restart position is where the drag
            // ended.
            int progress = seekBar.getProgress();
            GyaoPlayer player = (GyaoPlayer) trackingListener;
            player.statusManager.setSeeking(false);
            // A seek-completed event goes to the player listener only while the player is playing.
            // A completed player is restarted from the dragged progress instead; for example,
            // releasing at 120 sets startPosition to 120 before restart.
            if (player.playerListener != null && player.statusManager.isPlaying()) {
                player.playerListener.onSeekCompleted(player.getPlayerViewInfo());
            }
            if (player.statusManager.isCompleted()) {
                player.startPosition = progress;
                player.restart();
            }
        }
    }

    /********** EditText Listener **********/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text change shows the duration layout. The visibility check skips redundant calls
        // once the layout is already visible.
        if (layout.durationLayout.getVisibility() != VISIBLE) {
            layout.durationLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setOnTrackingTouchListener(@Nullable TrackingTouchListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    /**
     * Listener for tracking touch events
     */
    public interface TrackingTouchListener {
    }

    /**
     * Helper subclass that decides from the layout's status manager whether showing or hiding
     * controls is allowed. The actual superclass work is posted to the main thread.
     */
    public class MainPlayerController extends PlayerViewHelper {

        public MainPlayerController(MainPlayerBinderCallback callback) {
        }

        @Override
        public void showControls() {
            // Cancels any pending what-0 timer message first, so a queued auto-hide cannot fire
            // after the controls are shown.
            timerHandler.removeMessages(0);
            // Controls are shown only when the player is prepared or its state equals 1, and only
            // while controls are enabled. Otherwise the call returns with the timer already
            // cleared.
            if (!layout.statusManager.isPrepared()
                    && layout.statusManager.getState() != 1) {
                return;
            }

            if (!layout.statusManager.isControlEnabled()) {
                return;
            }

            // The play/pause button is hidden when playback is complete and shown only when not
            // buffering. While buffering, its visibility is left unchanged.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    superShowControls();

                    if (layout.statusManager.isCompleted()) {
                        layout.playPauseButton.setVisibility(View.GONE);
                    } else {
                        if (!layout.statusManager.isBuffering()) {
                            layout.playPauseButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        /**
         * Gives the posted Runnable a way to call PlayerViewHelper.showControls from inside the
         * anonymous class.
         */
        private void superShowControls() {
            super.showControls();
        }

        @Override
        public void hideControls() {
            // Stopped, completed and paused players are not hidden. The pending timer is cleared
            // in every case, and the hide itself is posted to the main thread.
            timerHandler.removeMessages(0);
            if (layout.statusManager.isStopped() ||
                    layout.statusManager.isCompleted() ||
                    layout.statusManager.isPaused()) {
                return;
            }

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    superHideControls();
                }
            });
        }

        private void superHideControls() {
            super.hideControls();
        }
    }
}
