/*
 * Builds a clickable row with an icon followed by a single-line label, used as the detail action
 * under the replay control. setup clears and rebuilds both children on each call. It chooses the
 * install icon when the label matches the install or download string, and the detail icon
 * otherwise. The icon gets a freshly generated id, kept in detailId, which the text's RIGHT_OF
 * rule points to, so the two stay side by side.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.url.ViewUtils;
import jp.co.weltalin.android.apps.transit.R;

public final class ReplayDetailView extends RelativeLayout {
    public final ImageView detailIcon;
    public final TextView detailText;
    public final Resources resources;
    /**
     * Id the most recent setup gave the icon; the text is positioned relative to it.
     */
    public int detailId;

    public ReplayDetailView(final Context context) {
        super(context);
        detailIcon = new ImageView(getContext());
        detailText = new TextView(getContext());
        resources = getResources();
    }

    public final void setup(final OnClickListener listener, String detailLabel) {
        // Clearing first lets setup run repeatedly with a new label, because the reused icon and
        // text would otherwise still have this view as their parent.
        removeAllViews();

        // image icon
        final ImageView icon = detailIcon;
        icon.setLayoutParams(LayoutParamsFactory.createWrapContentParams());

        final Resources res = resources;
        // The label is compared with the exact text of the resolved string resources, so a label
        // that differs in any character gets the detail icon.
        if (res.getText(R.string.player_show_install).toString().equals(detailLabel) ||
                res.getText(R.string.player_show_download).toString().equals(detailLabel)) {
            icon.setImageResource(R.drawable.install_button);
        } else {
            icon.setImageResource(R.drawable.detail_button);
        }
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setAdjustViewBounds(true);
        final int size = (int)res.getDimension(R.dimen.fullscreen_replay_detail_button_size);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        icon.setLayoutParams(params);
        icon.setId(detailId = ViewUtils.nextId());
        // Icon and text are not clickable, so a tap on either falls through to the listener set on
        // this view.
        icon.setClickable(false);
        addView(icon);

        // text
        final TextView text = detailText;
        params = LayoutParamsFactory.createWrapContentParams();
        params.addRule(RelativeLayout.RIGHT_OF, detailId);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        final int left = (int)res.getDimension(R.dimen.fullscreen_replay_detail_text_margin_left);
        params.setMargins(left, 0, 0, 0);
        text.setLayoutParams(params);
        // Caps the label at the same max-width dimension that the replay label uses.
        text.setMaxWidth((int)res.getDimension(R.dimen.fullscreen_replay_layer_text_max_width));

        text.setText(detailLabel);
        text.setTextColor(res.getColorStateList(R.color.replay_text_color));
        text.setTextSize(res.getInteger(R.integer.fullscreen_detail_text_size));
        text.setSingleLine();
        // A long label stays on one line and is cut with an ellipsis at the end once it reaches
        // the max width.
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setClickable(false);
        // This extra call is made only on API level 28 and above.
        if (Build.VERSION.SDK_INT >= 28) {
            androidx.media.a_2.c(text);
        }
        addView(text);

        setAddStatesFromChildren(true);
        setOnClickListener(listener);
    }

    public void setUiJsonData(UiJsonData listener) {

    }
}
