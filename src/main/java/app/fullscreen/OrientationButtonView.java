/*
 * Builds a square button container pinned to the bottom-right corner of its RelativeLayout parent.
 * Its size and margins come from dimension resources, and it uses the rounded orientation
 * background drawable. layoutButton does all the work; setUiJsonData only triggers it.
 */
package app.fullscreen;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.url.ViewUtils;
import jp.co.weltalin.android.apps.transit.R;

public final class OrientationButtonView extends RelativeLayout {
    public ImageView button;

    public OrientationButtonView(final Context context) {
        super(context);
    }

    public final void layoutButton() {
        final int size = (int)getResources().getDimension(R.dimen.fullscreen_orientation_button_size);
        final LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        final int marginRight = (int) getResources().getDimension(R.dimen.fullscreen_orientation_margin_right);
        final int marginBottom = (int) getResources().getDimension(R.dimen.fullscreen_orientation_margin_bottom);
        params.setMargins(0, 0 , marginRight, marginBottom);
        setLayoutParams(params);
        setBackground(ViewUtils.getDrawableOrNull(getContext(), R.drawable.orientation_background));
    }

    /**
     * The argument is not read; each call simply reapplies layoutButton's size, position and
     * background.
     */
    public void setUiJsonData(UiJsonData listener) {
        layoutButton();
    }
}
