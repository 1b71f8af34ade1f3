package app.fullscreen;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.url.ViewUtils;
import jp.co.weltalin.android.apps.transit.R;

/**
 * Builds a centered error block of an icon, a title and, outside compact mode, a detail text,
 * stacked vertically through BELOW rules that point at static view ids. layoutErrorView creates
 * and adds the children for a given mode, and centerLayout positions the whole block in its
 * RelativeLayout parent. Because the children are added rather than replaced, layoutErrorView must
 * be called only once per instance.
 */
public final class ErrorView extends RelativeLayout {

    public final ImageView icon;
    public final TextView title;
    public final TextView detail;

    /**
     * Static ids shared by all instances. They are assigned in the constructor so the BELOW rules
     * in layoutErrorView can resolve them.
     */
    public static final int iconId = ViewUtils.nextId();
    public static final int titleId = ViewUtils.nextId();

    public ErrorView(final Context context) {
        super(context);
        this.icon = new ImageView(context);
        this.title = new TextView(context);
        this.detail = new TextView(context);
        this.icon.setId(ErrorView.iconId);
        this.title.setId(ErrorView.titleId);
    }

    // mode: 0 = inline, 1 = fullscreen, 2 = compact
    public final void layoutErrorView(final int mode) {
        //icon View
        final ImageView icon = this.icon;
        icon.setImageResource(R.drawable.icon_error_alert);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setLayoutParams(LayoutParamsFactory.createWrapContentParams());
        // The cast requires LayoutParamsFactory.createWrapContentParams to return
        // RelativeLayout.LayoutParams; otherwise it throws ClassCastException.
        final RelativeLayout.LayoutParams iconLayout = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        // Compact mode reads separate width and height dimensions, while the other modes use
        // error_icon_size for both, giving a square icon.
        iconLayout.width =
                (int) getResources().getDimension(
                             2 == mode ? R.dimen.error_icon_size_compact_width : R.dimen.error_icon_size
                );
        iconLayout.height =
                (int) getResources().getDimension(2 == mode
                        ? R.dimen.error_icon_size_compact_height
                        : R.dimen.error_icon_size
                );
        // The gap between the icon and the title comes from this bottom margin, and compact mode
        // uses the smaller resource.
        if (2 != mode) {
            iconLayout.setMargins(
                    0, 0, 0, (int) getResources().getDimension(R.dimen.error_margin)
            );
        } else {
            iconLayout.setMargins(
                    0, 0, 0, (int) getResources().getDimension(R.dimen.error_margin_compact)
            );
        }
        iconLayout.addRule(CENTER_HORIZONTAL);
        icon.setLayoutParams(iconLayout);
        addView(icon);

        // title view
        final TextView title = this.title;
        title.setText(R.string.error_text);
        title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(
                        2 == mode ? R.dimen.error_text_font_size_compact : R.dimen.error_text_font_size
                )
        );
        title.setTextColor(getResources().getColor(R.color.error_text_color));
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setLayoutParams(LayoutParamsFactory.createWrapContentParams());
        final RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams) title.getLayoutParams();
        titleLayout.addRule(CENTER_HORIZONTAL);
        titleLayout.addRule(BELOW, ErrorView.iconId);
        title.setLayoutParams(titleLayout);
        // Outside compact mode the title is kept to one line and cut with an ellipsis at the end.
        // In compact mode it may wrap.
        if (2 != mode) {
            title.setSingleLine();
        }
        title.setEllipsize(TextUtils.TruncateAt.END);
        if(28 <= Build.VERSION.SDK_INT) {
            androidx.media.a_2.c(title);
        }
        addView(title);

        // Compact mode has no detail text, so the title is the last child.
        if (2 != mode) {
            // detail view
            final TextView detail = this.detail;
            // A mode other than 0 or 1 gets no text here, yet the detail view is still styled and
            // added.
            switch (mode) {
                case 1:
                    detail.setText(R.string.error_text_detail_fullscreen);
                    break;
                case 0:
                    detail.setText(R.string.error_text_detail_inline);
                    break;
            }
            detail.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.error_text_detail_font_size)
            );
            detail.setTextColor(getResources().getColor(R.color.error_text_color));
            detail.setLayoutParams(LayoutParamsFactory.createWrapContentParams());
            detail.setGravity(Gravity.CENTER_HORIZONTAL);
            final RelativeLayout.LayoutParams detailLayout
                    = (RelativeLayout.LayoutParams) detail.getLayoutParams();
            detailLayout.addRule(CENTER_HORIZONTAL);
            detailLayout.addRule(BELOW, ErrorView.titleId);
            // The top margin reuses error_margin, so the title-to-detail gap matches the
            // icon-to-title gap outside compact mode.
            detailLayout.setMargins(
                    0, (int) getResources().getDimension(R.dimen.error_margin), 0, 0
            );
            detail.setLayoutParams(detailLayout);
            if(28 <= Build.VERSION.SDK_INT) {
                androidx.media.a_2.c(detail);
            }
            addView(detail);
        }
    }

    /**
     * Full-width params mean the children's CENTER_HORIZONTAL rules center across the whole parent
     * width. Only the vertical position comes from CENTER_IN_PARENT.
     */
    public final void centerLayout() {
        final RelativeLayout.LayoutParams relativeLayoutParams
                                                  = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        relativeLayoutParams.addRule(CENTER_IN_PARENT);
        setLayoutParams(relativeLayoutParams);
    }

    public void setUiJsonData(final UiJsonData detailListener) {
        // The data argument is ignored; only the centering is applied.
        centerLayout();
    }
}
