/*
 * Places a seek bar label at the left edge of its RelativeLayout parent, vertically centered, with
 * left and right margins from dimension resources. Text setup and the isCurrentTime flag come from
 * SeekBarLabel.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.apps.transit.R;

/**
 * シークバー の再生時刻のラベルです。
 */
public final class CurrentTimeLabel extends SeekBarLabel {
    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     * @param isCurrentTime フラグ
     */
    public CurrentTimeLabel(Context context, boolean isCurrentTime) {
        super(context, isCurrentTime);
    }

    /**
     * レイアウトを整えます。
     *
     */
    @Override
    public final void applyLayout() {
        Resources res = getResources();
        int leftMargin = (int)res.getDimension(R.dimen.fullscreen_currenttime_margin_left);
        int rightMargin = (int)res.getDimension(R.dimen.fullscreen_currenttime_margin_right);
        RelativeLayout.LayoutParams layoutParams =
                LayoutParamsFactory.createWrapContentParams();
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right margin keeps a gap between this label and the bar that SeekBarLayout anchors
        // to its right.
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        setLayoutParams(layoutParams);
    }
}
