package binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import jp.co.weltalin.android.apps.transit.R

/**
 * Views of the overview tab's basic-info rows: each layout below holds the ones its row shows (the others
 * are null): an icon, a text, a sub text, an action text and a container of per-entry lines.
 */
open class PlaceRowBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val icon: ImageView? = root.findViewById(R.id.icon)
    val textView: TextView? = root.findViewById(R.id.text_view)
    val subTextView: TextView? = root.findViewById(R.id.sub_text_view)
    val actionText: TextView? = root.findViewById(R.id.action_text)
    val container: LinearLayout? = root.findViewById(R.id.container)
}

/** Binds view_item_poi_end_overview_title. */
class ViewItemPoiEndOverviewTitleBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_icon_title. */
class ViewItemPoiEndOverviewFacilityIconTitleBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_expandable_parent. */
class ViewItemPoiEndOverviewFacilityExpandableParentBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_description. */
class ViewItemPoiEndOverviewFacilityDescriptionBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_open_date. */
class ViewItemPoiEndOverviewFacilityOpenDateBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_recommend_keyword. */
class ViewItemPoiEndOverviewFacilityRecommendKeywordBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_notice_card. */
class ViewItemPoiEndOverviewFacilityNoticeCardBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_access_info. */
class ViewItemPoiEndOverviewFacilityAccessInfoBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_business_hour_child. */
class ViewItemPoiEndOverviewFacilityBusinessHourChildBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_payment_mean_child. */
class ViewItemPoiEndOverviewFacilityPaymentMeanChildBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_seat_info_child. */
class ViewItemPoiEndOverviewFacilitySeatInfoChildBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_business_hour_text. */
class ViewItemPoiEndOverviewFacilityBusinessHourTextBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_ev_charge_spot_child. */
class ViewItemPoiEndOverviewFacilityEvChargeSpotChildBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_subsection. */
class ViewItemPoiEndOverviewFacilitySubsectionBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_additional_comment. */
class ViewItemPoiEndOverviewFacilityAdditionalCommentBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_external_link. */
class ViewItemPoiEndOverviewFacilityExternalLinkBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_cms_nudge. */
class ViewItemPoiEndOverviewFacilityCmsNudgeBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_notice. */
class ViewItemPoiEndOverviewFacilityNoticeBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_facility_flexbox_child. */
class ViewItemPoiEndOverviewFacilityFlexboxChildBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds view_item_poi_end_overview_jaf_section. */
class ViewItemPoiEndOverviewJafSectionBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)

/** Binds item_poi_end_menu_owner. */
class ItemPoiEndMenuOwnerBinding(root: View, component: DataBindingComponent?) : PlaceRowBinding(root, component)
