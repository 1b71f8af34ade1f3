/*
 * Provides the base for the seek bar time labels. It holds a TextView created in the constructor
 * and a flag that tells SeekBarLayout whether to show the playback position or the total duration.
 * Subclasses supply applyLayout for placement.
 */
package app.fullscreen;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;

/**
 * seekbarのラベルです。
 */
public abstract class SeekBarLabel extends RelativeLayout {
    /** ラベル */
    public TextView label = null;
    /** フラグ */
    public final boolean isCurrentTime;

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     * @param isCurrentTime フラグ
     */
    public SeekBarLabel(Context context, boolean isCurrentTime) {
        super(context);
        this.isCurrentTime = isCurrentTime;
        label = new TextView(getContext());
    }

    /**
     * ラベルを初期化します。
     *
     */
    public final void initLabel() {
        label.setLayoutParams(LayoutParamsFactory.createWrapContentParams());
        label.setGravity(Gravity.CENTER);
        // Placeholder text until the first progress update replaces it.
        label.setText("--:--");
        label.setTextColor(0xffffffff);
        label.setTextSize(getResources().getInteger(R.integer.fullscreen_seek_bar_label_text_size));
        // initLabel adds the label to this layout, so it is meant to run once.
        addView(label);
    }

    /**
     * レイアウトを適用します。
     *
     */
    public abstract void applyLayout();

    /**
     * UIデータを設定します。
     *
     * @param uiJsonData UIデータ
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        // The data is ignored; only the subclass placement is re-run.
        applyLayout();
    }
}
