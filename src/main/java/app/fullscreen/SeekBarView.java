/*
 * Holds the progress SeekBar and remembers the ids of the two labels it sits between, so its
 * placement can be rebuilt later. The seekBar field and both anchor ids are assigned by
 * SeekBarLayout.
 */
package app.fullscreen;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * シークバーです。
 */
public final class SeekBarView extends RelativeLayout {
    /** ゲージ */
    public SeekBar seekBar;
    /** ID */
    public int startAnchorId;
    /** ID */
    public int endAnchorId;

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public SeekBarView(Context context) {
        super(context);
    }

    /**
     * UIデータを設定します。
     *
     * @param uiJsonData UIデータ
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        // Relies on startAnchorId and endAnchorId already set by layoutSeekBar; it repeats the
        // rules that place the bar between the labels.
        LayoutParams marginParams = LayoutParamsFactory.createWrapContentParams();
        marginParams.addRule(RelativeLayout.RIGHT_OF, startAnchorId);
        marginParams.addRule(RelativeLayout.LEFT_OF, endAnchorId);
        marginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        marginParams.setMargins(0, 0, 0, 0);
        setLayoutParams(marginParams);
    }
}
