/*
 * Builds the clickable replay control: a fixed replay icon with the localized replay label to its
 * right. setup clears and rebuilds both children on each call. It gives the icon a newly generated
 * id, stored in replayId, so the text's RIGHT_OF rule can refer to it, and it registers the
 * listener on this view itself. ReplayOverlayView calls setup and then places the detail row below
 * this view.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.url.ViewUtils;
import jp.co.weltalin.android.apps.transit.R;

public final class ReplayView2 extends RelativeLayout {
    public final ImageView replayIcon;
    public final TextView replayText;
    public final Resources resources;

    /**
     * Keeps the listener passed to the latest setup; it is the same one registered through
     * setOnClickListener.
     */
    public OnClickListener clickListener = null;
    /**
     * Id of the icon from the latest setup; it changes on each call and is not this view's own id.
     */
    public int replayId;

    public ReplayView2(final Context context) {
        super(context);
        replayIcon = new ImageView(getContext());
        replayText = new TextView(getContext());
        resources = getResources();
    }

    public final void setup(final OnClickListener listener) {
        // Clearing first allows repeated setup calls, since the same icon and text instances are
        // added back each time.
        removeAllViews();

        // image icon
        final ImageView icon = replayIcon;
        icon.setImageResource(R.drawable.replay_button);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setAdjustViewBounds(true);
        final Resources res = resources;
        final int size = (int)res.getDimension(R.dimen.fullscreen_replay_button_size);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        icon.setLayoutParams(params);
        icon.setId(replayId = ViewUtils.nextId());
        // Icon and text are not clickable, so taps on them reach the listener set on this view.
        // setAddStatesFromChildren lets this view's drawable state include the children's states.
        icon.setClickable(false);
        addView(icon);

        // text
        final TextView text = replayText;
        params = LayoutParamsFactory.createWrapContentParams();
        params.addRule(RelativeLayout.RIGHT_OF, replayId);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        final int left = (int)res.getDimension(R.dimen.fullscreen_replay_text_margin_left);
        params.setMargins(left, 0, 0, 0);
        text.setLayoutParams(params);
        // Caps the label at the same max-width dimension that the detail label uses.
        text.setMaxWidth((int)res.getDimension(R.dimen.fullscreen_replay_layer_text_max_width));

        text.setText(R.string.player_replay);
        text.setTextColor(res.getColorStateList(R.color.replay_text_color));
        text.setTextSize(res.getInteger(R.integer.fullscreen_replay_text_size));
        text.setSingleLine();
        // The label is centered within its own bounds and kept to a single line.
        text.setGravity(Gravity.CENTER);
        text.setId(ViewUtils.nextId());
        text.setClickable(false);
        if (Build.VERSION.SDK_INT >= 28) {
            androidx.media.a_2.c(text);
        }
        addView(text);

        setAddStatesFromChildren(true);
        setOnClickListener(listener);
        clickListener = listener;
    }

    public void setUiJsonData(UiJsonData listener) {

    }
}
