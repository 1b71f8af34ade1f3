package app.fullscreen;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that wraps a platform-default ProgressBar. layoutLoading centers both the
 * wrapper and the bar, and leaves the wrapper hidden until a caller shows it.
 */
public final class LoadingView2 extends RelativeLayout {

    public ProgressBar progressBar;

    public LoadingView2(final Context context) {
        super(context);
        this.progressBar = null;
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
    }

    public final void layoutLoading() {
        final RelativeLayout.LayoutParams containerLayout
                                                  = LayoutParamsFactory.createWrapContentParams();
        containerLayout.addRule(CENTER_IN_PARENT);
        setLayoutParams(containerLayout);

        final RelativeLayout.LayoutParams loadingLayout
                                                  = LayoutParamsFactory.createWrapContentParams();
        loadingLayout.addRule(CENTER_IN_PARENT);
        final ProgressBar loadingView = this.progressBar;
        loadingView.setLayoutParams(loadingLayout);
        addView(loadingView);

        // Ends hidden (GONE), so callers must set it visible to show the spinner.
        setVisibility(View.GONE);
    }

    @SuppressWarnings("EmptyMethod")
    public void setUiJsonData(final UiJsonData detailListener) {
    }
}
