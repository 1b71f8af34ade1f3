package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name: maps each layout the app
 * inflates through DataBindingUtil to its binding class, and hands the place module's layouts on to
 * that module's own mapper (the library loads it by the module's package name plus ".DataBinderMapperImpl").
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    DataBinderMapperImpl() {
        addMapper(new AppMapper());
        addMapper("jp.co.weltalin.android.maps.place");
    }

    static final class AppMapper extends DataBinderMapper {
        private static final SparseArray<Factory> BINDINGS = new SparseArray<>();

        static {
            BINDINGS.put(R.layout.activity_routemap, (c, r) -> new app.databinding.RailmapBinding2(c, r, r.findViewById(R.id.btn_back),
                    r.findViewById(R.id.btn_map_info), r.findViewById(R.id.chkBusstop), r.findViewById(R.id.chkStation),
                    r.findViewById(R.id.map_select_header), r.findViewById(R.id.map_start_label), r.findViewById(R.id.map_launch_search),
                    r.findViewById(R.id.map_select_area), r.findViewById(R.id.map_select_footer), r.findViewById(R.id.map_show_route),
                    r.findViewById(R.id.map_goal_label), r.findViewById(R.id.map_view)));
            BINDINGS.put(R.layout.activity_congestion_report, (component, root) -> new app.databinding.CongestionReportBindingImpl(root, component));
            BINDINGS.put(R.layout.view_congestion_riding_position, (component, root) -> new app.databinding.CongestionRidingPositionBinding(root, component));
            BINDINGS.put(R.layout.fragment_rail_direction, (component, root) -> new app.databinding.RailDirectionListBinding(root, component));
            BINDINGS.put(R.layout.view_walk_route, (c, r) -> new app.databinding.StationEntranceBinding2(c, r, r.findViewById(R.id.entrance_up), r.findViewById(R.id.entrance_down), r.findViewById(R.id.link_text), r.findViewById(R.id.walk_navi_appeal), r.findViewById(R.id.walk_route_link), r.findViewById(R.id.walk_time)));
            BINDINGS.put(R.layout.view_station_entrance, (component, root) -> new app.databinding.EntranceGateBinding(component, root,
                    root.findViewById(R.id.entrance), root.findViewById(R.id.entrance_label), root.findViewById(R.id.entrance_name),
                    root.findViewById(R.id.gate_in), root.findViewById(R.id.gate_out)));
            BINDINGS.put(R.layout.view_train_data, (component, root) -> new app.databinding.RouteDetailBinding(component, root,
                    root.findViewById(R.id.arr_time), root.findViewById(R.id.change_num), root.findViewById(R.id.change_num_label),
                    root.findViewById(R.id.change_num_title), root.findViewById(R.id.dep_time), root.findViewById(R.id.dia_vacancy_seat_area),
                    root.findViewById(R.id.dia_vacancy_seat_label), root.findViewById(R.id.dia_vacancy_seat_texts),
                    root.findViewById(R.id.first_station), root.findViewById(R.id.green_car), root.findViewById(R.id.label_special_train),
                    root.findViewById(R.id.max_congestion), root.findViewById(R.id.num_of_car), root.findViewById(R.id.realtime_bus),
                    root.findViewById(R.id.realtime_train), root.findViewById(R.id.right_arrow), root.findViewById(R.id.search_home_num),
                    root.findViewById(R.id.search_home_num_label), root.findViewById(R.id.special_train_name), root.findViewById(R.id.stop),
                    root.findViewById(R.id.total_required_time), root.findViewById(R.id.train_name)));
            BINDINGS.put(R.layout.activity_others_edit_rail, (c, r) -> new app.databinding.RegistRailBinding(c, r,
                    r.findViewById(R.id.cancel_button), r.findViewById(R.id.ok_button), r.findViewById(R.id.rail_edit)));
            BINDINGS.put(R.layout.activity_others_edit_station, (c, r) -> {
                ViewDataBinding binding = new app.databinding.OthersEditStationBindingImpl(c, r, r.findViewById(R.id.delete_btn),
                        r.findViewById(R.id.station_icon), r.findViewById(R.id.regist_btn), r.findViewById(R.id.regist_list));
                // The binding's constructor leaves the root untagged; DataBindingUtil finds it by this tag.
                binding.setRootTag(r);
                return binding;
            });
            BINDINGS.put(R.layout.activity_others_edit_bus, (c, r) -> {
                ViewDataBinding binding = new app.databinding.RegistBusBinding(c, r, r.findViewById(R.id.confirm_button),
                        r.findViewById(R.id.cancel_button), r.findViewById(R.id.regist_list));
                // The binding's constructor leaves the root untagged; DataBindingUtil finds it by this tag.
                binding.setRootTag(r);
                return binding;
            });
            BINDINGS.put(R.layout.activity_memo_edit, (c, r) -> new app.databinding.MemoEditBinding2(c, r, r.findViewById(R.id.save_button),
                    r.findViewById(R.id.message_area), r.findViewById(R.id.memo_list_content), r.findViewById(R.id.message),
                    r.findViewById(R.id.delete_btn_area)));
            BINDINGS.put(R.layout.fragment_ridingposition, (component, root) -> new app.databinding.RailTabBinding(root, component));
            BINDINGS.put(R.layout.list_item_input_suggest, (component, root) -> new app.databinding.SearchItemBinding(component, root,
                    root.findViewById(R.id.err_msg_connect), root.findViewById(R.id.item_text), root.findViewById(R.id.kana),
                    root.findViewById(R.id.line), root.findViewById(R.id.subtext), root.findViewById(R.id.text)));
            BINDINGS.put(R.layout.activity_free_word, (component, root) -> new app.databinding.FreeWordBindingImpl(root, component));
            BINDINGS.put(R.layout.list_item_input_lip, (component, root) -> new app.databinding.StartEndTextBinding(component, root,
                    root.findViewById(R.id.end_text), root.findViewById(R.id.main_text)));
            BINDINGS.put(R.layout.list_item_normal, (component, root) -> new app.databinding.FrameTextBinding3(component, root,
                    (android.widget.FrameLayout) root, root.findViewById(R.id.text)));
            BINDINGS.put(R.layout.list_item_lococlip, (c, r) -> new app.databinding.ClipItemBindingImpl(c, r,
                    r.findViewById(R.id.clipAddress), r.findViewById(R.id.clipGenre), r.findViewById(R.id.clipImage),
                    r.findViewById(R.id.clipName), r.findViewById(R.id.clipReviewCount), r.findViewById(R.id.clipReviewCountIcn),
                    r.findViewById(R.id.clipReviewCountLabel), r.findViewById(R.id.clipReviewLayout), r.findViewById(R.id.item_check),
                    r.findViewById(R.id.cornerIcon)));
            BINDINGS.put(R.layout.activity_spot_edit, (c, r) -> new app.databinding.SpotSettingBinding(c, r,
                    r.findViewById(R.id.left_button), r.findViewById(R.id.right_button), r.findViewById(R.id.spot_list)));
            BINDINGS.put(R.layout.activity_setting_day_of_week, (c, r) -> new app.databinding.DayOfWeekActivityBinding(c, r,
                    r.findViewById(R.id.day_of_week_close), r.findViewById(R.id.day_of_week_save), r.findViewById(R.id.switch_week_sunday),
                    r.findViewById(R.id.switch_week_monday), r.findViewById(R.id.switch_week_tuesday), r.findViewById(R.id.switch_week_wednesday),
                    r.findViewById(R.id.switch_week_thursday), r.findViewById(R.id.switch_week_friday), r.findViewById(R.id.switch_week_saturday)));
            BINDINGS.put(R.layout.activity_setting_period_of_time, (c, r) -> new app.databinding.PeriodOfTimeBindingImpl(c, r,
                    r.findViewById(R.id.allday), r.findViewById(R.id.period_close), r.findViewById(R.id.period_save),
                    r.findViewById(R.id.period_add_time), r.findViewById(R.id.custom), r.findViewById(R.id.period_time_rows),
                    r.findViewById(R.id.custom_time1), r.findViewById(R.id.custom_time2), r.findViewById(R.id.custom_time3),
                    r.findViewById(R.id.daytime), r.findViewById(R.id.radio_allday), r.findViewById(R.id.radio_custom),
                    r.findViewById(R.id.radio_daytime)));
            BINDINGS.put(R.layout.activity_others_daily_push_melribex, (component, root) -> new app.databinding.PushMelriBexSettingBinding(root, component));
            BINDINGS.put(R.layout.activity_others_push_melribex, (component, root) -> new app.databinding.OthersPushMelribexBindingImpl(root, component));
            BINDINGS.put(R.layout.activity_others_syrorex_set, (component, root) ->
                    new jp.co.weltalin.android.apps.transit.databinding.ActivityOthersSyrorexSetBinding(component, root));
            BINDINGS.put(R.layout.fragment_search_result_list, (component, root) -> new databinding.FragmentSearchResultListBinding(component, root));
            // The timetable detail's first-commit binding, with the views its screen uses (the others null).
            BINDINGS.put(R.layout.fragment_timetable_detail, (c, r) -> {
                ViewDataBinding binding = new app.databinding.TimetableBindingImpl2(c, r, r.findViewById(R.id.timetable_title),
                        null, null, r.findViewById(R.id.timetable_selecting_date_text), null, r.findViewById(R.id.error), null,
                        r.findViewById(R.id.horizontal_loading), r.findViewById(R.id.line), null, null, null,
                        r.findViewById(R.id.timetable_contents_header), r.findViewById(R.id.timetable_rail_title),
                        r.findViewById(android.R.id.tabcontent), r.findViewById(R.id.timetable_direction), null, null, null, null,
                        null, null, null, null, null, null);
                binding.setRootTag(r);
                return binding;
            });
            BINDINGS.put(R.layout.fragment_search_result_detail, (component, root) -> new app.databinding.SearchResultDetailBinding2(root, component));
            BINDINGS.put(R.layout.fragment_media_viewer_base, (component, root) -> new databinding.MediaViewerBinding(component, root));
            BINDINGS.put(R.layout.fragment_media_viewer_pager, (component, root) -> new databinding.MediaViewerPagerBinding(component, root));
            BINDINGS.put(R.layout.fragment_photo_page, (component, root) -> new databinding.MediaPageBinding.PhotoPageBinding(component, root));
            BINDINGS.put(R.layout.fragment_video_page, (component, root) -> new databinding.MediaPageBinding.VideoPageBinding(component, root));
            BINDINGS.put(R.layout.error_media, (component, root) -> new databinding.ErrorMediaBinding(component, root));
            BINDINGS.put(R.layout.edge_via_header, (component, root) -> new app.databinding.EdgeViaHeaderBinding(component, root));
            BINDINGS.put(R.layout.edge_stop_station, (component, root) -> new app.databinding.EdgeStopStationBinding(root, component));
            BINDINGS.put(R.layout.edge_item, (component, root) -> new app.databinding.EdgeItemBinding(root, component));
            BINDINGS.put(R.layout.edge_item_header, (c, r) -> new app.databinding.EdgeItemBinding2(c, r,
                    r.findViewById(R.id.departure_and_arrival_layout), r.findViewById(R.id.edge_item_arrival_time),
                    r.findViewById(R.id.edge_item_color_line_above), r.findViewById(R.id.edge_item_color_line_below),
                    r.findViewById(R.id.edge_item_color_line_melribex), r.findViewById(R.id.edge_item_color_line_melribex_above),
                    r.findViewById(R.id.edge_item_color_line_melribex_below), r.findViewById(R.id.edge_item_departure_time),
                    r.findViewById(R.id.edge_item_departure_time_layout), r.findViewById(R.id.edge_item_keikyu_ad),
                    r.findViewById(R.id.edge_item_landmark_cost_line_express), r.findViewById(R.id.edge_item_landmark_cost_line_normal),
                    r.findViewById(R.id.edge_item_landmark_melribex_icon), r.findViewById(R.id.edge_item_landmark_icon),
                    r.findViewById(R.id.edge_item_landmark_icon_layout), r.findViewById(R.id.edge_item_landmark_imakoko),
                    r.findViewById(R.id.edge_item_landmark_realtime), r.findViewById(R.id.edge_item_landmark_text),
                    r.findViewById(R.id.edge_item_link_map), r.findViewById(R.id.edge_item_reroute_button),
                    r.findViewById(R.id.edge_item_same_home_text), r.findViewById(R.id.edge_item_weather_module),
                    r.findViewById(R.id.realtime_congestion_link_view)));
            BINDINGS.put(R.layout.view_weather_forecast_module, (c, r) -> new app.databinding.WeatherBindingImpl(c, r,
                    (android.widget.LinearLayout) r, r.findViewById(R.id.weather_hour_icon), r.findViewById(R.id.weather_day_icon),
                    r.findViewWithTag("binding_1"), r.findViewById(R.id.weather_amount)));
            BINDINGS.put(R.layout.fragment_navi_search, (component, root) -> new app.databinding.SearchConditionBinding(root, component));
            BINDINGS.put(R.layout.fragment_home_tab, (component, root) -> new app.databinding.TabPagerBindingImpl2(root, component));
            BINDINGS.put(R.layout.fragment_other_candidates, (component, root) -> new app.databinding.RouteConditionBinding(root, component));
            BINDINGS.put(R.layout.fragment_search_result_tab, (component, root) -> new app.databinding.TabPagerBinding(component, root,
                    root.findViewById(R.id.tab_layout), root.findViewById(R.id.view_pager)));
            BINDINGS.put(R.layout.list_item_syrorex_peak_time, (component, root) -> new databinding.ListItemTeikiPeakTimeBinding(component, root));
            BINDINGS.put(R.layout.fragment_station_info, (component, root) -> new app.databinding.StationInfoDetailBinding(root, component));
            BINDINGS.put(R.layout.fragment_spot_detail, (component, root) -> new app.databinding.SpotDetailFragmentBinding(root, component));
            BINDINGS.put(R.layout.dialog_yj_progress, (component, root) -> new app.databinding.ProgressBarBindingImpl(component, root,
                    root.findViewById(R.id.progress_bar)));
            BINDINGS.put(R.layout.item_station_info_near_spot, (component, root) -> new app.databinding.NearSpotItemBinding(root,
                    root.findViewById(R.id.near_spot_img14), root.findViewById(R.id.near_spot_title14), component));
            BINDINGS.put(R.layout.list_item_review, (component, root) -> new databinding.ListItemReviewBinding(component, root));
            BINDINGS.put(R.layout.view_syrorex_off_peak, (component, root) -> new app.databinding.PeakTimeListBinding(component, root,
                    root.findViewById(R.id.peakTimeListArea)));
            BINDINGS.put(R.layout.view_my_page_ad, (component, root) -> new bindings.MyPageAdBinding(component, root));
            BINDINGS.put(R.layout.view_melribex_detail_ad, (component, root) -> new bindings.DiainfoDetailAdBinding(component, root));
            BINDINGS.put(R.layout.fragment_my_route_list, (component, root) -> new app.databinding.MyPageBinding(root, component));
            BINDINGS.put(R.layout.syrorex_view, (component, root) -> new app.databinding.SyrorexFareBinding(component, root,
                    root.findViewById(R.id.forecast_divider), root.findViewById(R.id.forecast_fare_note), root.findViewById(R.id.syrorex1),
                    root.findViewById(R.id.syrorex3), root.findViewById(R.id.syrorex6), root.findViewById(R.id.syrorex_detail),
                    root.findViewById(R.id.syrorex_peak_time_note), root.findViewById(R.id.total)));
            BINDINGS.put(R.layout.view_search_result_ad, (component, root) -> new app.databinding.ReservationAdBindingImpl(component, root,
                    (android.widget.FrameLayout) root, root.findViewById(R.id.error_view), root.findViewById(R.id.loading_view),
                    root.findViewById(R.id.reservation_ad), root.findViewById(R.id.ydn_ad)));
            BINDINGS.put(R.layout.view_navi_search_top_ad, (component, root) -> new app.databinding.AdLoadingBindingImpl(component, root,
                    (android.widget.FrameLayout) root, root.findViewById(R.id.error_view), root.findViewById(R.id.loading_view),
                    root.findViewById(R.id.ydn_ad)));
            BINDINGS.put(R.layout.fragment_route_memo_list, (c, r) -> new app.databinding.MyPageMemoBinding(c, r,
                    r.findViewById(R.id.ad_view), r.findViewById(R.id.base_layout), r.findViewById(R.id.cloud_image_icon),
                    r.findViewById(R.id.mypage_loading_circle), r.findViewById(R.id.mypage_loading_text), r.findViewById(R.id.memo_loading),
                    r.findViewById(R.id.memo_count), r.findViewById(R.id.sync_bar), r.findViewById(R.id.sync_time), r.findViewById(R.id.edit_title),
                    r.findViewById(R.id.edit_memo_count), r.findViewById(R.id.edit_title_bar), r.findViewById(R.id.nested_scroll_view),
                    r.findViewById(R.id.not_login_bar), r.findViewById(R.id.not_login_bar_memo_count), r.findViewById(R.id.local_memo_count),
                    r.findViewById(R.id.route_memo_list), r.findViewById(R.id.route_memo_pr_content), r.findViewById(R.id.local_header),
                    r.findViewById(R.id.swipe_refresh_layout), r.findViewById(R.id.empty_view), r.findViewById(R.id.route_memo_first_load_text)));
            BINDINGS.put(R.layout.list_item_timetable_top_station, (component, root) -> new app.databinding.AroundSpotBinding(component, root,
                    root.findViewById(R.id.arrow), root.findViewById(R.id.distance_text), root.findViewById(R.id.divider),
                    root.findViewById(R.id.loading_around), root.findViewById(R.id.name_text)));
            BINDINGS.put(R.layout.list_item_timetable_top_train, (component, root) -> new app.databinding.TrainItemBinding(root, component));
            BINDINGS.put(R.layout.list_item_check_memo_timetable, (component, root) -> new app.databinding.MelribexItemBinding2(root, component));
            BINDINGS.put(R.layout.activity_searchresult_map, (component, root) -> new app.databinding.MapDisplayBinding(root, component));
            BINDINGS.put(R.layout.fragment_spot_result_list, (component, root) -> new app.databinding.SpotGettingBinding(root, component));
            BINDINGS.put(R.layout.fragment_melribex, (component, root) -> new app.databinding.MelribexFragmentBinding(component, root,
                    root.findViewById(R.id.address_text), root.findViewById(R.id.appealMelribexList), root.findViewById(R.id.bottom_ad_view),
                    root.findViewById(R.id.list_register), root.findViewById(R.id.image_promo), root.findViewById(R.id.search_icon),
                    root.findViewById(R.id.history), root.findViewById(R.id.list_around), root.findViewById(R.id.list_no_around),
                    root.findViewById(R.id.popup_on_boarding), root.findViewById(R.id.loading_register), root.findViewById(R.id.scrollView),
                    root.findViewById(R.id.link_get_new_id), root.findViewById(R.id.list_register_error), root.findViewById(R.id.melribex_exp),
                    root.findViewById(R.id.list_no_register), root.findViewById(R.id.layout_push_recommend), root.findViewById(R.id.loading_around),
                    root.findViewById(R.id.list_no_location_setting), root.findViewById(R.id.location_setting_btn),
                    root.findViewById(R.id.text_local_setting), root.findViewById(R.id.loading_progress),
                    root.findViewById(R.id.loading_around_progress), root.findViewById(R.id.current_route_icon),
                    root.findViewById(R.id.register_button), root.findViewById(R.id.melribex_local), root.findViewById(R.id.card_layout),
                    root.findViewById(R.id.express_layout), root.findViewById(R.id.melribex_pay_exp)));
            BINDINGS.put(R.layout.fragment_spot_top, (component, root) -> new app.databinding.SpotSearchBinding(root, component));
            BINDINGS.put(R.layout.list_item_syrorex, (component, root) -> new app.databinding.ForecastBinding(root, component));
            BINDINGS.put(R.layout.activity_dia_adjust, (component, root) -> new jp.co.weltalin.android.apps.transit.databinding.ActivityDiaAdjustBinding(component, root));
            BINDINGS.put(R.layout.activity_routesearch_syrorex, (component, root) -> new jp.co.weltalin.android.apps.transit.databinding.ActivityRoutesearchSyrorexBinding(component, root));
            BINDINGS.put(R.layout.alarm_confirm, (component, root) -> new databinding.AlarmConfirmBinding(component, root));
            BINDINGS.put(R.layout.fragment_input_location, (component, root) -> new databinding.FragmentInputLocationBinding(component, root));
            BINDINGS.put(R.layout.view_fare_module_summary, (component, root) -> new app.databinding.SummaryContentsBinding(root, component));
            BINDINGS.put(R.layout.view_fare_module_fare_exp_ticket_item, (component, root) -> {
                ViewDataBinding binding = new app.databinding.PriceBinding(component, root, root.findViewById(R.id.name),
                        root.findViewById(R.id.divider), root.findViewById(R.id.price), root.findViewById(R.id.diff_price),
                        root.findViewById(R.id.total_price_layout), root.findViewById(R.id.total_price),
                        root.findViewById(R.id.season_flag), root.findViewById(R.id.season_flag_barrier));
                // The binding's constructor leaves the root untagged; DataBindingUtil finds it by this tag.
                binding.setRootTag(root);
                return binding;
            });
            BINDINGS.put(R.layout.view_fare_module_fare_exp_ticket_group, (c, r) -> new app.databinding.ExpFareBinding(c, r,
                    r.findViewById(R.id.exp_fare_items), r.findViewById(R.id.exp_fare_title)));
            BINDINGS.put(R.layout.view_fare_module_summary_item, (component, root) -> new app.databinding.TrainRouteItemBinding(root, component));
            BINDINGS.put(R.layout.view_fare_module_free_pass_item, (c, r) -> new app.databinding.TicketBinding(c, r,
                    r.findViewById(R.id.bottom_divider), r.findViewById(R.id.bottom_margin), r.findViewById(R.id.divider),
                    r.findViewById(R.id.flag_adult), r.findViewById(R.id.flag_child), r.findViewById(R.id.name),
                    r.findViewById(R.id.price), r.findViewById(R.id.price_child), r.findViewById(R.id.validity_period)));
            BINDINGS.put(R.layout.item_fare_module_free_pass_ticket_category, (c, r) -> new app.databinding.SingleTextBinding2(c, r, r.findViewById(R.id.text)));
            BINDINGS.put(R.layout.view_fare_module_ticket, (component, root) -> new app.databinding.TicketBindingImpl(root, component));
            BINDINGS.put(R.layout.activity_fare_module, (component, root) -> new jp.co.weltalin.android.apps.transit.databinding.ActivityCallaNixBinding(component, root));
            BINDINGS.put(R.layout.view_fare_module_section, (c, r) -> new app.databinding.CallaNixBinding2(c, r,
                    r.findViewById(R.id.fare_content_view), r.findViewById(R.id.space_bottom), r.findViewById(R.id.summary_content_view)));
            BINDINGS.put(R.layout.view_fare_module_normal_fare_item, (c, r) -> new app.databinding.NormalFareBinding(c, r, r.findViewById(R.id.normal_fare_content)));
            BINDINGS.put(R.layout.view_fare_module_fare, (c, r) -> new app.databinding.CallaNixBinding4(c, r,
                    r.findViewById(R.id.discounted_ticket_contents), r.findViewById(R.id.discounted_ticket_title),
                    r.findViewById(R.id.error_view), r.findViewById(R.id.exp_tab_view), r.findViewById(R.id.exp_ticket_contents),
                    r.findViewById(R.id.fare_contents), r.findViewById(R.id.fare_title), r.findViewById(R.id.free_pass_contents),
                    r.findViewById(R.id.free_pass_title), r.findViewById(R.id.normal_fare_view), r.findViewById(R.id.progress_bar),
                    r.findViewById(R.id.reload_text)));
            BINDINGS.put(R.layout.view_my_timetable_sync_bar, (component, root) -> new app.databinding.UploadBarBinding(root, component));
            BINDINGS.put(R.layout.view_ydn_infeed_image_width_65, (component, root) -> new app.databinding.AdImageBinding2(component, root,
                    root.findViewById(R.id.ad_image), root.findViewById(R.id.imark_layout), root.findViewById(R.id.ad_pr_message), root.findViewById(R.id.ad_pr_title)));
            BINDINGS.put(R.layout.view_ydn_infeed_image_width_1200, (component, root) -> new app.databinding.AdPrBinding(component, root,
                    root.findViewById(R.id.ad_image), root.findViewById(R.id.imark_layout), root.findViewById(R.id.ad_pr_message), root.findViewById(R.id.ad_pr_title)));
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
            BINDINGS.put(R.layout.activity_setting_info, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 14, null, app.databinding.SettingInfoBindingImpl.sViewsWithIds);
                ViewDataBinding binding = new app.databinding.SettingInfoBindingImpl(component, root, (android.widget.LinearLayout) views[11],
                        (android.widget.TextView) views[1], (android.widget.LinearLayout) views[9], (android.widget.LinearLayout) views[3],
                        (android.widget.TextView) views[2], (android.widget.LinearLayout) views[10], (View) views[12],
                        (android.widget.Switch) views[4], (android.widget.Switch) views[5], (android.widget.Switch) views[6],
                        (android.widget.Switch) views[7], (android.widget.ScrollView) views[8]);
                // The binding's constructor leaves the root untagged; DataBindingUtil finds it by this tag.
                binding.setRootTag(root);
                return binding;
            });
            BINDINGS.put(R.layout.activity_setting, (component, root) -> new app.databinding.SettingActivityBinding(root, component));
            BINDINGS.put(R.layout.activity_station_register, (c, r) -> {
                ViewDataBinding binding = new app.databinding.StationRegisterBinding2(c, r,
                        r.findViewById(R.id.station_history_ex), r.findViewById(R.id.station_kana_name), r.findViewById(R.id.station_name));
                // The binding's constructor leaves the root untagged; its rebind finds it by this tag.
                binding.setRootTag(r);
                return binding;
            });
            BINDINGS.put(R.layout.activity_others_registrail_and_push_melribex, (component, root) -> new app.databinding.RegistRailPushMelribexBinding(root, component));
            BINDINGS.put(R.layout.fragment_timetable_station_list, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 24, null, app.databinding.TimetableDetailBindingImpl.sViewsWithIds);
                return new app.databinding.TimetableDetailBindingImpl(component, root, (android.widget.TextView) views[7], (View) views[2],
                        (android.widget.TextView) views[3], (android.widget.TextView) views[5], (android.widget.ImageView) views[10],
                        (jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView) views[4], (android.widget.LinearLayout) views[9],
                        (android.widget.TextView) views[6], (jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView) views[14],
                        (jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView) views[15], (android.widget.LinearLayout) views[1],
                        (android.widget.TextView) views[11], (android.widget.TextView) views[12], (android.widget.TextView) views[13],
                        (android.widget.TextView) views[18], (android.widget.TextView) views[19], (androidx.core.widget.NestedScrollView) views[16],
                        (android.widget.LinearLayout) views[17], (android.widget.TextView) views[20], (android.widget.TextView) views[21]);
            });
            BINDINGS.put(R.layout.list_item_timetable_station, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 20, null, app.databinding.EdgeItemBinding4.sViewsWithIds);
                return new app.databinding.EdgeItemBinding4(component, root, (android.widget.ImageView) views[1], (android.widget.ImageView) views[2],
                        (android.widget.ImageView) views[3], (android.widget.ImageView) views[4], (android.widget.TextView) views[5],
                        (android.widget.TextView) views[6], (android.widget.TextView) views[7], (android.widget.ImageView) views[8],
                        (android.widget.ImageView) views[9], (android.widget.TextView) views[10], (android.widget.RelativeLayout) views[11],
                        (android.widget.TextView) views[12], (android.widget.TextView) views[13], (android.widget.LinearLayout) views[17],
                        (android.widget.LinearLayout) views[18], (android.widget.LinearLayout) views[19]);
            });
            BINDINGS.put(R.layout.view_search_err, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 7, null, app.databinding.ErrorDialogBinding.sViewsWithIds);
                return new app.databinding.ErrorDialogBinding(component, root, (android.widget.Button) views[5], (android.widget.TextView) views[1],
                        (android.widget.TextView) views[2], (android.widget.LinearLayout) views[3], (android.widget.TextView) views[4],
                        (android.widget.TextView) views[6]);
            });
            BINDINGS.put(R.layout.fragment_timer_list, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 7, null, app.databinding.CountdownListBinding.viewIdMap);
                return new app.databinding.CountdownListBinding(component, root, (android.widget.LinearLayout) views[1],
                        (android.widget.TextView) views[2], (android.widget.TextView) views[3], (android.widget.TextView) views[4],
                        (android.widget.LinearLayout) views[5]);
            });
            BINDINGS.put(R.layout.fragment_timetable_tab, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 7, null, app.databinding.SearchBarBinding.sViewsWithIds);
                return new app.databinding.SearchBarBinding(component, root, (android.widget.EditText) views[3], (android.widget.ImageView) views[2],
                        (com.google.android.material.tabs.TabLayout) views[1], (androidx.viewpager.widget.ViewPager) views[5], (View) views[6]);
            });
            BINDINGS.put(R.layout.fragment_melribex_tab, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 3, null, app.databinding.TabPagerBindingImpl.sViewsWithIds);
                return new app.databinding.TabPagerBindingImpl(component, root, (com.google.android.material.tabs.TabLayout) views[1],
                        (androidx.viewpager.widget.ViewPager) views[2]);
            });
            BINDINGS.put(R.layout.activity_on_boarding, (component, root) -> new app.databinding.OnBoardingBinding2(root, component));
            BINDINGS.put(R.layout.fragment_timetable_top, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 18, null, app.databinding.AroundStationBinding.viewIds);
                return new app.databinding.AroundStationBinding(component, root, (android.widget.RelativeLayout) views[16],
                        (jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar) views[4],
                        (jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar) views[8], (android.widget.ImageView) views[11],
                        (android.widget.ImageView) views[7], (android.widget.Button) views[3], (android.widget.TextView) views[2],
                        (android.widget.LinearLayout) views[10], (androidx.recyclerview.widget.RecyclerView) views[6],
                        (android.widget.LinearLayout) views[12], (android.widget.ProgressBar) views[5], (android.widget.ProgressBar) views[9],
                        (android.widget.TextView) views[14], (android.widget.TextView) views[15], (android.widget.ImageView) views[13]);
            });
            BINDINGS.put(R.layout.fragment_melribex_area_list, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 2, null, app.databinding.MelribexAreaBindingImpl.viewIdMap);
                return new app.databinding.MelribexAreaBindingImpl(component, root, (android.widget.LinearLayout) views[1]);
            });
            BINDINGS.put(R.layout.fragment_melribex_detail, (component, root) -> new app.databinding.MelribexDetailBindingImpl(root, component));
            BINDINGS.put(R.layout.fragment_stationinfo_list, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 15, null, app.databinding.StationListBinding.sViewsWithIds);
                return new app.databinding.StationListBinding(component, root, (android.widget.LinearLayout) views[6],
                        (android.widget.LinearLayout) views[7], (View) views[3], (View) views[4], (View) views[5],
                        (android.widget.LinearLayout) views[11], (android.widget.LinearLayout) views[13], (View) views[12], (View) views[14]);
            });
            BINDINGS.put(R.layout.fragment_search_history_list, (component, root) -> new app.databinding.MyPageHistoryBinding(root, component));
            BINDINGS.put(R.layout.activity_input, (component, root) -> new app.databinding.InputTabBinding(root, component));
            BINDINGS.put(R.layout.view_input_suggest, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 5, app.databinding.SuggestInputBinding.sIncludes,
                        app.databinding.SuggestInputBinding.sViewsWithIds);
                return new app.databinding.SuggestInputBinding(component, root,
                        (jp.co.weltalin.android.apps.transit.ui.compose.suggest.InputSuggestAnchor) views[3],
                        (app.databinding.TextPairBinding) views[1],
                        (jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView) views[4], (android.widget.LinearLayout) views[0]);
            });
            BINDINGS.put(R.layout.view_my_spot_list, (component, root) -> new app.databinding.InputListItemBinding5(root, component));
            BINDINGS.put(R.layout.view_input_list_item_image, (c, r) -> {
                ViewDataBinding binding = new app.databinding.InputImageItemBinding(c, r, r.findViewById(R.id.label_text),
                        r.findViewById(R.id.icon_image), r.findViewById(R.id.left_layout), r.findViewById(R.id.arrow_image),
                        r.findViewById(R.id.middle_layout), r.findViewById(R.id.bottom_layout), r.findViewById(R.id.action_button),
                        (android.widget.LinearLayout) r);
                // The binding's constructor leaves the root untagged; its posted rebind finds it by this tag.
                binding.setRootTag(r);
                return binding;
            });
            BINDINGS.put(R.layout.dialog_time_select, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 7, null, app.databinding.NumberPickerDialogBinding.sViewsWithIds);
                return new app.databinding.NumberPickerDialogBinding(component, root, (android.widget.TextView) views[5],
                        (android.widget.TextView) views[6], (android.widget.NumberPicker) views[1], (android.widget.NumberPicker) views[2]);
            });
            BINDINGS.put(R.layout.radio_group_home, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 9, null, app.databinding.MelribexHomeBinding.sViewIds);
                return new app.databinding.MelribexHomeBinding(component, root, (android.widget.RadioButton) views[4],
                        (android.widget.RadioButton) views[7], (android.widget.RadioGroup) views[3], (android.widget.LinearLayout) views[2],
                        (androidx.coordinatorlayout.widget.CoordinatorLayout) views[1], (android.widget.RadioButton) views[5],
                        (android.widget.RadioButton) views[6], (android.widget.RadioButton) views[8]);
            });
            BINDINGS.put(R.layout.fragment_search_result_detour, (component, root) -> new app.databinding.NaviPushBindingImpl(root, component));
            BINDINGS.put(R.layout.list_item_detour_melribex, (c, r) -> new app.databinding.RailInfoSwitchBinding(c, r,
                    r.findViewById(R.id.check_line), r.findViewById(R.id.info_line), r.findViewById(R.id.only_applicable_switch), r.findViewById(R.id.label)));
            BINDINGS.put(R.layout.list_item_detour_melribex_info, (c, r) -> new app.databinding.MelriBexStatusBindingImpl(c, r,
                    r.findViewById(R.id.impact_range_text), r.findViewById(R.id.status_icon), r.findViewById(R.id.arrow_icon),
                    r.findViewById(R.id.status_text), r.findViewById(R.id.message_text), r.findViewById(R.id.click_area)));
            BINDINGS.put(R.layout.fragment_spot_top_list, (component, root) -> new app.databinding.SpotGettingBinding2(root, component));
            BINDINGS.put(R.layout.fragment_timetable_memo_list, (c, r) -> new app.databinding.MyTimetableBindingImpl(c, r,
                    r.findViewById(R.id.memo_loading), r.findViewById(R.id.mypage_loading_text), r.findViewById(R.id.login_button),
                    r.findViewById(R.id.mypage_layout), r.findViewById(R.id.my_timetable_sync_bar), r.findViewById(R.id.pr_image),
                    r.findViewById(R.id.reload_button), r.findViewById(R.id.refresh_layout), r.findViewById(R.id.timetable_memo_list)));
            BINDINGS.put(R.layout.fragment_melribex_rail_list, (c, r) -> new app.databinding.MelriBexBinding5(r,
                    r.findViewById(R.id.melribex_rail_list), r.findViewById(R.id.melribex_no_area), c));
            BINDINGS.put(R.layout.fragment_melribex_input, (c, r) -> new app.databinding.LandmarkListBinding(c, r, r.findViewById(R.id.anchor_area),
                    r.findViewById(R.id.railList), r.findViewById(R.id.scrollView), r.findViewById(R.id.textView1),
                    r.findViewById(R.id.textView2), r.findViewById(R.id.textView3)));
            BINDINGS.put(R.layout.activity_walk_navi, (c, r) -> new app.databinding.NaviViewBinding(c, r,
                    r.findViewById(R.id.finished_notification), r.findViewById(R.id.navi_view)));
            BINDINGS.put(R.layout.activity_walk_route, (c, r) -> new app.databinding.WalkRouteBinding2(c, r,
                    r.findViewById(R.id.route_view), r.findViewById(R.id.button)));
            BINDINGS.put(R.layout.fragment_arrival_bus_stop_list, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 10, app.databinding.BusStopSearchBinding.includedLayouts,
                        app.databinding.BusStopSearchBinding.viewIds);
                return new app.databinding.BusStopSearchBinding(component, root,
                        (jp.co.weltalin.android.apps.transit.ui.view.timetable.AutoCompleteFilteringTextView) views[7],
                        (android.widget.RelativeLayout) views[1], (android.widget.TextView) views[6], (android.widget.TextView) views[9],
                        (app.databinding.RadioGroupHomeBinding) views[3],
                        (jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView) views[8], (android.widget.TextView) views[5],
                        (View) views[2]);
            });
            BINDINGS.put(R.layout.view_fare_module_fare_item, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 19, null, app.databinding.FareItemBinding.VIEW_IDS);
                return new app.databinding.FareItemBinding(component, root, (android.widget.Space) views[16], (View) views[1],
                        (android.widget.TextView) views[4], (android.widget.TextView) views[17], (android.widget.TextView) views[2],
                        (android.widget.TextView) views[3], (androidx.constraintlayout.widget.ConstraintLayout) views[0],
                        (android.widget.TextView) views[7], (android.widget.LinearLayout) views[5], (android.widget.TextView) views[6]);
            });
            BINDINGS.put(R.layout.item_station_info_detail_simple, (c, r) -> new app.databinding.StationInfoDetailBinding3(c, r,
                    r.findViewById(R.id.station_info_detail_description), r.findViewById(R.id.station_info_detail_title)));
            BINDINGS.put(R.layout.view_station_info_header_view, (c, r) -> new app.databinding.StationHeaderBinding2(c, r,
                    r.findViewById(R.id.station_header_register_button), r.findViewById(R.id.station_header_root_button),
                    r.findViewById(R.id.station_header_share_button), r.findViewById(R.id.station_header_timetable_button),
                    r.findViewById(R.id.station_header_unregister_button), r.findViewById(R.id.station_name),
                    r.findViewById(R.id.station_name_kana), r.findViewById(R.id.timetable_popup)));
            BINDINGS.put(R.layout.list_item_rail, (component, root) -> new app.databinding.RailIconBinding(root, component));
            BINDINGS.put(R.layout.item_station_info_detail_list, (c, r) -> new app.databinding.StationInfoListBinding(r,
                    r.findViewById(R.id.station_info_detail_list), r.findViewById(R.id.station_info_detail_title), c));
            BINDINGS.put(R.layout.view_taxi, (component, root) -> new app.databinding.TaxiFareBinding(root, component));
            BINDINGS.put(R.layout.view_taxi_item, (component, root) -> {
                Object[] views = ViewDataBinding.mapBindings(component, root, 6, null, app.databinding.TaxiBinding.sViewsWithIds);
                return new app.databinding.TaxiBinding(component, root, (android.widget.LinearLayout) views[2],
                        (android.widget.TextView) views[1], (android.widget.Button) views[3],
                        (android.widget.LinearLayout) views[4], (android.widget.TextView) views[5]);
            });
            BINDINGS.put(R.layout.setting_address_item, (c, r) -> new app.databinding.SettingAddressBinding(c, r,
                    r.findViewById(R.id.label), r.findViewById(R.id.value), r.findViewById(R.id.icon),
                    r.findViewById(R.id.subtitle), r.findViewById(R.id.detail)));
            BINDINGS.put(R.layout.list_item_nearest_station, (component, root) -> new app.databinding.SingleTextBinding5(component, root,
                    (android.widget.TextView) root));
            BINDINGS.put(R.layout.fragment_poiend, (component, root) -> new databinding.FragmentPoiendBinding(component, root));
            BINDINGS.put(R.layout.fragment_poiend_header, (component, root) -> new databinding.PoiEndHeaderBinding(component, root));
            BINDINGS.put(R.layout.layout_error_case, (component, root) -> new databinding.PoiEndErrorBinding(component, root));
            BINDINGS.put(R.layout.general_poi_reservation_dialog_bottom_sheet,
                    (component, root) -> new databinding.GeneralPoiReservationDialogBottomSheetBinding(component, root));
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

        /**
         * Tags are "layout/<name>_0"; the id is R.layout.<name> when this mapper binds that layout.
         */
        @Override
        public int getLayoutId(String tag) {
            if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
                return 0;
            }
            try {
                int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
                return BINDINGS.get(layoutId) == null ? 0 : layoutId;
            } catch (ReflectiveOperationException e) {
                return 0;
            }
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
