package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name: maps each layout the app
 * inflates through DataBindingUtil to its binding class, and hands the place module's layouts on to
 * that module's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    DataBinderMapperImpl() {
        addMapper(new AppMapper());
        addMapper("jp.co.weltalin.android.maps.place.DataBinderMapperImpl");
    }

    static final class AppMapper extends DataBinderMapper {
        private static final SparseArray<Factory> BINDINGS = new SparseArray<>();

        static {
            BINDINGS.put(R.layout.fragment_rail_direction, (component, root) -> new app.databinding.RailDirectionListBinding(root, component));
            BINDINGS.put(R.layout.fragment_ridingposition, (component, root) -> new app.databinding.RailTabBinding(root, component));
            BINDINGS.put(R.layout.list_item_input_suggest, (component, root) -> new app.databinding.SearchItemBinding(component, root,
                    root.findViewById(R.id.err_msg_connect), root.findViewById(R.id.item_text), root.findViewById(R.id.kana),
                    root.findViewById(R.id.line), root.findViewById(R.id.subtext), root.findViewById(R.id.text)));
            BINDINGS.put(R.layout.fragment_search_result_detail, (component, root) -> new databinding.FragmentSearchResultDetailBinding(component, root));
            BINDINGS.put(R.layout.list_item_syrorex_peak_time, (component, root) -> new databinding.ListItemTeikiPeakTimeBinding(component, root));
            BINDINGS.put(R.layout.dialog_yj_progress, (component, root) -> new app.databinding.ProgressBarBindingImpl(component, root,
                    root.findViewById(R.id.progress_bar)));
            BINDINGS.put(R.layout.item_station_info_near_spot, (component, root) -> new app.databinding.NearSpotItemBinding(root,
                    root.findViewById(R.id.near_spot_img14), root.findViewById(R.id.near_spot_title14), component));
            BINDINGS.put(R.layout.list_item_review, (component, root) -> new databinding.ListItemReviewBinding(component, root));
            BINDINGS.put(R.layout.view_syrorex_off_peak, (component, root) -> new app.databinding.PeakTimeListBinding(component, root,
                    root.findViewById(R.id.peakTimeListArea)));
            BINDINGS.put(R.layout.view_my_page_ad, (component, root) -> new bindings.MyPageAdBinding(component, root));
            BINDINGS.put(R.layout.list_item_timetable_top_station, (component, root) -> new app.databinding.AroundSpotBinding(component, root,
                    root.findViewById(R.id.arrow), root.findViewById(R.id.distance_text), root.findViewById(R.id.divider),
                    root.findViewById(R.id.loading_around), root.findViewById(R.id.name_text)));
            BINDINGS.put(R.layout.list_item_timetable_top_train, (component, root) -> new app.databinding.TrainItemBinding(root, component));
            BINDINGS.put(R.layout.fragment_spot_result_list, (component, root) -> new app.databinding.SpotGettingBinding(root, component));
            BINDINGS.put(R.layout.list_item_syrorex, (component, root) -> new app.databinding.ForecastBinding(root, component));
            BINDINGS.put(R.layout.view_fare_module_summary, (component, root) -> new app.databinding.SummaryContentsBinding(root, component));
            BINDINGS.put(R.layout.view_fare_module_ticket, (component, root) -> new app.databinding.TicketBindingImpl(root, component));
            BINDINGS.put(R.layout.view_my_timetable_sync_bar, (component, root) -> new app.databinding.UploadBarBinding(root, component));
            BINDINGS.put(R.layout.view_ydn_infeed_image_width_65, (component, root) -> new app.databinding.CongestionIconBinding(root, component));
            BINDINGS.put(R.layout.view_interval_time_picker, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 3, null, app.databinding.TimePickerBindingImpl.sViewsWithIds);
                return new app.databinding.TimePickerBindingImpl(component, root, (android.widget.NumberPicker) views[1], (android.widget.NumberPicker) views[2]);
            });
            BINDINGS.put(R.layout.activity_transit_home, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 6,
                        app.databinding.LoadingAppBarBindingImpl.includedLayouts, app.databinding.LoadingAppBarBindingImpl.viewIdMap);
                return new app.databinding.LoadingAppBarBindingImpl(component, root,
                        (com.google.android.material.appbar.AppBarLayout) views[3], (android.widget.FrameLayout) views[1],
                        (androidx.coordinatorlayout.widget.CoordinatorLayout) views[0],
                        (jp.co.weltalin.android.apps.transit.ui.view.LoadingView) views[5], (android.widget.FrameLayout) views[4],
                        (app.databinding.RadioGroupHomeBinding) views[2]);
            });
            BINDINGS.put(R.layout.radio_group_home, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 9, null, app.databinding.MelribexHomeBinding.sViewIds);
                return new app.databinding.MelribexHomeBinding(component, root, (android.widget.RadioButton) views[4],
                        (android.widget.RadioButton) views[7], (android.widget.RadioGroup) views[3], (android.widget.LinearLayout) views[2],
                        (androidx.coordinatorlayout.widget.CoordinatorLayout) views[1], (android.widget.RadioButton) views[5],
                        (android.widget.RadioButton) views[6], (android.widget.RadioButton) views[8]);
            });
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            Factory factory = BINDINGS.get(layoutId);
            return factory == null ? null : factory.create(component, view);
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
        }

        @Override
        public int getLayoutId(String tag) {
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
