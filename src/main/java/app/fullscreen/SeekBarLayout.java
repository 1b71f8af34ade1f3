/*
 * Builds the playback progress row: a current-time label on the left, a duration label on the
 * right, and a SeekBar stretched between them. The constructor creates the pieces. layoutSeekBar
 * assigns ids, rules and styling and adds everything. updateProgress later refreshes the bar and
 * both texts. layoutSeekBar must run before either margin method, because they cast and edit the
 * layout params it installs.
 */
package app.fullscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.url.ViewUtils;
import ads.vast.VastUtils;

import jp.co.weltalin.android.apps.transit.R;

/**
 * シークバーです。
 */
public final class SeekBarLayout extends RelativeLayout {
    /** バー */
    public final SeekBarView seekBar;
    /** 再生時刻 */
    public final CurrentTimeLabel currentTimeLabel;
    /** ビデオの時間 */
    public final DurationLabel durationLabel;

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public SeekBarLayout(Context context) {
        super(context);
        this.seekBar = new SeekBarView(context);
        // The SeekBarView constructor does not create a SeekBar, so one is injected here before
        // layoutSeekBar uses it.
        this.seekBar.seekBar = new SeekBar(this.seekBar.getContext());
        // These flags decide each label's text in updateProgress: true shows the position, false
        // the duration.
        this.currentTimeLabel = new CurrentTimeLabel(context, true);
        this.durationLabel = new DurationLabel(context, false);
    }

    /**
     * マルチウィンドウモード時のマージンを適用します。
     *
     */
    public final void applyMultiWindowMargins() {
        // Margins are stored as left, top, right, bottom, matching the setMargins argument order.
        int margins[] = new int[4];

        margins[0] = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.fullscreen_seekbar_multiwindow_margin_left);

        margins[1] = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.fullscreen_seekbar_multiwindow_margin_top);

        margins[2] =
                ViewUtils.getDimensionPixelSize(getContext(), R.dimen.fullscreen_seekbar_multiwindow_margin_right);

        margins[3] =
                ViewUtils.getDimensionPixelSize(getContext(), R.dimen.fullscreen_seekbar_multiwindow_margin_bottom);

        // Requires params already installed by layoutSeekBar; if none are set, this is null and
        // the next call throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        setLayoutParams(params);

        // The background switches together with the margins, so the two modes can be toggled back
        // and forth.
        setBackground(ViewUtils.getDrawableOrNull(getContext(), R.drawable.seekbar_background_multiwindow));
    }

    /**
     * 通常時のマージンを適用します。
     *
     */
    public final void applyDefaultMargins() {
        int margins[] = new int[4];

        margins[0] = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.fullscreen_seekbar_margin_left);

        margins[1] = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.fullscreen_seekbar_margin_top);

        margins[2] = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.fullscreen_seekbar_margin_right);

        margins[3] = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.fullscreen_seekbar_margin_bottom);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) getLayoutParams();
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        setLayoutParams(params);

        setBackground(ViewUtils.getDrawableOrNull(getContext(), R.drawable.seekbar_background));
    }

    /**
     * シークバーのレイアウトを適用します。
     *
     * @param layoutTargetId シークバーの右に配置されるビューのid
     */
    public final void layoutSeekBar(int layoutTargetId) {
        float originalHeight =
                getResources().getDimension(R.dimen.fullscreen_seekbar_progress_view_height);
        // The height comes from resources, and the width fills the space left of the view with id
        // layoutTargetId along the parent's bottom.
        LayoutParams progressLayoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, (int)originalHeight);
        progressLayoutParams.addRule(RelativeLayout.LEFT_OF, layoutTargetId);
        progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(progressLayoutParams);

        // This runs after setLayoutParams above, since it edits those params in place.
        applyDefaultMargins();

        currentTimeLabel.initLabel();
        currentTimeLabel.applyLayout();
        // Ids are assigned before adding, so the bar's RIGHT_OF and LEFT_OF rules can target the
        // labels.
        int currentTimeLabelId = ViewUtils.nextId();
        currentTimeLabel.setId(currentTimeLabelId);
        addView(currentTimeLabel);

        durationLabel.initLabel();
        durationLabel.applyLayout();
        int durationLabelId = ViewUtils.nextId();
        durationLabel.setId(durationLabelId);
        addView(durationLabel);

        // The anchor ids are stored on the SeekBarView so its setUiJsonData can rebuild the same
        // rules later.
        seekBar.startAnchorId = currentTimeLabelId;
        seekBar.endAnchorId = durationLabelId;

        SeekBar progressView = seekBar.seekBar;
        Drawable progressDrawable =
                ViewUtils.getDrawableOrNull(seekBar.getContext(), R.drawable.seekbar_progress);
        progressView.setProgressDrawable(progressDrawable);
        // No thumb is drawn, so the bar only shows progress.
        progressView.setThumb(null);
        int progressViewHeight =
                (int)seekBar.getResources().getDimension(R.dimen.fullscreen_seekbar_progress_view_height);
        LayoutParams progressViewParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, progressViewHeight);
        progressViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressView.setLayoutParams(progressViewParams);
        progressView.setPadding(0, 0, 0, 0);
        // A max of 100 lets updateProgress pass a plain percentage.
        progressView.setMax(100);
        // The listener consumes every touch and turns a lift into performClick, so touches do not move
        // the progress.
        progressView.setOnTouchListener(new PerformClickTouchListener());
        // 背景がグレーフィルになるのを防ぐため解除
        progressView.setBackground(null);
        seekBar.addView(progressView);

        LayoutParams marginParams = LayoutParamsFactory.createWrapContentParams();
        // The bar sits between the two labels and takes whatever width they leave.
        marginParams.addRule(RelativeLayout.RIGHT_OF, seekBar.startAnchorId);
        marginParams.addRule(RelativeLayout.LEFT_OF, seekBar.endAnchorId);
        marginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        marginParams.setMargins(0, 0, 0, 0);
        seekBar.setLayoutParams(marginParams);
        addView(seekBar);
    }

    /**
     * シークバーの進行状態を更新します。
     *
     * @param currentPosition 現在の再生時刻
     * @param videoDuration ビデオの時間
     * @param isDragging シークバーがドラッグ中ならtrue
     */
    public final void updateProgress(long currentPosition, long videoDuration, boolean isDragging) {
        ProgressBar progressBar = seekBar.seekBar;
        // The percentage branch runs only when the position lies in [0, duration), which also
        // guarantees a non-zero divisor. For example, 30000 of 120000 gives 30000 / 120000 * 100 =
        // 25. Dragging, a negative position, or one at or past the end shows 100.
        if (currentPosition >= 0 && !isDragging && currentPosition < videoDuration) {
            progressBar.setProgress((int)((double)currentPosition / videoDuration * 100));
        } else {
            progressBar.setProgress(100);
        }

        // Each label picks its text by its own flag. A current-time label shows the position, or
        // the duration while dragging. A label whose flag is false always shows the duration.
        String currentTimeStr =
                currentTimeLabel.isCurrentTime
                        ? (isDragging
                        ? VastUtils.formatDuration(videoDuration)
                        : VastUtils.formatDuration(currentPosition))
                        : VastUtils.formatDuration(videoDuration);
        currentTimeLabel.label.setText(currentTimeStr);

        String durationStr =
                durationLabel.isCurrentTime
                        ? (isDragging
                        ? VastUtils.formatDuration(videoDuration)
                        : VastUtils.formatDuration(currentPosition))
                        : VastUtils.formatDuration(videoDuration);
        durationLabel.label.setText(durationStr);
    }
}
