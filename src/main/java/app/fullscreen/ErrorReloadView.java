package app.fullscreen;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.url.ViewUtils;
import jp.co.weltalin.android.apps.transit.R;

/**
 * A RelativeLayout showing a centered error message with a tappable reload label beneath it. setup
 * stores the mode, styles both TextViews from resources, links them by id and attaches the click
 * listener. setup must run only once per instance, because a second call would add child views
 * that already have this layout as their parent, which throws IllegalStateException.
 */
public final class ErrorReloadView extends RelativeLayout {

    /**
     * Static, so every instance gives its errorText the same id. The reload label's BELOW rule
     * resolves against this id within its own parent.
     */
    public static final int titleId = ViewUtils.nextId();
    @SuppressWarnings("FieldMayBeFinal")
    public int errorMode = 0;
    public final TextView errorText;
    public final TextView reloadButton;

    public ErrorReloadView(final Context context) {
        super(context);
        this.errorText = new TextView(context);
        this.reloadButton = new TextView(context);
    }

    public final void setup(final int mode, final View.OnClickListener onClickListener) {
        this.errorMode = mode;

        //errorTextエラーテキスト
        final TextView errorText = this.errorText;
        // The id must be set before the reload label's BELOW rule can find this view.
        errorText.setId(ErrorReloadView.titleId);
        errorText.setText(getResources().getString(R.string.lp_error_text));
        // Units are given as pixels because getDimension has already converted the resource to
        // pixels, which avoids a second scaling.
        errorText.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.lp_error_text_size)
        );
        final int lineSpace = (int) getResources().getDimension(R.dimen.lp_error_text_line_spacing);
        errorText.setLineSpacing(lineSpace, 0);
        errorText.setTextColor(getResources().getColor(R.color.lp_error_text_color));
        errorText.setGravity(Gravity.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams errorTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The top margin is the resource margin plus the extra line spacing; for example, a 20px
        // margin and 8px spacing give 28px.
        final int marginTop = (int) getResources().getDimension(R.dimen.lp_error_text_margin_top) + lineSpace;
        final int marginBottom = (int) getResources().getDimension(R.dimen.lp_error_text_margin_bottom);
        errorTextLayoutParams.setMargins(0, marginTop, 0, marginBottom);
        errorTextLayoutParams.addRule(CENTER_HORIZONTAL);
        errorText.setLayoutParams(errorTextLayoutParams);
        addView(errorText);

        //reloadButton
        final TextView reloadButton = this.reloadButton;
        final String text = getResources().getString(R.string.lp_error_reload_button_text);
        reloadButton.setText(text);

        final float textSize = getResources().getDimension(R.dimen.lp_error_reload_text_size);
        reloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        reloadButton.setTextColor(getResources().getColor(R.color.lp_error_text_color));
        // The drawable background is what makes this plain TextView look like a button.
        reloadButton.setBackground(getResources().getDrawable(R.drawable.lp_error_reload_button));
        reloadButton.setGravity(Gravity.CENTER);
        final int paddingVertical = (int) getResources().getDimension(
                R.dimen.lp_error_reload_vertical_padding
        );
        final int paddingHorizontal = (int) getResources().getDimension(
                R.dimen.lp_error_reload_horizontal_padding
        );
        // Horizontal padding goes on the left and right and vertical padding on the top and
        // bottom, so the label keeps the same inset on opposite sides.
        reloadButton.setPadding(
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical
        );

        final RelativeLayout.LayoutParams reloadButtonLayoutParam
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        reloadButtonLayoutParam.addRule(CENTER_HORIZONTAL);
        reloadButtonLayoutParam.addRule(BELOW, ErrorReloadView.titleId);
        reloadButton.setLayoutParams(reloadButtonLayoutParam);
        // Only the reload label receives the listener; taps on the message text do nothing.
        reloadButton.setOnClickListener(onClickListener);
        addView(reloadButton);
    }

    /**
     * The data argument is ignored and nothing is laid out here.
     */
    @SuppressWarnings("EmptyMethod")
    public void setUiJsonData(final UiJsonData detailListener) {
    }
}
