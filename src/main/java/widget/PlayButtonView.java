/*
 * Shows a play icon, or a pause icon while playing is true, centered vertically on a
 * semi-transparent black background.
 */
package widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.apps.transit.R;

/**
 * 再生状態に合わせて再生・一時停止アイコンを切り替えるビュー。
 */
public final class PlayButtonView extends RelativeLayout {
    public final ImageView icon;
    public boolean playing = false;

    public boolean getIsPlaying() {
        return this.playing;
    }

    /**
     * Stores the flag and swaps the icon in one step, so the field and the drawable stay in
     * agreement.
     */
    public void setIsPlaying(boolean playing) {
        this.playing = playing;
        ImageView imageView = this.icon;
        if (this.playing) {
            imageView.setImageResource(R.drawable.compact_inline_pause_icon);
        } else {
            imageView.setImageResource(R.drawable.compact_inline_play_icon);
        }
    }

    public PlayButtonView(Context context) {
        super(context);
        Resources resources = context.getResources();
        // -2 is WRAP_CONTENT for the width. The zero height is raised by the minimum height set
        // below, so the view is at least player_non_volume_height tall.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, 0);
        setPadding(resources.getDimensionPixelSize(R.dimen.player_duration_horizontal_padding), 0, 0, 0);
        setLayoutParams(params);
        setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.player_non_volume_height));
        setBackgroundColor(resources.getColor(R.color.black_alpha50));
        this.icon = new ImageView(context);
        // Starts on the play icon, which matches playing's initial false.
        this.icon.setImageResource(R.drawable.compact_inline_play_icon);
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(this.icon, layoutParams);
    }
}
