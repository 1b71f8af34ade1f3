/*
 * Provides a centered square play/pause control whose icon follows a playing flag. initView adds
 * the icon and wires the click listener, and layoutPlayButton sizes and centers the view itself.
 * setIsPlaying keeps the flag and the drawable in step.
 */
package app.fullscreen;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.apps.transit.R;

public final class PlayButtonView extends RelativeLayout {

    public final ImageView icon;
    /**
     * Starts as true, but no drawable is shown until setIsPlaying is first called.
     */
    public boolean playing = true;
    public OnClickListener clickListener = null;

    public PlayButtonView(final Context context) {
        super(context);
        icon = new ImageView(getContext());
    }

    /**
     * Run this once per instance; adding the same icon a second time fails because it already has
     * a parent.
     */
    public final void initView(final OnClickListener listener) {
        final ImageView image = icon;
        image.setLayoutParams(LayoutParamsFactory.createWrapContentParams());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        // The cast holds because createWrapContentParams yields RelativeLayout params, so the
        // centering rule can be added to them directly.
        final LayoutParams params = (LayoutParams)image.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(params);
        addView(image);
        setOnClickListener(listener);
        clickListener = listener;
    }

    public final void layoutPlayButton() {
        final int size = (int)getResources().getDimension(R.dimen.fullscreen_play_button_size);
        final LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.setMargins(0, 0 , 0, 0);
        setLayoutParams(params);
    }

    public boolean getIsPlaying() {
        return playing;
    }

    /**
     * True shows the pause drawable and false the play drawable, so the icon always offers the
     * opposite of the current state.
     */
    public void setIsPlaying(final boolean b) {
        playing = b;
        final ImageView i = icon;
        if (b) {
            i.setImageResource(R.drawable.pause_button);
        } else {
            i.setImageResource(R.drawable.play_button);
        }
    }

    public void setUiJsonData(UiJsonData listener) {
        layoutPlayButton();
    }
}
