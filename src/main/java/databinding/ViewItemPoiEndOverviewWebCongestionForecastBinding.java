package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.maps.place.common.widget.shimmer.SkeletonShimmerView;
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.congestion.CongestionWebView;

/**
 * Views of view_item_poi_end_overview_web_congestion_forecast, the overview tab's congestion row: the
 * forecast page's web view and the shimmer shown while it loads.
 */
public class ViewItemPoiEndOverviewWebCongestionForecastBinding extends PlaceLayoutBinding {
    @NonNull
    public final CongestionWebView webView;

    @NonNull
    public final SkeletonShimmerView ssvLoading;

    protected ViewItemPoiEndOverviewWebCongestionForecastBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        webView = root.findViewById(R.id.web_view);
        ssvLoading = root.findViewById(R.id.ssv_loading);
    }
}
