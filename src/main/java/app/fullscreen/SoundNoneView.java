/*
 * Shows a "no sound" indicator pinned to the bottom-right of its parent: an icon with an
 * explanatory label to its right. layoutSelf sizes, positions, pads and backs the view itself.
 * layoutContent adds the icon and text and then calls updateVisibility, which shows the text only
 * in landscape and removes it from layout otherwise. The text is placed RIGHT_OF the icon through
 * the shared imageId.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.url.ViewUtils;
import jp.co.weltalin.android.apps.transit.R;

public final class SoundNoneView extends RelativeLayout {

    public final ImageView imageView;
    public final TextView textView;

    public int anchorId = 0;

    /**
     * Generated once when the class loads and shared by every instance. This works because
     * RIGHT_OF resolves ids only among siblings in the same parent.
     */
    public static final int imageId = ViewUtils.nextId();

    public SoundNoneView(final Context context) {
        super(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
    }

    /**
     * Adds the same two child instances each time, so run it once per view; a second call would
     * try to add children that already have a parent.
     */
    public final void layoutContent() {
        final ImageView image = imageView;
        image.setId(imageId);
        image.setImageResource(R.drawable.icon_sound_none_fullscreen);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        int imageWidth = (int)getResources().getDimension(R.dimen.fullscreen_sound_none_image_width);
        int imageHeight = (int)getResources().getDimension(R.dimen.fullscreen_sound_none_image_height);
        LayoutParams params = new LayoutParams(imageWidth, imageHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        image.setLayoutParams(params);
        addView(image);

        final TextView text = textView;
        text.setText(getResources().getString(R.string.sound_none_text_landscape));
        // The size is given in raw pixels because getDimension already converts the resource to
        // pixels; passing it as sp would scale it a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fullscreen_sound_none_icon_text_size));
        text.setTextColor(getResources().getColor(R.color.sound_none_text_color));
        params = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.RIGHT_OF, imageId);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The gap between icon and text comes from the text's left margin.
        params.setMargins((int)getResources().getDimension(R.dimen.fullscreen_sound_none_image_text_horizontal_spacing), 0 , 0, 0);
        text.setLayoutParams(params);
        addView(text);

        updateVisibility();
    }

    public final void layoutSelf() {
        // The width wraps the content, so the view narrows when the text is GONE in portrait; the
        // height stays fixed.
        final int height = (int)getResources().getDimension(R.dimen.fullscreen_sound_button_height);
        final LayoutParams params = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        final int marginBottom = (int) getResources().getDimension(R.dimen.fullscreen_sound_button_margin_bottom);
        // Shares the orientation button's right margin and background drawable, on top of the
        // sound button's own bottom margin.
        final int marginRight = (int) getResources().getDimension(R.dimen.fullscreen_orientation_margin_right);
        params.setMargins(0, 0 , marginRight, marginBottom);
        setLayoutParams(params);
        setBackground(ViewUtils.getDrawableOrNull(getContext(), R.drawable.orientation_background));

        final int paddingLeft = (int)getResources().getDimension(R.dimen.fullscreen_sound_none_image_padding_left);
        final int paddingRight = (int)getResources().getDimension(R.dimen.fullscreen_sound_none_image_padding_right);
        // Only horizontal padding is applied; the fixed height and the vertical centering rules
        // handle the vertical placement.
        setPadding(paddingLeft, 0, paddingRight, 0);
    }

    public void setUiJsonData(UiJsonData listener) {

    }

    /**
     * Reads the current configuration on each call, so calling it again after a rotation switches
     * the text on or off. GONE rather than INVISIBLE lets the wrap-content width shrink to just
     * the icon.
     */
    public final void updateVisibility() {
        // If there is no text, don't bother updating
        if (textView == null) {
            return;
        }
        int newVisibility;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newVisibility = View.VISIBLE;
        } else {
            newVisibility = View.GONE;
        }
        textView.setVisibility(newVisibility);
    }
}
