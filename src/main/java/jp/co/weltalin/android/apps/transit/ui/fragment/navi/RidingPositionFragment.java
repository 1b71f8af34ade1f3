/*
 * Shows where to board a train for one route edge. onCreateView reads four arguments: a JSON list
 * of riding positions, a three-element name array, a car index and a direction index. It picks the
 * riding position for that direction. A single car gets one RidingPositionResultView. Several cars
 * get one tab each, whose content RidingPositionTabFactory builds from the tab tag using this
 * fragment's public fields, so those fields must be set before tabs are added. Resuming logs a
 * page view and sets the title, and home navigation posts a HomeTabFragment.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.banner.BaseFragment;
import app.databinding.MelribexTabHostBinding;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.ui.view.ridingposition.RidingPositionResultView;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.ads.measurement.ScreenLogger;
import app.mimelia.PageViewParam;

public class RidingPositionFragment extends BaseFragment {

    public MelribexTabHostBinding binding;
    public String stationName;
    /**
     * Holds the most recently built result view; in tab mode each factory call replaces it.
     */
    public RidingPositionResultView resultView;
    /**
     * Indexed by direction; the factory reads it for every tab.
     */
    public List<Feature.RouteInfo.Edge.Property.RidingPosition> ridingPositions;
    /**
     * Index into ridingPositions, also read by the tab factory.
     */
    public int direction;
    public ScreenLogger screenTracker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the binding's root is returned to the
        // framework.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ridingposition, null, false);
        // TabHost needs setup() before any tab is added.
        binding.tabHost.setup();
        screenTracker = new ScreenLogger(getActivity(), PageViewParam.detailSearchGeton);

        // getArguments() is expected to be present, and each key is looked up from string
        // resources.
        String ridingPositionStr = getArguments().getString(ResourceTimeUtils.getStringRes(R.string.key_result_edge_ridingposition));
        // The TypeToken subclass keeps the element type, so Gson builds RidingPosition objects
        // instead of generic maps.
        ridingPositions = GsonProvider.gson.fromJson(ridingPositionStr, new RidingPositionListType().getType());

        // Order matters: [0] is the line name used in the title, [1] the label shown in
        // lineNameText, [2] the station name. At least three elements are required.
        String[] timeTableInfo = getArguments().getStringArray(ResourceTimeUtils.getStringRes(R.string.key_result_edge_ridingposition_name));
        String lineName = timeTableInfo[0];
        String lineLabel = timeTableInfo[1];
        stationName = timeTableInfo[2];

        // Defaults to 0. It picks both the car for the single-car footer and the opening tab.
        int ridingPositionIndex = getArguments().getInt(ResourceTimeUtils.getStringRes(R.string.key_result_edge_ridingposition_car), 0);

        direction = getArguments().getInt(ResourceTimeUtils.getStringRes(R.string.key_result_edge_ridingposition_dir), 0);

        // E.g. direction 1 picks the second RidingPosition in the list.
        Feature.RouteInfo.Edge.Property.RidingPosition ridingPosition = ridingPositions.get(direction);
        // Read before branching, so ridingPositionIndex must be a valid car index even in tab
        // mode, where car is unused.
        Feature.RouteInfo.Edge.Property.RidingPosition.Car car = ridingPosition.cars.get(ridingPositionIndex);

        binding.lineNameText.setText(lineLabel);
        // The title is formatted with line name first, then station name.
        binding.titleText.setText(ResourceTimeUtils.formatString(R.string.label_riding_position_station_name, new Object[]{lineName, stationName}));

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icn_toolbar_transit_back);
        }

        // A single car shows one result view, several cars get one tab each
        if (ridingPosition.cars.size() == 1) {
            binding.tabHost.setVisibility(View.GONE);
            // The footer text is the car's numOfCar string followed by the car-count label, e.g.
            // "8" plus the label.
            binding.footerText.setText(car.numOfCar + ResourceTimeUtils.getStringRes(R.string.label_number_of_car));
            binding.footerText.setVisibility(View.VISIBLE);
            resultView = new RidingPositionResultView(getContext());
            // Car index 0 is passed because the list holds only this one car.
            resultView.setData(direction, 0, ridingPositions);
            binding.contentFrame.addView(resultView);
        } else {
            List<Feature.RouteInfo.Edge.Property.RidingPosition.Car> cars = ridingPosition.cars;
            binding.iconImage.setVisibility(View.VISIBLE);

            // Each tab's tag is its index as text, e.g. the third car gets "2", which the factory
            // parses back.
            for (int i = 0; i < cars.size(); i++) {
                String carNum = cars.get(i).numOfCar;
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.ridingposition_tab_widget, null);
                // Only the first tab gets the tab01 selector background; the rest keep the widget
                // layout's own.
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.tab01_background_selector);
                }
                TextView textView = view.findViewById(R.id.ridingposition_tab_text);
                // The tab text is numOfCar followed by the car-number label.
                textView.setText(androidx.compose.material3.h.b(carNum).append(ResourceTimeUtils.getStringRes(R.string.label_car_num)).toString());

                // The tab tag is the car index read back by the content factory
                TabHost.TabSpec tabSpec = binding.tabHost
                    .newTabSpec(Integer.toString(i))
                    .setIndicator(view)
                    .setContent(new RidingPositionTabFactory(this));
                binding.tabHost.addTab(tabSpec);
            }
            // The car index from the arguments selects the tab shown first.
            binding.tabHost.setCurrentTab(ridingPositionIndex);
            // Only tab mode hides the line name row; single-car mode keeps lineLabel visible.
            binding.lineNameLayout.setVisibility(View.GONE);
        }

        setHomeAsUpIcon(R.drawable.icn_toolbar_transit_back);
        return binding.getRoot();
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base result is ignored and true is always returned, so every menu item counts as
        // handled here.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                postCategoryEvent(new HomeTabFragment());
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // screenTracker is created in onCreateView, so this relies on the view having been built
        // first.
        screenTracker.logPageView();

        setActionBarTitle(ResourceTimeUtils.getStringRes(R.string.label_riding_position_title));
    }


    @NonNull
    @Override
    public String getScreenName() {
        return "RidingPositionF";
    }

    @Override
    public int getCategory() {
        return R.id.home;
    }
}
