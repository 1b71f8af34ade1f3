package binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * The place module's bindings that its mapper (jp.co.weltalin.android.maps.place.DataBinderMapperImpl)
 * creates for its layouts and that no screen in the build reads views from: each binds its layout's root
 * alone. A screen that reads a layout's views gets its own binding class instead.
 */
open class PlaceLayoutBinding(root: View, component: DataBindingComponent?) : ViewDataBinding(component, root, 0) {
    override fun executeBindings() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}
}


/** Binds bottomsheet_poi_end_sanity_description. */
class BottomsheetPoiEndSanityDescriptionBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds bottomsheet_rollable_list. */
class BottomsheetRollableListBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds bottomsheet_text. */
class BottomsheetTextBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds dialog_base_list_bottom_sheet. */
class DialogBaseListBottomSheetBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds dialog_common. */
class DialogCommonBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds fragment_media_viewer_base. */
class FragmentMediaViewerBaseBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds fragment_media_viewer_pager. */
class FragmentMediaViewerPagerBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds fragment_photo_page. */
class FragmentPhotoPageBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds fragment_poi_end_menu. */
class FragmentPoiEndMenuBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)


/** Binds fragment_poi_end_product. */
class FragmentPoiEndProductBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds fragment_poiend. */
class FragmentPoiendBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds fragment_poiend_header. */
class FragmentPoiendHeaderBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds fragment_video_page. */
class FragmentVideoPageBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds general_poi_reservation_dialog_bottom_sheet. */
class GeneralPoiReservationDialogBottomSheetBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_beauty_designer_profile. */
class ItemBeautyDesignerProfileBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_beauty_designer_sub_info. */
class ItemBeautyDesignerSubInfoBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_beauty_style_tab_empty_result. */
class ItemBeautyStyleTabEmptyResultBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_beauty_stylist_style_card. */
class ItemBeautyStylistStyleCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_beauty_stylist_style_card_section. */
class ItemBeautyStylistStyleCardSectionBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_calendar_day. */
class ItemCalendarDayBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_calendar_empty_day. */
class ItemCalendarEmptyDayBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_calendar_month. */
class ItemCalendarMonthBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_dialog_check_list. */
class ItemDialogCheckListBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_error_load_more. */
class ItemErrorLoadMoreBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_full_loading. */
class ItemFullLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_loading. */
class ItemLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_end_control. */
class ItemMenuEndControlBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_end_header. */
class ItemMenuEndHeaderBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_end_header_media. */
class ItemMenuEndHeaderMediaBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_end_other_menu. */
class ItemMenuEndOtherMenuBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_end_other_menu_inner. */
class ItemMenuEndOtherMenuInnerBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_end_review. */
class ItemMenuEndReviewBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_end_review_load_more. */
class ItemMenuEndReviewLoadMoreBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_end_review_media. */
class ItemMenuEndReviewMediaBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_end_source. */
class ItemMenuEndSourceBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_menu_owner_load_more. */
class ItemMenuOwnerLoadMoreBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_beauty_designer. */
class ItemPoiEndBeautyDesignerBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_beauty_menu_card. */
class ItemPoiEndBeautyMenuCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_beauty_menu_header. */
class ItemPoiEndBeautyMenuHeaderBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_beauty_menu_section. */
class ItemPoiEndBeautyMenuSectionBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_beauty_menu_tag. */
class ItemPoiEndBeautyMenuTagBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_beauty_style_card. */
class ItemPoiEndBeautyStyleCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_beauty_style_tab_filter. */
class ItemPoiEndBeautyStyleTabFilterBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_beauty_style_tab_filter_reset. */
class ItemPoiEndBeautyStyleTabFilterResetBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_course_header. */
class ItemPoiEndCourseHeaderBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_course_menu. */
class ItemPoiEndCourseMenuBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_course_skeleton. */
class ItemPoiEndCourseSkeletonBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_menu. */
class ItemPoiEndMenuBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_menu_book. */
class ItemPoiEndMenuBookBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_menu_course_empty. */
class ItemPoiEndMenuCourseEmptyBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_menu_list. */
class ItemPoiEndMenuListBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_menu_owner_title. */
class ItemPoiEndMenuOwnerTitleBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_menu_source. */
class ItemPoiEndMenuSourceBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_menu_tile. */
class ItemPoiEndMenuTileBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_notice. */
class ItemPoiEndNoticeBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_photo_tab_category. */
class ItemPoiEndPhotoTabCategoryBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_photo_tab_photo. */
class ItemPoiEndPhotoTabPhotoBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_photo_tab_photo_header. */
class ItemPoiEndPhotoTabPhotoHeaderBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_review_card. */
class ItemPoiEndReviewCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_review_card_image. */
class ItemPoiEndReviewCardImageBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_review_graph. */
class ItemPoiEndReviewGraphBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_review_rating. */
class ItemPoiEndReviewRatingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_review_recommendation_point. */
class ItemPoiEndReviewRecommendationPointBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poi_end_review_sort. */
class ItemPoiEndReviewSortBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poiend_floating_actions. */
class ItemPoiendFloatingActionsBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poiend_header_actions. */
class ItemPoiendHeaderActionsBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poiend_header_photo. */
class ItemPoiendHeaderPhotoBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_poiend_header_photo_more. */
class ItemPoiendHeaderPhotoMoreBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_rollable_view. */
class ItemRollableViewBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_style_end_attr. */
class ItemStyleEndAttrBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_style_end_detail. */
class ItemStyleEndDetailBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_style_end_info. */
class ItemStyleEndInfoBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_style_end_media. */
class ItemStyleEndMediaBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_style_end_other_stylist. */
class ItemStyleEndOtherStylistBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_style_end_other_styllist_card. */
class ItemStyleEndOtherStyllistCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_style_end_stylist_info. */
class ItemStyleEndStylistInfoBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds item_text_list_bottomsheet. */
class ItemTextListBottomsheetBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds layout_error_case. */
class LayoutErrorCaseBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds layout_full_loading_with_back. */
class LayoutFullLoadingWithBackBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds layout_poi_end_keyword_graph. */
class LayoutPoiEndKeywordGraphBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds review_popup_menu. */
class ReviewPopupMenuBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds snack_bar_place. */
class SnackBarPlaceBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_coupon. */
class ViewItemPoiEndCouponBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_coupon_group. */
class ViewItemPoiEndCouponGroupBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_coupon_read_more. */
class ViewItemPoiEndCouponReadMoreBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_coupon_total_count. */
class ViewItemPoiEndCouponTotalCountBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_add_button. */
class ViewItemPoiEndOverviewAddButtonBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_beauty_menu_card. */
class ViewItemPoiEndOverviewBeautyMenuCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_beauty_style_card. */
class ViewItemPoiEndOverviewBeautyStyleCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_beauty_style_loading. */
class ViewItemPoiEndOverviewBeautyStyleLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_beauty_stylist_card. */
class ViewItemPoiEndOverviewBeautyStylistCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_beauty_stylist_loading. */
class ViewItemPoiEndOverviewBeautyStylistLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_coupon_pager. */
class ViewItemPoiEndOverviewCouponPagerBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_facility_business_hour_cell. */
class ViewItemPoiEndOverviewFacilityBusinessHourCellBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_facility_data_source. */
class ViewItemPoiEndOverviewFacilityDataSourceBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_facility_ev_charge_spot_child_item. */
class ViewItemPoiEndOverviewFacilityEvChargeSpotChildItemBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_facility_external_link_child. */
class ViewItemPoiEndOverviewFacilityExternalLinkChildBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_facility_operation_time. */
class ViewItemPoiEndOverviewFacilityOperationTimeBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_jaf_discount_detail. */
class ViewItemPoiEndOverviewJafDiscountDetailBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_leaflet. */
class ViewItemPoiEndOverviewLeafletBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_leaflet_content. */
class ViewItemPoiEndOverviewLeafletContentBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_line. */
class ViewItemPoiEndOverviewLineBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_margin_line. */
class ViewItemPoiEndOverviewMarginLineBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_medical. */
class ViewItemPoiEndOverviewMedicalBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_medical_time. */
class ViewItemPoiEndOverviewMedicalTimeBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_menu_book_image. */
class ViewItemPoiEndOverviewMenuBookImageBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_menu_book_loading. */
class ViewItemPoiEndOverviewMenuBookLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_menu_owner_list. */
class ViewItemPoiEndOverviewMenuOwnerListBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_menu_sub_title. */
class ViewItemPoiEndOverviewMenuSubTitleBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_menu_user_grid. */
class ViewItemPoiEndOverviewMenuUserGridBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_menu_user_list. */
class ViewItemPoiEndOverviewMenuUserListBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_menu_user_loading. */
class ViewItemPoiEndOverviewMenuUserLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_photo. */
class ViewItemPoiEndOverviewPhotoBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_photo_grid. */
class ViewItemPoiEndOverviewPhotoGridBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_photo_loading. */
class ViewItemPoiEndOverviewPhotoLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_plan_loading. */
class ViewItemPoiEndOverviewPlanLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_product_list. */
class ViewItemPoiEndOverviewProductListBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_provider. */
class ViewItemPoiEndOverviewProviderBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_recommended_poi_list. */
class ViewItemPoiEndOverviewRecommendedPoiListBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_recommended_poi_loading. */
class ViewItemPoiEndOverviewRecommendedPoiLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_reservation. */
class ViewItemPoiEndOverviewReservationBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_reservation_day. */
class ViewItemPoiEndOverviewReservationDayBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_reservation_loading. */
class ViewItemPoiEndOverviewReservationLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_review_card_image. */
class ViewItemPoiEndOverviewReviewCardImageBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_review_card_image_loading. */
class ViewItemPoiEndOverviewReviewCardImageLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_review_card_video. */
class ViewItemPoiEndOverviewReviewCardVideoBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_review_keyword_graph. */
class ViewItemPoiEndOverviewReviewKeywordGraphBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_review_loading. */
class ViewItemPoiEndOverviewReviewLoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_review_rating. */
class ViewItemPoiEndOverviewReviewRatingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_overview_space. */
class ViewItemPoiEndOverviewSpaceBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_product_list. */
class ViewItemPoiEndProductListBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)

/** Binds view_item_poi_end_reservation_bottomsheet. */
class ViewItemPoiEndReservationBottomsheetBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component)
