/*
 * Mirrors the current-time label on the other side: pinned to the parent's right edge, vertically
 * centered, with its own margins read from resources.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.apps.transit.R;

/**
 * シークバー の動画の時間のラベルです。
 */
public final class DurationLabel extends SeekBarLabel {
    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     * @param isCurrentTime フラグ
     */
    public DurationLabel(Context context, boolean isCurrentTime) {
        super(context, isCurrentTime);
    }

    /**
     * レイアウトを適用します。
     *
     */
    @Override
    public final void applyLayout() {
        Resources res = getResources();
        int leftMargin = (int)res.getDimension(R.dimen.fullscreen_duration_margin_left);
        int rightMargin = (int)res.getDimension(R.dimen.fullscreen_duration_margin_right);
        RelativeLayout.LayoutParams layoutParams =
                LayoutParamsFactory.createWrapContentParams();
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left margin separates this label from the bar that SeekBarLayout places to its left.
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0 );
        setLayoutParams(layoutParams);
    }
}
