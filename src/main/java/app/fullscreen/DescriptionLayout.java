/*
 * A horizontal LinearLayout that places itself below another view inside a RelativeLayout parent,
 * with a text view, a mark view, a helper view and a container created up front. Callers set
 * topAnchorId and compactMode first, then call layoutDescription (directly or through
 * setUiJsonData) to apply margins and placement. The text itself is filled in later by
 * DescriptionUpdateTask.
 */
package app.fullscreen;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;

public final class DescriptionLayout extends LinearLayout {

    public final TextView textView;
    public final TextView markView;
    public final Context context;
    public final RelativeLayout container;
    public final PortraitDetailView helperView;
    public int topAnchorId;
    public boolean compactMode;

    public DescriptionLayout(final Context context) {
        super(context);
        // Stays -1 until a caller assigns an anchor id. layoutDescription passes whatever value it
        // holds to the BELOW rule.
        this.topAnchorId = -1;
        this.compactMode = false;
        this.context = context;
        this.textView = new TextView(context);
        this.markView = new TextView(context);
        this.helperView = new PortraitDetailView(context);
        this.container = new RelativeLayout(context);
    }

    @SuppressWarnings("ConstantConditions")
    public final void layoutDescription() {
        final RelativeLayout.LayoutParams containerLayout
                                                  = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The params are RelativeLayout.LayoutParams, so this view must sit inside a
        // RelativeLayout for the BELOW rule and the margins to apply.
        containerLayout.addRule(RelativeLayout.BELOW, this.topAnchorId);
        // getDimension returns pixels as a float, and the cast truncates; for example, 12.75px
        // becomes 12px.
        final int marginLeft = (int) getResources().getDimension(R.dimen.ydn_fullscreen_description_margin_left);
        // Compact mode swaps only the top margin for the smaller resource. The left and right
        // margins are the same in both modes.
        final int marginTopResource = this.compactMode ? R.dimen.ydn_fullscreen_description_min_margin_top
                                              : R.dimen.ydn_fullscreen_description_margin_top;
        final int marginTop = (int) getResources().getDimension(marginTopResource);
        final int marginRight = (int) getResources().getDimension(R.dimen.ydn_fullscreen_description_margin_right);
        containerLayout.setMargins(marginLeft, marginTop, marginRight, 0);
        setLayoutParams(containerLayout);
        setBaselineAligned(false);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @SuppressWarnings("unused")
    public void setUiJsonData(final UiJsonData detailListener) {
        // The argument is ignored; this only re-applies layoutDescription with the current anchor
        // and mode.
        layoutDescription();
    }
}
