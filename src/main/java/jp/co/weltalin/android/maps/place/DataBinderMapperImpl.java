/*
 * Resolves a layout resource id plus an inflated root view into the matching data binding object,
 * and answers two reverse lookups. getLayoutId turns a root view's tag string into an R.layout id
 * through InnerLayoutIdLookup. getDataBinder turns that R.layout id into a local id from 1 to 184
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag against the one string that layout
 * owns, and constructs that layout's binding class. convertBrIdToString names bindable property
 * ids from InnerBrLookup, and collectDependencies supplies one further mapper. All state sits in
 * static tables that static initializers fill and that the code here only reads afterwards.
 */
package jp.co.weltalin.android.maps.place;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import binding.FragmentPoiEndBeautyDesignerTabBinding;
import binding.FragmentVideoPageBinding;
import binding.ItemPoiEndMenuOwnerTitleBinding;
import binding.ItemPoiendFloatingActionsBinding;
import binding.LayoutErrorCaseBinding;
import binding.ViewItemPoiEndOverviewBeautyStylistCardBinding;
import binding.ViewItemPoiEndOverviewFacilityDescriptionBinding;
import binding.ItemMenuEndControlBinding;
import binding.ItemPoiEndBeautyMenuSectionBinding;
import binding.ViewItemPoiEndOverviewFacilitySeatInfoChildBinding;
import binding.BaseTooltipBinding;
import binding.ViewItemPoiEndOverviewMenuOwnerListBinding;
import binding.ViewItemPoiEndOverviewPlanLocoCardBinding;
import binding.ViewItemPoiEndOverviewReviewCardImageLoadingBinding;
import binding.FragmentPoiEndBeautyMenuBinding;
import binding.GeneralPoiReservationDialogBottomSheetBinding;
import binding.ItemPoiEndMenuSourceBinding;
import binding.ItemPoiendHeaderActionsBinding;
import binding.LayoutFullLoadingWithBackBinding;
import binding.ViewItemPoiEndOverviewBeautyStylistLoadingBinding;
import binding.ViewItemPoiEndOverviewFacilityEvChargeSpotChildBinding;
import binding.BottomsheetCalendarPickerBinding;
import binding.ItemMenuEndHeaderBinding;
import binding.ItemPoiEndBeautyMenuTagBinding;
import binding.ViewItemPoiEndOverviewFacilitySubsectionBinding;
import binding.ViewItemPoiEndOverviewMenuSubTitleBinding;
import binding.ViewItemPoiEndOverviewPlanSettingBinding;
import binding.ViewItemPoiEndOverviewReviewCardVideoBinding;
import binding.FragmentPoiEndBeautyStyleBinding;
import binding.ItemBeautyDesignerProfileBinding;
import binding.ItemPoiEndMenuTileBinding;
import binding.ItemPoiendHeaderPhotoBinding;
import binding.LayoutPoiEndKeywordGraphBinding;
import binding.ViewItemPoiEndOverviewCouponBinding;
import binding.ViewItemPoiEndOverviewFacilityEvChargeSpotChildItemBinding;
import binding.BottomsheetPoiEndSanityDescriptionBinding;
import binding.ItemMenuEndHeaderMediaBinding;
import binding.ItemPoiEndBeautyStyleCardBinding;
import binding.ViewItemPoiEndOverviewJafDiscountDetailBinding;
import binding.ViewItemPoiEndOverviewMenuUserGridBinding;
import binding.ViewItemPoiEndOverviewProductListBinding;
import binding.ViewItemPoiEndOverviewReviewKeywordGraphBinding;
import binding.FragmentPoiEndCouponBinding2;
import binding.ItemBeautyDesignerSubInfoBinding;
import binding.ItemPoiEndNoticeBinding;
import binding.ItemPoiendHeaderPhotoMoreBinding;
import binding.ReviewPopupMenuBinding;
import binding.ViewItemPoiEndOverviewCouponPagerBinding;
import binding.ViewItemPoiEndOverviewFacilityExpandableParentBinding;
import binding.BottomsheetRollableListBinding;
import binding.ItemBeautyStyleTabEmptyResultBinding;
import binding.ItemMenuEndOtherMenuBinding;
import binding.ItemPoiEndBeautyStyleTabFilterBinding;
import binding.ViewItemPoiEndOverviewJafSectionBinding;
import binding.ViewItemPoiEndOverviewMenuUserListBinding;
import binding.ViewItemPoiEndOverviewProviderBinding;
import binding.ViewItemPoiEndOverviewReviewLoadingBinding;
import binding.FragmentPoiEndMenuBinding;
import binding.ItemPoiEndPhotoTabCategoryBinding;
import binding.ItemRollableViewBinding;
import binding.SnackBarPlaceBinding;
import binding.ViewItemPoiEndOverviewCouponSeeAllBinding;
import binding.ViewItemPoiEndOverviewFacilityExternalLinkBinding;
import binding.ItemBeautyStylistStyleCardBinding;
import binding.ItemMenuEndOtherMenuInnerBinding;
import binding.ItemPoiEndBeautyStyleTabFilterResetBinding;
import binding.ViewItemPoiEndOverviewLeafletBinding;
import binding.BottomsheetTextBinding;
import binding.ViewItemPoiEndOverviewMenuUserLoadingBinding;
import binding.ViewItemPoiEndOverviewReadMoreBinding;
import binding.ViewItemPoiEndOverviewReviewRatingBinding;
import binding.FragmentPoiEndNoticeBinding2;
import binding.ItemPoiEndPhotoTabPhotoBinding;
import binding.ItemStyleEndAttrBinding;
import binding.ViewItemPoiEndCouponBinding;
import binding.ViewItemPoiEndOverviewCouponTitleBinding;
import binding.ViewItemPoiEndOverviewFacilityExternalLinkChildBinding;
import binding.ItemBeautyStylistStyleCardSectionBinding;
import binding.ItemMenuEndReviewBinding;
import binding.ItemPoiEndCourseHeaderBinding;
import binding.ViewItemPoiEndOverviewLeafletContentBinding;
import binding.DialogBaseListBottomSheetBinding;
import binding.ViewItemPoiEndOverviewPhotoBinding;
import binding.ViewItemPoiEndOverviewRecommendedPoiBinding;
import binding.ViewItemPoiEndOverviewReviewWriteEmptyGuideBinding;
import binding.FragmentPoiEndOverviewBinding;
import binding.ItemPoiEndPhotoTabPhotoHeaderBinding;
import binding.ItemStyleEndDetailBinding;
import binding.ViewItemPoiEndCouponGroupBinding;
import binding.ViewItemPoiEndOverviewFacilityAccessInfoBinding;
import binding.ViewItemPoiEndOverviewFacilityFlexboxChildBinding;
import binding.ItemCalendarDayBinding;
import binding.ItemMenuEndReviewLoadMoreBinding;
import binding.ItemPoiEndCourseMenuBinding;
import binding.ViewItemPoiEndOverviewLineBinding;
import binding.DialogCheckListBinding;
import binding.ViewItemPoiEndOverviewPhotoGridBinding;
import binding.ViewItemPoiEndOverviewRecommendedPoiListBinding;
import binding.ViewItemPoiEndOverviewSpaceBinding;
import binding.FragmentPoiEndPhotoTabBinding;
import binding.ItemPoiEndReviewCardBinding;
import binding.ItemStyleEndInfoBinding;
import binding.ViewItemPoiEndCouponReadMoreBinding;
import binding.ViewItemPoiEndOverviewFacilityAdditionalCommentBinding;
import binding.ViewItemPoiEndOverviewFacilityIconTitleBinding;
import binding.DialogCommonBinding;
import binding.ItemCalendarEmptyDayBinding;
import binding.ItemMenuEndReviewMediaBinding;
import binding.ItemPoiEndCourseSkeletonBinding;
import binding.ViewItemPoiEndOverviewMarginLineBinding;
import binding.ViewItemPoiEndOverviewPhotoLoadingBinding;
import binding.ViewItemPoiEndOverviewRecommendedPoiLoadingBinding;
import binding.ViewItemPoiEndOverviewTitleBinding;
import binding.FragmentPoiEndProductBinding;
import binding.ItemPoiEndMenuBinding;
import binding.ItemPoiEndReviewCardImageBinding;
import binding.ItemStyleEndMediaBinding;
import binding.ViewItemPoiEndCouponTotalCountBinding;
import binding.ViewItemPoiEndOverviewFacilityBusinessHourCellBinding;
import binding.ViewItemPoiEndOverviewFacilityNoticeBinding;
import binding.FragmentBeautyDesignerEndBinding;
import binding.ItemCalendarMonthBinding;
import binding.ItemMenuEndSourceBinding;
import binding.ViewItemPoiEndOverviewMedicalBinding;
import binding.ViewItemPoiEndOverviewPlanEmptyBinding;
import binding.ViewItemPoiEndOverviewReservationBinding;
import binding.ViewItemPoiEndOverviewWebCongestionForecastBinding;
import binding.FragmentPoiEndReviewTabBinding;
import binding.ItemPoiEndMenuBookBinding;
import binding.ItemPoiEndReviewGraphBinding;
import binding.ItemStyleEndOtherStylistBinding;
import binding.ViewItemPoiEndOverviewAddButtonBinding;
import binding.ViewItemPoiEndOverviewFacilityBusinessHourChildBinding;
import binding.ViewItemPoiEndOverviewFacilityNoticeCardBinding;
import binding.FragmentMediaViewerBaseBinding;
import binding.ItemDialogCheckListBinding;
import binding.ItemMenuOwnerLoadMoreBinding;
import binding.ViewItemPoiEndOverviewMedicalTimeBinding;
import binding.ViewItemPoiEndOverviewPlanErrorBinding;
import binding.ViewItemPoiEndOverviewReservationDayBinding;
import binding.ViewItemPoiEndProductListBinding;
import binding.FragmentPoiendBinding;
import binding.ItemPoiEndMenuCourseEmptyBinding;
import binding.ItemPoiEndReviewRatingBinding;
import binding.ItemStyleEndOtherStyllistCardBinding;
import binding.ViewItemPoiEndOverviewBeautyMenuCardBinding;
import binding.ViewItemPoiEndOverviewFacilityBusinessHourTextBinding;
import binding.ViewItemPoiEndOverviewFacilityOpenDateBinding;
import binding.FragmentMediaViewerPagerBinding;
import binding.ItemErrorLoadMoreBinding;
import binding.ItemPoiEndBeautyDesignerBinding;
import binding.ViewItemPoiEndOverviewFacilityOperationTimeBinding;
import binding.ViewItemPoiEndOverviewMenuBookBinding;
import binding.ViewItemPoiEndOverviewPlanIkkyuCardBinding;
import binding.ViewItemPoiEndOverviewReservationLoadingBinding;
import binding.ViewItemPoiEndReservationBottomsheetBinding;
import binding.FragmentPoiendHeaderBinding;
import binding.ItemPoiEndMenuListBinding;
import binding.ItemPoiEndReviewRecommendationPointBinding;
import binding.ItemStyleEndStylistInfoBinding;
import binding.ViewItemPoiEndOverviewBeautyStyleCardBinding;
import binding.ViewItemPoiEndOverviewFacilityCmsNudgeBinding;
import binding.FragmentMenuEndBinding;
import binding.ItemFullLoadingBinding;
import binding.ItemPoiEndBeautyMenuCardBinding;
import binding.ViewItemPoiEndOverviewFacilityPaymentMeanChildBinding;
import binding.ViewItemPoiEndOverviewMenuBookImageBinding;
import binding.ViewItemPoiEndOverviewPlanIkkyuSearchBinding;
import binding.ViewItemPoiEndOverviewReviewCardBinding;
import binding.ViewPlaceRatingbarBinding;
import binding.FragmentStyleEndBinding;
import binding.ItemPoiEndMenuOwnerBinding;
import binding.ItemPoiEndReviewSortBinding;
import binding.ItemTextListBottomsheetBinding;
import binding.ViewItemPoiEndOverviewBeautyStyleLoadingBinding;
import binding.ViewItemPoiEndOverviewFacilityDataSourceBinding;
import binding.FragmentPhotoPageBinding;
import binding.ItemLoadingBinding;
import binding.ItemPoiEndBeautyMenuHeaderBinding;
import binding.ViewItemPoiEndOverviewFacilityRecommendKeywordBinding;
import binding.ViewItemPoiEndOverviewMenuBookLoadingBinding;
import binding.ViewItemPoiEndOverviewPlanLoadingBinding;
import binding.ViewItemPoiEndOverviewReviewCardImageBinding;
import binding.ViewRatingLayoutBinding;

/**
 * Each layout is known under three keys that must stay in step: its R.layout id, a private LAYOUT_
 * constant, and its root tag "layout/<name>_0". A layout gets a binding only if it has a constant,
 * a put in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder and a put in
 * InnerLayoutIdLookup. Without the lookup put, getDataBinder returns null at once. Without the
 * case, control falls past the switch to null. Without the tag put, getLayoutId returns 0 for that
 * layout's tag.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because getDataBinder treats a looked-up value of 0 as a layout
   * it does not own. A constant of 0 could never reach its case.
   */
  private static final int LAYOUT_BASETOOLTIP = 1;
  /**
   * The constants run from 1 to 184 with no gaps, in ascending character order of the layout file
   * names. The put block and the switch list them in the same order, so the three lists can be
   * compared entry by entry. Lookups rely only on each value being distinct and positive, not on
   * the order.
   */
  private static final int LAYOUT_BOTTOMSHEETCALENDARPICKER = 2;
  private static final int LAYOUT_BOTTOMSHEETPOIENDSANITYDESCRIPTION = 3;
  private static final int LAYOUT_BOTTOMSHEETROLLABLELIST = 4;
  private static final int LAYOUT_BOTTOMSHEETTEXT = 5;
  /**
   * Ids 6 to 8 cover the three dialog_ layouts. dialog_check_list here and item_dialog_check_list
   * at 37 are separate layouts with separate tags and binding classes.
   */
  private static final int LAYOUT_DIALOGBASELISTBOTTOMSHEET = 6;
  private static final int LAYOUT_DIALOGCHECKLIST = 7;
  private static final int LAYOUT_DIALOGCOMMON = 8;
  /**
   * Ids 9 to 27 are the 19 fragment_ layouts. Their binding class names follow the layout names,
   * except at 17, 19 and 20, noted below.
   */
  private static final int LAYOUT_FRAGMENTBEAUTYDESIGNEREND = 9;
  private static final int LAYOUT_FRAGMENTMEDIAVIEWERBASE = 10;
  private static final int LAYOUT_FRAGMENTMEDIAVIEWERPAGER = 11;
  private static final int LAYOUT_FRAGMENTMENUEND = 12;
  private static final int LAYOUT_FRAGMENTPHOTOPAGE = 13;
  /**
   * Ids 14 to 23 use the poi_end spelling, while 24 and 25 use poiend. Both spellings occur across
   * the table, so each constant's name must be copied from its own layout file, not rebuilt from a
   * pattern.
   */
  private static final int LAYOUT_FRAGMENTPOIENDBEAUTYDESIGNERTAB = 14;
  private static final int LAYOUT_FRAGMENTPOIENDBEAUTYMENU = 15;
  private static final int LAYOUT_FRAGMENTPOIENDBEAUTYSTYLE = 16;
  /**
   * The binding class built for this id is FragmentPoiEndCouponBinding2, with a suffix that the
   * layout name lacks. Only the tag and the id decide which class is built, so the suffix plays no
   * part in lookup.
   */
  private static final int LAYOUT_FRAGMENTPOIENDCOUPON = 17;
  private static final int LAYOUT_FRAGMENTPOIENDMENU = 18;
  /**
   * Like id 17, this id builds a class with a 2 suffix, FragmentPoiEndNoticeBinding2.
   */
  private static final int LAYOUT_FRAGMENTPOIENDNOTICE = 19;
  /**
   * The constant and the layout file keep the letter order OVERIVEW, while the class built for it
   * is FragmentPoiEndOverviewBinding. The tag literal and the InnerLayoutIdLookup key must both
   * use fragment_poi_end_overivew to match the file.
   */
  private static final int LAYOUT_FRAGMENTPOIENDOVERIVEW = 20;
  private static final int LAYOUT_FRAGMENTPOIENDPHOTOTAB = 21;
  private static final int LAYOUT_FRAGMENTPOIENDPRODUCT = 22;
  private static final int LAYOUT_FRAGMENTPOIENDREVIEWTAB = 23;
  private static final int LAYOUT_FRAGMENTPOIEND = 24;
  private static final int LAYOUT_FRAGMENTPOIENDHEADER = 25;
  private static final int LAYOUT_FRAGMENTSTYLEEND = 26;
  private static final int LAYOUT_FRAGMENTVIDEOPAGE = 27;
  /**
   * Id 28 is the only layout here whose name starts with general_. It sits between the fragment_
   * and item_ groups purely by character order.
   */
  private static final int LAYOUT_GENERALPOIRESERVATIONDIALOGBOTTOMSHEET = 28;
  /**
   * Ids 29 to 92 are the 64 item_ layouts. They are bound one view at a time through the
   * single-view getDataBinder, and nothing in this mapper treats them differently from any other
   * layout.
   */
  private static final int LAYOUT_ITEMBEAUTYDESIGNERPROFILE = 29;
  private static final int LAYOUT_ITEMBEAUTYDESIGNERSUBINFO = 30;
  private static final int LAYOUT_ITEMBEAUTYSTYLETABEMPTYRESULT = 31;
  private static final int LAYOUT_ITEMBEAUTYSTYLISTSTYLECARD = 32;
  private static final int LAYOUT_ITEMBEAUTYSTYLISTSTYLECARDSECTION = 33;
  private static final int LAYOUT_ITEMCALENDARDAY = 34;
  private static final int LAYOUT_ITEMCALENDAREMPTYDAY = 35;
  private static final int LAYOUT_ITEMCALENDARMONTH = 36;
  private static final int LAYOUT_ITEMDIALOGCHECKLIST = 37;
  private static final int LAYOUT_ITEMERRORLOADMORE = 38;
  private static final int LAYOUT_ITEMFULLLOADING = 39;
  private static final int LAYOUT_ITEMLOADING = 40;
  /**
   * Ids 41 to 49 form the item_menu_end_ run. Id 50, item_menu_owner_load_more, follows them
   * because "end" sorts before "owner".
   */
  private static final int LAYOUT_ITEMMENUENDCONTROL = 41;
  private static final int LAYOUT_ITEMMENUENDHEADER = 42;
  private static final int LAYOUT_ITEMMENUENDHEADERMEDIA = 43;
  private static final int LAYOUT_ITEMMENUENDOTHERMENU = 44;
  private static final int LAYOUT_ITEMMENUENDOTHERMENUINNER = 45;
  private static final int LAYOUT_ITEMMENUENDREVIEW = 46;
  private static final int LAYOUT_ITEMMENUENDREVIEWLOADMORE = 47;
  private static final int LAYOUT_ITEMMENUENDREVIEWMEDIA = 48;
  private static final int LAYOUT_ITEMMENUENDSOURCE = 49;
  private static final int LAYOUT_ITEMMENUOWNERLOADMORE = 50;
  /**
   * Ids 51 to 79 are item_poi_end_ layouts and 80 to 83 are item_poiend_ layouts. The underscore
   * sorts before the letter e, which is why every poi_end name here precedes every poiend name.
   */
  private static final int LAYOUT_ITEMPOIENDBEAUTYDESIGNER = 51;
  private static final int LAYOUT_ITEMPOIENDBEAUTYMENUCARD = 52;
  private static final int LAYOUT_ITEMPOIENDBEAUTYMENUHEADER = 53;
  private static final int LAYOUT_ITEMPOIENDBEAUTYMENUSECTION = 54;
  private static final int LAYOUT_ITEMPOIENDBEAUTYMENUTAG = 55;
  private static final int LAYOUT_ITEMPOIENDBEAUTYSTYLECARD = 56;
  private static final int LAYOUT_ITEMPOIENDBEAUTYSTYLETABFILTER = 57;
  private static final int LAYOUT_ITEMPOIENDBEAUTYSTYLETABFILTERRESET = 58;
  private static final int LAYOUT_ITEMPOIENDCOURSEHEADER = 59;
  private static final int LAYOUT_ITEMPOIENDCOURSEMENU = 60;
  private static final int LAYOUT_ITEMPOIENDCOURSESKELETON = 61;
  private static final int LAYOUT_ITEMPOIENDMENU = 62;
  private static final int LAYOUT_ITEMPOIENDMENUBOOK = 63;
  private static final int LAYOUT_ITEMPOIENDMENUCOURSEEMPTY = 64;
  private static final int LAYOUT_ITEMPOIENDMENULIST = 65;
  private static final int LAYOUT_ITEMPOIENDMENUOWNER = 66;
  private static final int LAYOUT_ITEMPOIENDMENUOWNERTITLE = 67;
  private static final int LAYOUT_ITEMPOIENDMENUSOURCE = 68;
  private static final int LAYOUT_ITEMPOIENDMENUTILE = 69;
  private static final int LAYOUT_ITEMPOIENDNOTICE = 70;
  private static final int LAYOUT_ITEMPOIENDPHOTOTABCATEGORY = 71;
  private static final int LAYOUT_ITEMPOIENDPHOTOTABPHOTO = 72;
  private static final int LAYOUT_ITEMPOIENDPHOTOTABPHOTOHEADER = 73;
  private static final int LAYOUT_ITEMPOIENDREVIEWCARD = 74;
  private static final int LAYOUT_ITEMPOIENDREVIEWCARDIMAGE = 75;
  private static final int LAYOUT_ITEMPOIENDREVIEWGRAPH = 76;
  private static final int LAYOUT_ITEMPOIENDREVIEWRATING = 77;
  private static final int LAYOUT_ITEMPOIENDREVIEWRECOMMENDATIONPOINT = 78;
  private static final int LAYOUT_ITEMPOIENDREVIEWSORT = 79;
  private static final int LAYOUT_ITEMPOIENDFLOATINGACTIONS = 80;
  private static final int LAYOUT_ITEMPOIENDHEADERACTIONS = 81;
  private static final int LAYOUT_ITEMPOIENDHEADERPHOTO = 82;
  private static final int LAYOUT_ITEMPOIENDHEADERPHOTOMORE = 83;
  private static final int LAYOUT_ITEMROLLABLEVIEW = 84;
  /**
   * Ids 85 to 91 are item_style_end_ layouts. Id 90 keeps the spelling STYLLIST from its file
   * name, unlike id 89, so each constant must match its own file's spelling.
   */
  private static final int LAYOUT_ITEMSTYLEENDATTR = 85;
  private static final int LAYOUT_ITEMSTYLEENDDETAIL = 86;
  private static final int LAYOUT_ITEMSTYLEENDINFO = 87;
  private static final int LAYOUT_ITEMSTYLEENDMEDIA = 88;
  private static final int LAYOUT_ITEMSTYLEENDOTHERSTYLIST = 89;
  private static final int LAYOUT_ITEMSTYLEENDOTHERSTYLLISTCARD = 90;
  private static final int LAYOUT_ITEMSTYLEENDSTYLISTINFO = 91;
  private static final int LAYOUT_ITEMTEXTLISTBOTTOMSHEET = 92;
  /**
   * Ids 93 to 95 are files whose names themselves start with layout_. Their tags therefore read
   * "layout/layout_..._0", with the word repeated.
   */
  private static final int LAYOUT_LAYOUTERRORCASE = 93;
  private static final int LAYOUT_LAYOUTFULLLOADINGWITHBACK = 94;
  private static final int LAYOUT_LAYOUTPOIENDKEYWORDGRAPH = 95;
  /**
   * Ids 96 and 97 are the only review_ and snack_ names. They fall between the layout_ and view_
   * groups by character order.
   */
  private static final int LAYOUT_REVIEWPOPUPMENU = 96;
  private static final int LAYOUT_SNACKBARPLACE = 97;
  /**
   * Ids 98 to 182 are the 85 view_item_poi_end_ layouts: 98 to 101 are coupon views, 102 to 180
   * are overview views, and 181 and 182 come last.
   */
  private static final int LAYOUT_VIEWITEMPOIENDCOUPON = 98;
  private static final int LAYOUT_VIEWITEMPOIENDCOUPONGROUP = 99;
  private static final int LAYOUT_VIEWITEMPOIENDCOUPONREADMORE = 100;
  private static final int LAYOUT_VIEWITEMPOIENDCOUPONTOTALCOUNT = 101;
  /**
   * Ids 102 to 180 are the 79 view_item_poi_end_overview_ layouts.
   */
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWADDBUTTON = 102;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYMENUCARD = 103;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLECARD = 104;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLELOADING = 105;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLISTCARD = 106;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLISTLOADING = 107;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPON = 108;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPONPAGER = 109;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPONSEEALL = 110;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPONTITLE = 111;
  /**
   * Ids 112 to 134 are the 23 overview facility_ layouts. Several come in parent and child pairs
   * by name, but each is still a separate id with its own binding class.
   */
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYACCESSINFO = 112;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYADDITIONALCOMMENT = 113;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYBUSINESSHOURCELL = 114;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYBUSINESSHOURCHILD = 115;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYBUSINESSHOURTEXT = 116;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYCMSNUDGE = 117;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYDATASOURCE = 118;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYDESCRIPTION = 119;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEVCHARGESPOTCHILD = 120;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEVCHARGESPOTCHILDITEM = 121;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEXPANDABLEPARENT = 122;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEXTERNALLINK = 123;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEXTERNALLINKCHILD = 124;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYFLEXBOXCHILD = 125;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYICONTITLE = 126;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYNOTICE = 127;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYNOTICECARD = 128;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYOPENDATE = 129;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYOPERATIONTIME = 130;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYPAYMENTMEANCHILD = 131;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYRECOMMENDKEYWORD = 132;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYSEATINFOCHILD = 133;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYSUBSECTION = 134;
  /**
   * Ids 135 and 136 carry the jaf_ prefix exactly as it appears in the file names.
   */
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWJAFDISCOUNTDETAIL = 135;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWJAFSECTION = 136;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWLEAFLET = 137;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWLEAFLETCONTENT = 138;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWLINE = 139;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMARGINLINE = 140;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMEDICAL = 141;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMEDICALTIME = 142;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMENUBOOK = 143;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMENUBOOKIMAGE = 144;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMENUBOOKLOADING = 145;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMENUOWNERLIST = 146;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMENUSUBTITLE = 147;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMENUUSERGRID = 148;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMENUUSERLIST = 149;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWMENUUSERLOADING = 150;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPHOTO = 151;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPHOTOGRID = 152;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPHOTOLOADING = 153;
  /**
   * Ids 154 to 160 are the seven overview plan_ layouts. They include empty, error and loading
   * variants, and each needs its own tag.
   */
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPLANEMPTY = 154;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPLANERROR = 155;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPLANIKKYUCARD = 156;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPLANIKKYUSEARCH = 157;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPLANLOADING = 158;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPLANLOCOCARD = 159;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPLANSETTING = 160;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPRODUCTLIST = 161;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWPROVIDER = 162;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWREADMORE = 163;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWRECOMMENDEDPOI = 164;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWRECOMMENDEDPOILIST = 165;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWRECOMMENDEDPOILOADING = 166;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWRESERVATION = 167;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWRESERVATIONDAY = 168;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWRESERVATIONLOADING = 169;
  /**
   * Ids 170 to 177 are the overview review_ layouts. They are distinct from the
   * item_poi_end_review_ layouts at 74 to 79, which bind different classes.
   */
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARD = 170;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARDIMAGE = 171;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARDIMAGELOADING = 172;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARDVIDEO = 173;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWKEYWORDGRAPH = 174;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWLOADING = 175;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWRATING = 176;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWWRITEEMPTYGUIDE = 177;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWSPACE = 178;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWTITLE = 179;
  private static final int LAYOUT_VIEWITEMPOIENDOVERVIEWWEBCONGESTIONFORECAST = 180;
  private static final int LAYOUT_VIEWITEMPOIENDPRODUCTLIST = 181;
  private static final int LAYOUT_VIEWITEMPOIENDRESERVATIONBOTTOMSHEET = 182;
  /**
   * Ids 183 and 184 are view_ layouts whose names lack the item_poi_end part. view_place_ratingbar
   * sorts before view_rating_layout.
   */
  private static final int LAYOUT_VIEWPLACERATINGBAR = 183;
  /**
   * 184 is both the highest local id and the number of layouts. INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup are created with that same count as a capacity hint. A new layout would
   * leave both hints one short, but both containers grow past their hints, so the only cost is a
   * resize.
   */
  private static final int LAYOUT_VIEWRATINGLAYOUT = 184;

  // Maps layout resource ids to the local ids used in getDataBinder.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(184);

  static {
    // Keys are resource ids from the app package's R class (jp.co.weltalin.android.apps.transit), not
    // from this class's package. Values are the local ids above. SparseIntArray keeps its keys
    // sorted, so the put order does not affect lookups. A missing key reads back as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.base_tooltip, LAYOUT_BASETOOLTIP);
    // Each put pairs one R id with one constant. SparseIntArray.put replaces the value when a key
    // is already present, so putting the same R id twice would leave only the later constant
    // reachable for that id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.bottomsheet_calendar_picker, LAYOUT_BOTTOMSHEETCALENDARPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.bottomsheet_poi_end_sanity_description, LAYOUT_BOTTOMSHEETPOIENDSANITYDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.bottomsheet_rollable_list, LAYOUT_BOTTOMSHEETROLLABLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.bottomsheet_text, LAYOUT_BOTTOMSHEETTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.dialog_base_list_bottom_sheet, LAYOUT_DIALOGBASELISTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.dialog_check_list, LAYOUT_DIALOGCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_beauty_designer_end, LAYOUT_FRAGMENTBEAUTYDESIGNEREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_media_viewer_base, LAYOUT_FRAGMENTMEDIAVIEWERBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_media_viewer_pager, LAYOUT_FRAGMENTMEDIAVIEWERPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_menu_end, LAYOUT_FRAGMENTMENUEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_photo_page, LAYOUT_FRAGMENTPHOTOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_beauty_designer_tab, LAYOUT_FRAGMENTPOIENDBEAUTYDESIGNERTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_beauty_menu, LAYOUT_FRAGMENTPOIENDBEAUTYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_beauty_style, LAYOUT_FRAGMENTPOIENDBEAUTYSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_coupon, LAYOUT_FRAGMENTPOIENDCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_menu, LAYOUT_FRAGMENTPOIENDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_notice, LAYOUT_FRAGMENTPOIENDNOTICE);
    // The key uses the overivew spelling of the file, and its value 20 leads to the case that
    // builds FragmentPoiEndOverviewBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_overivew, LAYOUT_FRAGMENTPOIENDOVERIVEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_photo_tab, LAYOUT_FRAGMENTPOIENDPHOTOTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_product, LAYOUT_FRAGMENTPOIENDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_review_tab, LAYOUT_FRAGMENTPOIENDREVIEWTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poiend, LAYOUT_FRAGMENTPOIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_poiend_header, LAYOUT_FRAGMENTPOIENDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_style_end, LAYOUT_FRAGMENTSTYLEEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.fragment_video_page, LAYOUT_FRAGMENTVIDEOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.general_poi_reservation_dialog_bottom_sheet, LAYOUT_GENERALPOIRESERVATIONDIALOGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_beauty_designer_profile, LAYOUT_ITEMBEAUTYDESIGNERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_beauty_designer_sub_info, LAYOUT_ITEMBEAUTYDESIGNERSUBINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_beauty_style_tab_empty_result, LAYOUT_ITEMBEAUTYSTYLETABEMPTYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_beauty_stylist_style_card, LAYOUT_ITEMBEAUTYSTYLISTSTYLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_beauty_stylist_style_card_section, LAYOUT_ITEMBEAUTYSTYLISTSTYLECARDSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_calendar_day, LAYOUT_ITEMCALENDARDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_calendar_empty_day, LAYOUT_ITEMCALENDAREMPTYDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_calendar_month, LAYOUT_ITEMCALENDARMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_dialog_check_list, LAYOUT_ITEMDIALOGCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_error_load_more, LAYOUT_ITEMERRORLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_full_loading, LAYOUT_ITEMFULLLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_control, LAYOUT_ITEMMENUENDCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_header, LAYOUT_ITEMMENUENDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_header_media, LAYOUT_ITEMMENUENDHEADERMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_other_menu, LAYOUT_ITEMMENUENDOTHERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_other_menu_inner, LAYOUT_ITEMMENUENDOTHERMENUINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_review, LAYOUT_ITEMMENUENDREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_review_load_more, LAYOUT_ITEMMENUENDREVIEWLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_review_media, LAYOUT_ITEMMENUENDREVIEWMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_source, LAYOUT_ITEMMENUENDSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_menu_owner_load_more, LAYOUT_ITEMMENUOWNERLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_designer, LAYOUT_ITEMPOIENDBEAUTYDESIGNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_menu_card, LAYOUT_ITEMPOIENDBEAUTYMENUCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_menu_header, LAYOUT_ITEMPOIENDBEAUTYMENUHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_menu_section, LAYOUT_ITEMPOIENDBEAUTYMENUSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_menu_tag, LAYOUT_ITEMPOIENDBEAUTYMENUTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_style_card, LAYOUT_ITEMPOIENDBEAUTYSTYLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_style_tab_filter, LAYOUT_ITEMPOIENDBEAUTYSTYLETABFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_style_tab_filter_reset, LAYOUT_ITEMPOIENDBEAUTYSTYLETABFILTERRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_course_header, LAYOUT_ITEMPOIENDCOURSEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_course_menu, LAYOUT_ITEMPOIENDCOURSEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_course_skeleton, LAYOUT_ITEMPOIENDCOURSESKELETON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu, LAYOUT_ITEMPOIENDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_book, LAYOUT_ITEMPOIENDMENUBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_course_empty, LAYOUT_ITEMPOIENDMENUCOURSEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_list, LAYOUT_ITEMPOIENDMENULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_owner, LAYOUT_ITEMPOIENDMENUOWNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_owner_title, LAYOUT_ITEMPOIENDMENUOWNERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_source, LAYOUT_ITEMPOIENDMENUSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_tile, LAYOUT_ITEMPOIENDMENUTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_notice, LAYOUT_ITEMPOIENDNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_photo_tab_category, LAYOUT_ITEMPOIENDPHOTOTABCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_photo_tab_photo, LAYOUT_ITEMPOIENDPHOTOTABPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_photo_tab_photo_header, LAYOUT_ITEMPOIENDPHOTOTABPHOTOHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_card, LAYOUT_ITEMPOIENDREVIEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_card_image, LAYOUT_ITEMPOIENDREVIEWCARDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_graph, LAYOUT_ITEMPOIENDREVIEWGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_rating, LAYOUT_ITEMPOIENDREVIEWRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_recommendation_point, LAYOUT_ITEMPOIENDREVIEWRECOMMENDATIONPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_sort, LAYOUT_ITEMPOIENDREVIEWSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poiend_floating_actions, LAYOUT_ITEMPOIENDFLOATINGACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poiend_header_actions, LAYOUT_ITEMPOIENDHEADERACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poiend_header_photo, LAYOUT_ITEMPOIENDHEADERPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_poiend_header_photo_more, LAYOUT_ITEMPOIENDHEADERPHOTOMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_rollable_view, LAYOUT_ITEMROLLABLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_style_end_attr, LAYOUT_ITEMSTYLEENDATTR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_style_end_detail, LAYOUT_ITEMSTYLEENDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_style_end_info, LAYOUT_ITEMSTYLEENDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_style_end_media, LAYOUT_ITEMSTYLEENDMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_style_end_other_stylist, LAYOUT_ITEMSTYLEENDOTHERSTYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_style_end_other_styllist_card, LAYOUT_ITEMSTYLEENDOTHERSTYLLISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_style_end_stylist_info, LAYOUT_ITEMSTYLEENDSTYLISTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.item_text_list_bottomsheet, LAYOUT_ITEMTEXTLISTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.layout_error_case, LAYOUT_LAYOUTERRORCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.layout_full_loading_with_back, LAYOUT_LAYOUTFULLLOADINGWITHBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.layout_poi_end_keyword_graph, LAYOUT_LAYOUTPOIENDKEYWORDGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.review_popup_menu, LAYOUT_REVIEWPOPUPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.snack_bar_place, LAYOUT_SNACKBARPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_coupon, LAYOUT_VIEWITEMPOIENDCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_coupon_group, LAYOUT_VIEWITEMPOIENDCOUPONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_coupon_read_more, LAYOUT_VIEWITEMPOIENDCOUPONREADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_coupon_total_count, LAYOUT_VIEWITEMPOIENDCOUPONTOTALCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_add_button, LAYOUT_VIEWITEMPOIENDOVERVIEWADDBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_menu_card, LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYMENUCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_style_card, LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_style_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_stylist_card, LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_stylist_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLISTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_coupon, LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_coupon_pager, LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPONPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_coupon_see_all, LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPONSEEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_coupon_title, LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_access_info, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYACCESSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_additional_comment, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYADDITIONALCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_business_hour_cell, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYBUSINESSHOURCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_business_hour_child, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYBUSINESSHOURCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_business_hour_text, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYBUSINESSHOURTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_cms_nudge, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYCMSNUDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_data_source, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYDATASOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_description, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_ev_charge_spot_child, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEVCHARGESPOTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_ev_charge_spot_child_item, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEVCHARGESPOTCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_expandable_parent, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEXPANDABLEPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_external_link, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEXTERNALLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_external_link_child, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEXTERNALLINKCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_flexbox_child, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYFLEXBOXCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_icon_title, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYICONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_notice, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_notice_card, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYNOTICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_open_date, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYOPENDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_operation_time, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYOPERATIONTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_payment_mean_child, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYPAYMENTMEANCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_recommend_keyword, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYRECOMMENDKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_seat_info_child, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYSEATINFOCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_subsection, LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYSUBSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_jaf_discount_detail, LAYOUT_VIEWITEMPOIENDOVERVIEWJAFDISCOUNTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_jaf_section, LAYOUT_VIEWITEMPOIENDOVERVIEWJAFSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_leaflet, LAYOUT_VIEWITEMPOIENDOVERVIEWLEAFLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_leaflet_content, LAYOUT_VIEWITEMPOIENDOVERVIEWLEAFLETCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_line, LAYOUT_VIEWITEMPOIENDOVERVIEWLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_margin_line, LAYOUT_VIEWITEMPOIENDOVERVIEWMARGINLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_medical, LAYOUT_VIEWITEMPOIENDOVERVIEWMEDICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_medical_time, LAYOUT_VIEWITEMPOIENDOVERVIEWMEDICALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_book, LAYOUT_VIEWITEMPOIENDOVERVIEWMENUBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_book_image, LAYOUT_VIEWITEMPOIENDOVERVIEWMENUBOOKIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_book_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWMENUBOOKLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_owner_list, LAYOUT_VIEWITEMPOIENDOVERVIEWMENUOWNERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_sub_title, LAYOUT_VIEWITEMPOIENDOVERVIEWMENUSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_user_grid, LAYOUT_VIEWITEMPOIENDOVERVIEWMENUUSERGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_user_list, LAYOUT_VIEWITEMPOIENDOVERVIEWMENUUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_user_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWMENUUSERLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_photo, LAYOUT_VIEWITEMPOIENDOVERVIEWPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_photo_grid, LAYOUT_VIEWITEMPOIENDOVERVIEWPHOTOGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_photo_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWPHOTOLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_empty, LAYOUT_VIEWITEMPOIENDOVERVIEWPLANEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_error, LAYOUT_VIEWITEMPOIENDOVERVIEWPLANERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_ikkyu_card, LAYOUT_VIEWITEMPOIENDOVERVIEWPLANIKKYUCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_ikkyu_search, LAYOUT_VIEWITEMPOIENDOVERVIEWPLANIKKYUSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWPLANLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_loco_card, LAYOUT_VIEWITEMPOIENDOVERVIEWPLANLOCOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_setting, LAYOUT_VIEWITEMPOIENDOVERVIEWPLANSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_product_list, LAYOUT_VIEWITEMPOIENDOVERVIEWPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_provider, LAYOUT_VIEWITEMPOIENDOVERVIEWPROVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_read_more, LAYOUT_VIEWITEMPOIENDOVERVIEWREADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_recommended_poi, LAYOUT_VIEWITEMPOIENDOVERVIEWRECOMMENDEDPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_recommended_poi_list, LAYOUT_VIEWITEMPOIENDOVERVIEWRECOMMENDEDPOILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_recommended_poi_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWRECOMMENDEDPOILOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_reservation, LAYOUT_VIEWITEMPOIENDOVERVIEWRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_reservation_day, LAYOUT_VIEWITEMPOIENDOVERVIEWRESERVATIONDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_reservation_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWRESERVATIONLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_card, LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_card_image, LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_card_image_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARDIMAGELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_card_video, LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_keyword_graph, LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWKEYWORDGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_loading, LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_rating, LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_write_empty_guide, LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWWRITEEMPTYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_space, LAYOUT_VIEWITEMPOIENDOVERVIEWSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_title, LAYOUT_VIEWITEMPOIENDOVERVIEWTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_web_congestion_forecast, LAYOUT_VIEWITEMPOIENDOVERVIEWWEBCONGESTIONFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_product_list, LAYOUT_VIEWITEMPOIENDPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_reservation_bottomsheet, LAYOUT_VIEWITEMPOIENDRESERVATIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_place_ratingbar, LAYOUT_VIEWPLACERATINGBAR);
    // After this line the table holds 184 pairs, one for each constant from 1 to 184.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.weltalin.android.apps.transit.R.layout.view_rating_layout, LAYOUT_VIEWRATINGLAYOUT);
  }

  /**
   * All lookup tables are static and are filled once when the class is initialised. Construction
   * does no work, and every instance reads the same tables.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a single-root layout. The R.layout id is first narrowed to a local id.
   * If that local id is 0, the layout belongs to some other mapper and null is returned without
   * touching the view. Otherwise the view's tag must be non-null and must equal that layout's one
   * tag string, or an exception is thrown. For example, R.layout.dialog_common gives local id 8,
   * so a view tagged "layout/dialog_common_0" yields a new DialogCommonBinding, while a view
   * tagged "layout/dialog_check_list_0" throws IllegalArgumentException. Each call constructs a
   * fresh binding, and nothing is cached here.
   */
  @Override
  public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // Unknown ids, including ids from other R classes and 0 itself, come back as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only this branch can throw. An id outside the table skips the tag checks and goes straight
    // to the final return null.
    if(localizedLayoutId > 0) {
      // A null view would fail here with NullPointerException, but only for a layout this mapper
      // owns, since unowned ids never reach this line. The tag is kept as an Object, so a tag of
      // any type other than String can never match a case.
      final Object tag = view.getTag();
      // Checking for null up front gives an untagged root its own error. Without this check, the
      // equals test below would simply fail and report the layout's tag as invalid with "Received:
      // null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has one case for each of the 184 local ids, and every case either returns or
      // throws. Control therefore leaves the switch only when no case matches, which cannot happen
      // for a value taken from INTERNAL_LAYOUT_ID_LOOKUP.
      switch(localizedLayoutId) {
        case  LAYOUT_BASETOOLTIP: {
          // The literal is the receiver of equals, so a non-String tag yields false instead of an
          // exception. Only an exact, case-sensitive match of the whole string passes.
          if ("layout/base_tooltip_0".equals(tag)) {
            // The component is forwarded to the binding unchanged; this mapper never reads it. The
            // same two-argument form, view first and component second, is used in every case.
            return new BaseTooltipBinding(view, component);
          }
          // A root tagged "layout/dialog_common_0" that is passed with R.layout.base_tooltip lands
          // here, with the message "The tag for base_tooltip is invalid. Received:
          // layout/dialog_common_0". A wrong pairing of view and id therefore fails instead of
          // producing a binding of the wrong class.
          throw new IllegalArgumentException("The tag for base_tooltip is invalid. Received: " + tag);
        }
        // Id 2. Every literal in this switch ends in _0 and starts with layout/. A tag with
        // another suffix or folder prefix, such as "layout-land/bottomsheet_calendar_picker_0", is
        // a different string and is rejected.
        case  LAYOUT_BOTTOMSHEETCALENDARPICKER: {
          if ("layout/bottomsheet_calendar_picker_0".equals(tag)) {
            return new BottomsheetCalendarPickerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_calendar_picker is invalid. Received: " + tag);
        }
        // Id 3. On a mismatch, the message names the layout by its file name and appends the
        // received tag by string concatenation, which calls the tag object's toString.
        case  LAYOUT_BOTTOMSHEETPOIENDSANITYDESCRIPTION: {
          if ("layout/bottomsheet_poi_end_sanity_description_0".equals(tag)) {
            return new BottomsheetPoiEndSanityDescriptionBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_poi_end_sanity_description is invalid. Received: " + tag);
        }
        // Id 4. bottomsheet_rollable_list and item_rollable_view (id 84) are separate layouts. A
        // view inflated from one but passed with the other's R.layout id reaches the other case
        // and throws.
        case  LAYOUT_BOTTOMSHEETROLLABLELIST: {
          if ("layout/bottomsheet_rollable_list_0".equals(tag)) {
            return new BottomsheetRollableListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_rollable_list is invalid. Received: " + tag);
        }
        // Id 5, the last of the bottomsheet_ entries 2 to 5. item_text_list_bottomsheet at 92 and
        // view_item_poi_end_reservation_bottomsheet at 182 end in bottomsheet instead of starting
        // with it, and they bind their own classes.
        case  LAYOUT_BOTTOMSHEETTEXT: {
          if ("layout/bottomsheet_text_0".equals(tag)) {
            return new BottomsheetTextBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_text is invalid. Received: " + tag);
        }
        // Id 6. dialog_base_list_bottom_sheet writes bottom_sheet with an underscore, unlike the
        // bottomsheet_ files. Each literal must copy its own file's spelling exactly for equals to
        // pass.
        case  LAYOUT_DIALOGBASELISTBOTTOMSHEET: {
          if ("layout/dialog_base_list_bottom_sheet_0".equals(tag)) {
            return new DialogBaseListBottomSheetBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_base_list_bottom_sheet is invalid. Received: " + tag);
        }
        // Id 7. A view from item_dialog_check_list (id 37) carries
        // "layout/item_dialog_check_list_0", so it fails this case even though the two names share
        // dialog_check_list.
        case  LAYOUT_DIALOGCHECKLIST: {
          if ("layout/dialog_check_list_0".equals(tag)) {
            return new DialogCheckListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_check_list is invalid. Received: " + tag);
        }
        // Id 8. Because every case body ends in a return or a throw, control never falls through
        // into the next case, even though no break statement is written.
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        // Id 9, the first of the fragment_ group. Its class name follows the layout name word for
        // word, as most do.
        case  LAYOUT_FRAGMENTBEAUTYDESIGNEREND: {
          if ("layout/fragment_beauty_designer_end_0".equals(tag)) {
            return new FragmentBeautyDesignerEndBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_beauty_designer_end is invalid. Received: " + tag);
        }
        // Id 10. fragment_media_viewer_base and fragment_media_viewer_pager (id 11) differ only
        // after their shared prefix. Their tags differ too, so each view is accepted by only one
        // of the two cases.
        case  LAYOUT_FRAGMENTMEDIAVIEWERBASE: {
          if ("layout/fragment_media_viewer_base_0".equals(tag)) {
            return new FragmentMediaViewerBaseBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_media_viewer_base is invalid. Received: " + tag);
        }
        // Id 11. A base-layout tag that arrives with this id throws, with a message that names
        // fragment_media_viewer_pager and echoes "layout/fragment_media_viewer_base_0".
        case  LAYOUT_FRAGMENTMEDIAVIEWERPAGER: {
          if ("layout/fragment_media_viewer_pager_0".equals(tag)) {
            return new FragmentMediaViewerPagerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_media_viewer_pager is invalid. Received: " + tag);
        }
        // Id 12. fragment_menu_end and the item_menu_end_ layouts at 41 to 49 bind different
        // classes. The shared name stem creates no link between them in this mapper.
        case  LAYOUT_FRAGMENTMENUEND: {
          if ("layout/fragment_menu_end_0".equals(tag)) {
            return new FragmentMenuEndBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_end is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOPAGE: {
          if ("layout/fragment_photo_page_0".equals(tag)) {
            return new FragmentPhotoPageBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_page is invalid. Received: " + tag);
        }
        // Id 14, the first of the ten fragment_poi_end_ layouts, 14 to 23.
        case  LAYOUT_FRAGMENTPOIENDBEAUTYDESIGNERTAB: {
          if ("layout/fragment_poi_end_beauty_designer_tab_0".equals(tag)) {
            return new FragmentPoiEndBeautyDesignerTabBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_end_beauty_designer_tab is invalid. Received: " + tag);
        }
        // Ids 15 and 16 differ only in menu versus style. If their layoutIds are swapped, the tag
        // check fails instead of returning the wrong binding.
        case  LAYOUT_FRAGMENTPOIENDBEAUTYMENU: {
          if ("layout/fragment_poi_end_beauty_menu_0".equals(tag)) {
            return new FragmentPoiEndBeautyMenuBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_end_beauty_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOIENDBEAUTYSTYLE: {
          if ("layout/fragment_poi_end_beauty_style_0".equals(tag)) {
            return new FragmentPoiEndBeautyStyleBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_end_beauty_style is invalid. Received: " + tag);
        }
        // Id 17. The tag and the error message use the file name fragment_poi_end_coupon, while
        // the class built is FragmentPoiEndCouponBinding2. Search by file name to find this case
        // from an error.
        case  LAYOUT_FRAGMENTPOIENDCOUPON: {
          if ("layout/fragment_poi_end_coupon_0".equals(tag)) {
            return new FragmentPoiEndCouponBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_end_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOIENDMENU: {
          if ("layout/fragment_poi_end_menu_0".equals(tag)) {
            return new FragmentPoiEndMenuBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_end_menu is invalid. Received: " + tag);
        }
        // Id 19 builds FragmentPoiEndNoticeBinding2. item_poi_end_notice (id 70) and
        // view_item_poi_end_overview_facility_notice (id 127) are different layouts with their own
        // cases.
        case  LAYOUT_FRAGMENTPOIENDNOTICE: {
          if ("layout/fragment_poi_end_notice_0".equals(tag)) {
            return new FragmentPoiEndNoticeBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_end_notice is invalid. Received: " + tag);
        }
        // Id 20. The tag keeps the overivew spelling of the file, so a search for overview finds
        // only the class name in this case.
        case  LAYOUT_FRAGMENTPOIENDOVERIVEW: {
          if ("layout/fragment_poi_end_overivew_0".equals(tag)) {
            return new FragmentPoiEndOverviewBinding(view, component);
          }
          // The message names fragment_poi_end_overivew, the file name, which is the name to look
          // for among the layout resources.
          throw new IllegalArgumentException("The tag for fragment_poi_end_overivew is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOIENDPHOTOTAB: {
          if ("layout/fragment_poi_end_photo_tab_0".equals(tag)) {
            return new FragmentPoiEndPhotoTabBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_end_photo_tab is invalid. Received: " + tag);
        }
        // Id 22. fragment_poi_end_product, view_item_poi_end_overview_product_list (161) and
        // view_item_poi_end_product_list (181) are three separate entries, each with its own tag.
        case  LAYOUT_FRAGMENTPOIENDPRODUCT: {
          if ("layout/fragment_poi_end_product_0".equals(tag)) {
            return new FragmentPoiEndProductBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_end_product is invalid. Received: " + tag);
        }
        // Id 23, the last poi_end fragment. Ids 24 and 25 follow with the poiend spelling.
        case  LAYOUT_FRAGMENTPOIENDREVIEWTAB: {
          if ("layout/fragment_poi_end_review_tab_0".equals(tag)) {
            return new FragmentPoiEndReviewTabBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_end_review_tab is invalid. Received: " + tag);
        }
        // Id 24. The tag is "layout/fragment_poiend_0". A view tagged with any fragment_poi_end_
        // tag fails here, even when the rest of its name matches.
        case  LAYOUT_FRAGMENTPOIEND: {
          if ("layout/fragment_poiend_0".equals(tag)) {
            return new FragmentPoiendBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poiend is invalid. Received: " + tag);
        }
        // Id 25. fragment_poiend_header and the item_poiend_header_ layouts at 81 to 83 are
        // distinct, and each accepts only its own tag.
        case  LAYOUT_FRAGMENTPOIENDHEADER: {
          if ("layout/fragment_poiend_header_0".equals(tag)) {
            return new FragmentPoiendHeaderBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_poiend_header is invalid. Received: " + tag);
        }
        // Id 26. fragment_style_end shares a name stem with the item_style_end_ layouts at 85 to
        // 91, but shares no code path with them here.
        case  LAYOUT_FRAGMENTSTYLEEND: {
          if ("layout/fragment_style_end_0".equals(tag)) {
            return new FragmentStyleEndBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_style_end is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPAGE: {
          if ("layout/fragment_video_page_0".equals(tag)) {
            return new FragmentVideoPageBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_video_page is invalid. Received: " + tag);
        }
        // Id 28. Reservation appears in several layout names, here, at 167 to 169 and at 182, and
        // each is bound separately.
        case  LAYOUT_GENERALPOIRESERVATIONDIALOGBOTTOMSHEET: {
          if ("layout/general_poi_reservation_dialog_bottom_sheet_0".equals(tag)) {
            return new GeneralPoiReservationDialogBottomSheetBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for general_poi_reservation_dialog_bottom_sheet is invalid. Received: " + tag);
        }
        // Id 29, the first of the 64 item_ layouts, which end at 92.
        case  LAYOUT_ITEMBEAUTYDESIGNERPROFILE: {
          if ("layout/item_beauty_designer_profile_0".equals(tag)) {
            return new ItemBeautyDesignerProfileBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_beauty_designer_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBEAUTYDESIGNERSUBINFO: {
          if ("layout/item_beauty_designer_sub_info_0".equals(tag)) {
            return new ItemBeautyDesignerSubInfoBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_beauty_designer_sub_info is invalid. Received: " + tag);
        }
        // Id 31. This layout is bound like any other; the mapper never looks at what data the
        // binding will later receive.
        case  LAYOUT_ITEMBEAUTYSTYLETABEMPTYRESULT: {
          if ("layout/item_beauty_style_tab_empty_result_0".equals(tag)) {
            return new ItemBeautyStyleTabEmptyResultBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_beauty_style_tab_empty_result is invalid. Received: " + tag);
        }
        // Id 32. item_beauty_stylist_style_card, item_poi_end_beauty_style_card (56) and
        // view_item_poi_end_overview_beauty_style_card (104) are three different layouts. Only the
        // exact tag decides which of them a view belongs to.
        case  LAYOUT_ITEMBEAUTYSTYLISTSTYLECARD: {
          if ("layout/item_beauty_stylist_style_card_0".equals(tag)) {
            return new ItemBeautyStylistStyleCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_beauty_stylist_style_card is invalid. Received: " + tag);
        }
        // Id 33 extends id 32's name with _section. Because equals compares whole strings, id 32's
        // tag, which is a prefix of this one, never passes here.
        case  LAYOUT_ITEMBEAUTYSTYLISTSTYLECARDSECTION: {
          if ("layout/item_beauty_stylist_style_card_section_0".equals(tag)) {
            return new ItemBeautyStylistStyleCardSectionBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_beauty_stylist_style_card_section is invalid. Received: " + tag);
        }
        // Ids 34 to 36 are the item_calendar_ layouts. bottomsheet_calendar_picker at 2 is a
        // separate layout.
        case  LAYOUT_ITEMCALENDARDAY: {
          if ("layout/item_calendar_day_0".equals(tag)) {
            return new ItemCalendarDayBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_calendar_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDAREMPTYDAY: {
          if ("layout/item_calendar_empty_day_0".equals(tag)) {
            return new ItemCalendarEmptyDayBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_calendar_empty_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARMONTH: {
          if ("layout/item_calendar_month_0".equals(tag)) {
            return new ItemCalendarMonthBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_calendar_month is invalid. Received: " + tag);
        }
        // Id 37. A view from this layout that is passed with R.layout.dialog_check_list gets local
        // id 7 and throws there. It is accepted only with R.layout.item_dialog_check_list.
        case  LAYOUT_ITEMDIALOGCHECKLIST: {
          if ("layout/item_dialog_check_list_0".equals(tag)) {
            return new ItemDialogCheckListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_dialog_check_list is invalid. Received: " + tag);
        }
        // Id 38. item_error_load_more, item_menu_end_review_load_more (47) and
        // item_menu_owner_load_more (50) each have their own tag and class.
        case  LAYOUT_ITEMERRORLOADMORE: {
          if ("layout/item_error_load_more_0".equals(tag)) {
            return new ItemErrorLoadMoreBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_error_load_more is invalid. Received: " + tag);
        }
        // Ids 39 and 40, item_full_loading and item_loading, are separate layouts.
        // layout_full_loading_with_back at 94 is a third name, not a variant of either.
        case  LAYOUT_ITEMFULLLOADING: {
          if ("layout/item_full_loading_0".equals(tag)) {
            return new ItemFullLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_full_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADING: {
          if ("layout/item_loading_0".equals(tag)) {
            return new ItemLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
        }
        // Id 41, the first of the item_menu_end_ run, 41 to 49.
        case  LAYOUT_ITEMMENUENDCONTROL: {
          if ("layout/item_menu_end_control_0".equals(tag)) {
            return new ItemMenuEndControlBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_end_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUENDHEADER: {
          if ("layout/item_menu_end_header_0".equals(tag)) {
            return new ItemMenuEndHeaderBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_end_header is invalid. Received: " + tag);
        }
        // Id 43 extends id 42's name with _media, and whole-string equality keeps the two tags
        // apart.
        case  LAYOUT_ITEMMENUENDHEADERMEDIA: {
          if ("layout/item_menu_end_header_media_0".equals(tag)) {
            return new ItemMenuEndHeaderMediaBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_end_header_media is invalid. Received: " + tag);
        }
        // Ids 44 and 45 follow an outer and _inner naming. Each root view carries only its own
        // layout's tag.
        case  LAYOUT_ITEMMENUENDOTHERMENU: {
          if ("layout/item_menu_end_other_menu_0".equals(tag)) {
            return new ItemMenuEndOtherMenuBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_end_other_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUENDOTHERMENUINNER: {
          if ("layout/item_menu_end_other_menu_inner_0".equals(tag)) {
            return new ItemMenuEndOtherMenuInnerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_end_other_menu_inner is invalid. Received: " + tag);
        }
        // Id 46. Ids 47 and 48 extend this name, and this case accepts only
        // "layout/item_menu_end_review_0".
        case  LAYOUT_ITEMMENUENDREVIEW: {
          if ("layout/item_menu_end_review_0".equals(tag)) {
            return new ItemMenuEndReviewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_end_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUENDREVIEWLOADMORE: {
          if ("layout/item_menu_end_review_load_more_0".equals(tag)) {
            return new ItemMenuEndReviewLoadMoreBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_end_review_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUENDREVIEWMEDIA: {
          if ("layout/item_menu_end_review_media_0".equals(tag)) {
            return new ItemMenuEndReviewMediaBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_end_review_media is invalid. Received: " + tag);
        }
        // Id 49. item_menu_end_source and item_poi_end_menu_source (68) are different layouts.
        case  LAYOUT_ITEMMENUENDSOURCE: {
          if ("layout/item_menu_end_source_0".equals(tag)) {
            return new ItemMenuEndSourceBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_end_source is invalid. Received: " + tag);
        }
        // Id 50, the only item_menu_owner_ layout. item_poi_end_menu_owner at 66, its _title at 67
        // and the overview menu_owner_list at 146 are separate entries.
        case  LAYOUT_ITEMMENUOWNERLOADMORE: {
          if ("layout/item_menu_owner_load_more_0".equals(tag)) {
            return new ItemMenuOwnerLoadMoreBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu_owner_load_more is invalid. Received: " + tag);
        }
        // Id 51, the first of the 29 item_poi_end_ layouts, 51 to 79.
        case  LAYOUT_ITEMPOIENDBEAUTYDESIGNER: {
          if ("layout/item_poi_end_beauty_designer_0".equals(tag)) {
            return new ItemPoiEndBeautyDesignerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_beauty_designer is invalid. Received: " + tag);
        }
        // Id 52. item_poi_end_beauty_menu_card and the overview beauty_menu_card at 103 bind
        // different classes. A view from one that is passed with the other's id throws.
        case  LAYOUT_ITEMPOIENDBEAUTYMENUCARD: {
          if ("layout/item_poi_end_beauty_menu_card_0".equals(tag)) {
            return new ItemPoiEndBeautyMenuCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_beauty_menu_card is invalid. Received: " + tag);
        }
        // Ids 53 to 55 share the item_poi_end_beauty_menu_ stem with id 52 and differ only in the
        // last word.
        case  LAYOUT_ITEMPOIENDBEAUTYMENUHEADER: {
          if ("layout/item_poi_end_beauty_menu_header_0".equals(tag)) {
            return new ItemPoiEndBeautyMenuHeaderBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_beauty_menu_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDBEAUTYMENUSECTION: {
          if ("layout/item_poi_end_beauty_menu_section_0".equals(tag)) {
            return new ItemPoiEndBeautyMenuSectionBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_beauty_menu_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDBEAUTYMENUTAG: {
          if ("layout/item_poi_end_beauty_menu_tag_0".equals(tag)) {
            return new ItemPoiEndBeautyMenuTagBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_beauty_menu_tag is invalid. Received: " + tag);
        }
        // Id 56, one of the three style_card layouts, with ids 32, 56 and 104.
        case  LAYOUT_ITEMPOIENDBEAUTYSTYLECARD: {
          if ("layout/item_poi_end_beauty_style_card_0".equals(tag)) {
            return new ItemPoiEndBeautyStyleCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_beauty_style_card is invalid. Received: " + tag);
        }
        // Id 57. Its tag, minus the _0, is a prefix of id 58's name. Because equals rejects
        // partial matches, filter and filter_reset roots never pass each other's case.
        case  LAYOUT_ITEMPOIENDBEAUTYSTYLETABFILTER: {
          if ("layout/item_poi_end_beauty_style_tab_filter_0".equals(tag)) {
            return new ItemPoiEndBeautyStyleTabFilterBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_beauty_style_tab_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDBEAUTYSTYLETABFILTERRESET: {
          if ("layout/item_poi_end_beauty_style_tab_filter_reset_0".equals(tag)) {
            return new ItemPoiEndBeautyStyleTabFilterResetBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_beauty_style_tab_filter_reset is invalid. Received: " + tag);
        }
        // Ids 59 to 61 are the item_poi_end_course_ layouts. item_poi_end_menu_course_empty at 64
        // sorts under menu_ instead.
        case  LAYOUT_ITEMPOIENDCOURSEHEADER: {
          if ("layout/item_poi_end_course_header_0".equals(tag)) {
            return new ItemPoiEndCourseHeaderBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_course_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDCOURSEMENU: {
          if ("layout/item_poi_end_course_menu_0".equals(tag)) {
            return new ItemPoiEndCourseMenuBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_course_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDCOURSESKELETON: {
          if ("layout/item_poi_end_course_skeleton_0".equals(tag)) {
            return new ItemPoiEndCourseSkeletonBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_course_skeleton is invalid. Received: " + tag);
        }
        // Id 62, the bare item_poi_end_menu. Ids 63 to 69 extend this name, and each needs its own
        // exact tag.
        case  LAYOUT_ITEMPOIENDMENU: {
          if ("layout/item_poi_end_menu_0".equals(tag)) {
            return new ItemPoiEndMenuBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_menu is invalid. Received: " + tag);
        }
        // Id 63. item_poi_end_menu_book and the overview menu_book layouts at 143 to 145 are
        // different entries.
        case  LAYOUT_ITEMPOIENDMENUBOOK: {
          if ("layout/item_poi_end_menu_book_0".equals(tag)) {
            return new ItemPoiEndMenuBookBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_menu_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDMENUCOURSEEMPTY: {
          if ("layout/item_poi_end_menu_course_empty_0".equals(tag)) {
            return new ItemPoiEndMenuCourseEmptyBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_menu_course_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDMENULIST: {
          if ("layout/item_poi_end_menu_list_0".equals(tag)) {
            return new ItemPoiEndMenuListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_menu_list is invalid. Received: " + tag);
        }
        // Id 66. Id 67 adds _title, and item_poi_end_menu_owner_title is matched by its full tag
        // only.
        case  LAYOUT_ITEMPOIENDMENUOWNER: {
          if ("layout/item_poi_end_menu_owner_0".equals(tag)) {
            return new ItemPoiEndMenuOwnerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_menu_owner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDMENUOWNERTITLE: {
          if ("layout/item_poi_end_menu_owner_title_0".equals(tag)) {
            return new ItemPoiEndMenuOwnerTitleBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_menu_owner_title is invalid. Received: " + tag);
        }
        // Id 68. Compare item_menu_end_source at 49, which has a different tag.
        case  LAYOUT_ITEMPOIENDMENUSOURCE: {
          if ("layout/item_poi_end_menu_source_0".equals(tag)) {
            return new ItemPoiEndMenuSourceBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_menu_source is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDMENUTILE: {
          if ("layout/item_poi_end_menu_tile_0".equals(tag)) {
            return new ItemPoiEndMenuTileBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_menu_tile is invalid. Received: " + tag);
        }
        // Id 70, one of three notice layouts, with ids 19, 70 and 127, plus the notice_card at
        // 128.
        case  LAYOUT_ITEMPOIENDNOTICE: {
          if ("layout/item_poi_end_notice_0".equals(tag)) {
            return new ItemPoiEndNoticeBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_notice is invalid. Received: " + tag);
        }
        // Ids 71 to 73 are the item_poi_end_photo_tab_ layouts. fragment_poi_end_photo_tab at 21
        // is separate.
        case  LAYOUT_ITEMPOIENDPHOTOTABCATEGORY: {
          if ("layout/item_poi_end_photo_tab_category_0".equals(tag)) {
            return new ItemPoiEndPhotoTabCategoryBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_photo_tab_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDPHOTOTABPHOTO: {
          if ("layout/item_poi_end_photo_tab_photo_0".equals(tag)) {
            return new ItemPoiEndPhotoTabPhotoBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_photo_tab_photo is invalid. Received: " + tag);
        }
        // Id 73 extends id 72's name with _header, and equality on whole strings keeps the two
        // apart.
        case  LAYOUT_ITEMPOIENDPHOTOTABPHOTOHEADER: {
          if ("layout/item_poi_end_photo_tab_photo_header_0".equals(tag)) {
            return new ItemPoiEndPhotoTabPhotoHeaderBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_photo_tab_photo_header is invalid. Received: " + tag);
        }
        // Id 74. item_poi_end_review_card and view_item_poi_end_overview_review_card at 170 are
        // different layouts, as are review_card_image at 75 and 171.
        case  LAYOUT_ITEMPOIENDREVIEWCARD: {
          if ("layout/item_poi_end_review_card_0".equals(tag)) {
            return new ItemPoiEndReviewCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_review_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDREVIEWCARDIMAGE: {
          if ("layout/item_poi_end_review_card_image_0".equals(tag)) {
            return new ItemPoiEndReviewCardImageBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_review_card_image is invalid. Received: " + tag);
        }
        // Id 76. Ids 74 to 79 form the item_poi_end_review_ run.
        case  LAYOUT_ITEMPOIENDREVIEWGRAPH: {
          if ("layout/item_poi_end_review_graph_0".equals(tag)) {
            return new ItemPoiEndReviewGraphBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_review_graph is invalid. Received: " + tag);
        }
        // Id 77. Rating appears in four layout names: this one, the overview review_rating at 176,
        // view_place_ratingbar at 183 and view_rating_layout at 184.
        case  LAYOUT_ITEMPOIENDREVIEWRATING: {
          if ("layout/item_poi_end_review_rating_0".equals(tag)) {
            return new ItemPoiEndReviewRatingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_review_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDREVIEWRECOMMENDATIONPOINT: {
          if ("layout/item_poi_end_review_recommendation_point_0".equals(tag)) {
            return new ItemPoiEndReviewRecommendationPointBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_review_recommendation_point is invalid. Received: " + tag);
        }
        // Id 79, the last poi_end item. Id 80 starts the poiend spelling.
        case  LAYOUT_ITEMPOIENDREVIEWSORT: {
          if ("layout/item_poi_end_review_sort_0".equals(tag)) {
            return new ItemPoiEndReviewSortBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poi_end_review_sort is invalid. Received: " + tag);
        }
        // Id 80, the first of the four item_poiend_ layouts, 80 to 83.
        case  LAYOUT_ITEMPOIENDFLOATINGACTIONS: {
          if ("layout/item_poiend_floating_actions_0".equals(tag)) {
            return new ItemPoiendFloatingActionsBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poiend_floating_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDHEADERACTIONS: {
          if ("layout/item_poiend_header_actions_0".equals(tag)) {
            return new ItemPoiendHeaderActionsBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poiend_header_actions is invalid. Received: " + tag);
        }
        // Id 82. Id 83 adds _more to the same stem.
        case  LAYOUT_ITEMPOIENDHEADERPHOTO: {
          if ("layout/item_poiend_header_photo_0".equals(tag)) {
            return new ItemPoiendHeaderPhotoBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poiend_header_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOIENDHEADERPHOTOMORE: {
          if ("layout/item_poiend_header_photo_more_0".equals(tag)) {
            return new ItemPoiendHeaderPhotoMoreBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_poiend_header_photo_more is invalid. Received: " + tag);
        }
        // Id 84. Only "layout/item_rollable_view_0" passes here; the bottomsheet_rollable_list
        // root at id 4 does not.
        case  LAYOUT_ITEMROLLABLEVIEW: {
          if ("layout/item_rollable_view_0".equals(tag)) {
            return new ItemRollableViewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_rollable_view is invalid. Received: " + tag);
        }
        // Id 85, the first of the item_style_end_ layouts, 85 to 91.
        case  LAYOUT_ITEMSTYLEENDATTR: {
          if ("layout/item_style_end_attr_0".equals(tag)) {
            return new ItemStyleEndAttrBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_style_end_attr is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTYLEENDDETAIL: {
          if ("layout/item_style_end_detail_0".equals(tag)) {
            return new ItemStyleEndDetailBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_style_end_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTYLEENDINFO: {
          if ("layout/item_style_end_info_0".equals(tag)) {
            return new ItemStyleEndInfoBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_style_end_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTYLEENDMEDIA: {
          if ("layout/item_style_end_media_0".equals(tag)) {
            return new ItemStyleEndMediaBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_style_end_media is invalid. Received: " + tag);
        }
        // Id 89 uses stylist, while id 90 keeps styllist. Tags copy each file name, so neither tag
        // matches the other case.
        case  LAYOUT_ITEMSTYLEENDOTHERSTYLIST: {
          if ("layout/item_style_end_other_stylist_0".equals(tag)) {
            return new ItemStyleEndOtherStylistBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_style_end_other_stylist is invalid. Received: " + tag);
        }
        // Id 90. The class built, ItemStyleEndOtherStyllistCardBinding, is spelled as the file is.
        case  LAYOUT_ITEMSTYLEENDOTHERSTYLLISTCARD: {
          if ("layout/item_style_end_other_styllist_card_0".equals(tag)) {
            return new ItemStyleEndOtherStyllistCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_style_end_other_styllist_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTYLEENDSTYLISTINFO: {
          if ("layout/item_style_end_stylist_info_0".equals(tag)) {
            return new ItemStyleEndStylistInfoBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_style_end_stylist_info is invalid. Received: " + tag);
        }
        // Id 92, the last item_ layout.
        case  LAYOUT_ITEMTEXTLISTBOTTOMSHEET: {
          if ("layout/item_text_list_bottomsheet_0".equals(tag)) {
            return new ItemTextListBottomsheetBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_text_list_bottomsheet is invalid. Received: " + tag);
        }
        // Id 93, the first of the three layout_ files, whose tag repeats the word as
        // "layout/layout_error_case_0".
        case  LAYOUT_LAYOUTERRORCASE: {
          if ("layout/layout_error_case_0".equals(tag)) {
            return new LayoutErrorCaseBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_error_case is invalid. Received: " + tag);
        }
        // Id 94. Its name contains full_loading like item_full_loading at 39, but the two tags
        // still differ.
        case  LAYOUT_LAYOUTFULLLOADINGWITHBACK: {
          if ("layout/layout_full_loading_with_back_0".equals(tag)) {
            return new LayoutFullLoadingWithBackBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_full_loading_with_back is invalid. Received: " + tag);
        }
        // Id 95. layout_poi_end_keyword_graph and the overview review_keyword_graph at 174 are
        // different layouts.
        case  LAYOUT_LAYOUTPOIENDKEYWORDGRAPH: {
          if ("layout/layout_poi_end_keyword_graph_0".equals(tag)) {
            return new LayoutPoiEndKeywordGraphBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_poi_end_keyword_graph is invalid. Received: " + tag);
        }
        // Id 96, the only name that starts with review_. The review card and rating layouts sit
        // under the item_ and view_item_ prefixes.
        case  LAYOUT_REVIEWPOPUPMENU: {
          if ("layout/review_popup_menu_0".equals(tag)) {
            return new ReviewPopupMenuBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for review_popup_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_SNACKBARPLACE: {
          if ("layout/snack_bar_place_0".equals(tag)) {
            return new SnackBarPlaceBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for snack_bar_place is invalid. Received: " + tag);
        }
        // Id 98, the first of the four view_item_poi_end_coupon layouts, 98 to 101. The overview
        // coupon layouts at 108 to 111 and the fragment at 17 are separate.
        case  LAYOUT_VIEWITEMPOIENDCOUPON: {
          if ("layout/view_item_poi_end_coupon_0".equals(tag)) {
            return new ViewItemPoiEndCouponBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDCOUPONGROUP: {
          if ("layout/view_item_poi_end_coupon_group_0".equals(tag)) {
            return new ViewItemPoiEndCouponGroupBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_coupon_group is invalid. Received: " + tag);
        }
        // Id 100. read_more also appears in view_item_poi_end_overview_read_more at 163, which has
        // its own case.
        case  LAYOUT_VIEWITEMPOIENDCOUPONREADMORE: {
          if ("layout/view_item_poi_end_coupon_read_more_0".equals(tag)) {
            return new ViewItemPoiEndCouponReadMoreBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_coupon_read_more is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDCOUPONTOTALCOUNT: {
          if ("layout/view_item_poi_end_coupon_total_count_0".equals(tag)) {
            return new ViewItemPoiEndCouponTotalCountBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_coupon_total_count is invalid. Received: " + tag);
        }
        // Id 102, the first of the 79 overview layouts.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWADDBUTTON: {
          if ("layout/view_item_poi_end_overview_add_button_0".equals(tag)) {
            return new ViewItemPoiEndOverviewAddButtonBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_add_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYMENUCARD: {
          if ("layout/view_item_poi_end_overview_beauty_menu_card_0".equals(tag)) {
            return new ViewItemPoiEndOverviewBeautyMenuCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_beauty_menu_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLECARD: {
          if ("layout/view_item_poi_end_overview_beauty_style_card_0".equals(tag)) {
            return new ViewItemPoiEndOverviewBeautyStyleCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_beauty_style_card is invalid. Received: " + tag);
        }
        // Id 105. Each loading layout in the overview group has its own id and tag: 105, 107, 145,
        // 150, 153, 158, 166, 169, 172 and 175.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLELOADING: {
          if ("layout/view_item_poi_end_overview_beauty_style_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewBeautyStyleLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_beauty_style_loading is invalid. Received: " + tag);
        }
        // Id 106. Stylist and style name different layouts, so 104 and 106 never accept each
        // other's tags.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLISTCARD: {
          if ("layout/view_item_poi_end_overview_beauty_stylist_card_0".equals(tag)) {
            return new ViewItemPoiEndOverviewBeautyStylistCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_beauty_stylist_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWBEAUTYSTYLISTLOADING: {
          if ("layout/view_item_poi_end_overview_beauty_stylist_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewBeautyStylistLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_beauty_stylist_loading is invalid. Received: " + tag);
        }
        // Id 108. The overview coupon layouts run from 108 to 111.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPON: {
          if ("layout/view_item_poi_end_overview_coupon_0".equals(tag)) {
            return new ViewItemPoiEndOverviewCouponBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPONPAGER: {
          if ("layout/view_item_poi_end_overview_coupon_pager_0".equals(tag)) {
            return new ViewItemPoiEndOverviewCouponPagerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_coupon_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPONSEEALL: {
          if ("layout/view_item_poi_end_overview_coupon_see_all_0".equals(tag)) {
            return new ViewItemPoiEndOverviewCouponSeeAllBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_coupon_see_all is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWCOUPONTITLE: {
          if ("layout/view_item_poi_end_overview_coupon_title_0".equals(tag)) {
            return new ViewItemPoiEndOverviewCouponTitleBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_coupon_title is invalid. Received: " + tag);
        }
        // Id 112, the first of the 23 facility_ layouts, which end at 134.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYACCESSINFO: {
          if ("layout/view_item_poi_end_overview_facility_access_info_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityAccessInfoBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_access_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYADDITIONALCOMMENT: {
          if ("layout/view_item_poi_end_overview_facility_additional_comment_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityAdditionalCommentBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_additional_comment is invalid. Received: " + tag);
        }
        // Ids 114 to 116 share the business_hour_ stem and differ as cell, child and text.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYBUSINESSHOURCELL: {
          if ("layout/view_item_poi_end_overview_facility_business_hour_cell_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityBusinessHourCellBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_business_hour_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYBUSINESSHOURCHILD: {
          if ("layout/view_item_poi_end_overview_facility_business_hour_child_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityBusinessHourChildBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_business_hour_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYBUSINESSHOURTEXT: {
          if ("layout/view_item_poi_end_overview_facility_business_hour_text_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityBusinessHourTextBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_business_hour_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYCMSNUDGE: {
          if ("layout/view_item_poi_end_overview_facility_cms_nudge_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityCmsNudgeBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_cms_nudge is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYDATASOURCE: {
          if ("layout/view_item_poi_end_overview_facility_data_source_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityDataSourceBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_data_source is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYDESCRIPTION: {
          if ("layout/view_item_poi_end_overview_facility_description_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityDescriptionBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_description is invalid. Received: " + tag);
        }
        // Id 120. Id 121 adds _item, and the longer tag
        // "layout/view_item_poi_end_overview_facility_ev_charge_spot_child_item_0" does not equal
        // this case's literal.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEVCHARGESPOTCHILD: {
          if ("layout/view_item_poi_end_overview_facility_ev_charge_spot_child_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityEvChargeSpotChildBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_ev_charge_spot_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEVCHARGESPOTCHILDITEM: {
          if ("layout/view_item_poi_end_overview_facility_ev_charge_spot_child_item_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityEvChargeSpotChildItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_ev_charge_spot_child_item is invalid. Received: " + tag);
        }
        // Id 122. The facility group holds _child layouts at 115, 120, 124, 125, 131 and 133
        // alongside names such as this expandable_parent, and each child has its own case.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEXPANDABLEPARENT: {
          if ("layout/view_item_poi_end_overview_facility_expandable_parent_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityExpandableParentBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_expandable_parent is invalid. Received: " + tag);
        }
        // Id 123. Id 124 adds _child to the same name.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEXTERNALLINK: {
          if ("layout/view_item_poi_end_overview_facility_external_link_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityExternalLinkBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_external_link is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYEXTERNALLINKCHILD: {
          if ("layout/view_item_poi_end_overview_facility_external_link_child_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityExternalLinkChildBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_external_link_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYFLEXBOXCHILD: {
          if ("layout/view_item_poi_end_overview_facility_flexbox_child_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityFlexboxChildBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_flexbox_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYICONTITLE: {
          if ("layout/view_item_poi_end_overview_facility_icon_title_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityIconTitleBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_icon_title is invalid. Received: " + tag);
        }
        // Id 127. Id 128 adds _card to the same name.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYNOTICE: {
          if ("layout/view_item_poi_end_overview_facility_notice_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityNoticeBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYNOTICECARD: {
          if ("layout/view_item_poi_end_overview_facility_notice_card_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityNoticeCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_notice_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYOPENDATE: {
          if ("layout/view_item_poi_end_overview_facility_open_date_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityOpenDateBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_open_date is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYOPERATIONTIME: {
          if ("layout/view_item_poi_end_overview_facility_operation_time_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityOperationTimeBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_operation_time is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYPAYMENTMEANCHILD: {
          if ("layout/view_item_poi_end_overview_facility_payment_mean_child_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityPaymentMeanChildBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_payment_mean_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYRECOMMENDKEYWORD: {
          if ("layout/view_item_poi_end_overview_facility_recommend_keyword_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilityRecommendKeywordBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_recommend_keyword is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYSEATINFOCHILD: {
          if ("layout/view_item_poi_end_overview_facility_seat_info_child_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilitySeatInfoChildBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_seat_info_child is invalid. Received: " + tag);
        }
        // Id 134, the last of the facility_ layouts.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWFACILITYSUBSECTION: {
          if ("layout/view_item_poi_end_overview_facility_subsection_0".equals(tag)) {
            return new ViewItemPoiEndOverviewFacilitySubsectionBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_facility_subsection is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWJAFDISCOUNTDETAIL: {
          if ("layout/view_item_poi_end_overview_jaf_discount_detail_0".equals(tag)) {
            return new ViewItemPoiEndOverviewJafDiscountDetailBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_jaf_discount_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWJAFSECTION: {
          if ("layout/view_item_poi_end_overview_jaf_section_0".equals(tag)) {
            return new ViewItemPoiEndOverviewJafSectionBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_jaf_section is invalid. Received: " + tag);
        }
        // Id 137. Id 138 adds _content to the same name.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWLEAFLET: {
          if ("layout/view_item_poi_end_overview_leaflet_0".equals(tag)) {
            return new ViewItemPoiEndOverviewLeafletBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_leaflet is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWLEAFLETCONTENT: {
          if ("layout/view_item_poi_end_overview_leaflet_content_0".equals(tag)) {
            return new ViewItemPoiEndOverviewLeafletContentBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_leaflet_content is invalid. Received: " + tag);
        }
        // Id 139. line and margin_line at 140 are separate layouts with separate classes.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWLINE: {
          if ("layout/view_item_poi_end_overview_line_0".equals(tag)) {
            return new ViewItemPoiEndOverviewLineBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_line is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMARGINLINE: {
          if ("layout/view_item_poi_end_overview_margin_line_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMarginLineBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_margin_line is invalid. Received: " + tag);
        }
        // Id 141. Id 142 adds _time to the same name.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMEDICAL: {
          if ("layout/view_item_poi_end_overview_medical_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMedicalBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_medical is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMEDICALTIME: {
          if ("layout/view_item_poi_end_overview_medical_time_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMedicalTimeBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_medical_time is invalid. Received: " + tag);
        }
        // Ids 143 to 145 are the overview menu_book layouts. The item-level menu_book is id 63.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMENUBOOK: {
          if ("layout/view_item_poi_end_overview_menu_book_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMenuBookBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_menu_book is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMENUBOOKIMAGE: {
          if ("layout/view_item_poi_end_overview_menu_book_image_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMenuBookImageBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_menu_book_image is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMENUBOOKLOADING: {
          if ("layout/view_item_poi_end_overview_menu_book_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMenuBookLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_menu_book_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMENUOWNERLIST: {
          if ("layout/view_item_poi_end_overview_menu_owner_list_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMenuOwnerListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_menu_owner_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMENUSUBTITLE: {
          if ("layout/view_item_poi_end_overview_menu_sub_title_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMenuSubTitleBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_menu_sub_title is invalid. Received: " + tag);
        }
        // Ids 148 to 150 share menu_user_ and differ as grid, list and loading.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMENUUSERGRID: {
          if ("layout/view_item_poi_end_overview_menu_user_grid_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMenuUserGridBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_menu_user_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMENUUSERLIST: {
          if ("layout/view_item_poi_end_overview_menu_user_list_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMenuUserListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_menu_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWMENUUSERLOADING: {
          if ("layout/view_item_poi_end_overview_menu_user_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewMenuUserLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_menu_user_loading is invalid. Received: " + tag);
        }
        // Ids 151 to 153 are the overview photo layouts: plain, grid and loading.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPHOTO: {
          if ("layout/view_item_poi_end_overview_photo_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPhotoBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPHOTOGRID: {
          if ("layout/view_item_poi_end_overview_photo_grid_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPhotoGridBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_photo_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPHOTOLOADING: {
          if ("layout/view_item_poi_end_overview_photo_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPhotoLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_photo_loading is invalid. Received: " + tag);
        }
        // Id 154, the first of the plan_ layouts, 154 to 160.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPLANEMPTY: {
          if ("layout/view_item_poi_end_overview_plan_empty_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPlanEmptyBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_plan_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPLANERROR: {
          if ("layout/view_item_poi_end_overview_plan_error_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPlanErrorBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_plan_error is invalid. Received: " + tag);
        }
        // Ids 156 and 157 share the plan_ikkyu_ stem as spelled in the files, and 159 carries
        // plan_loco_. Each has its own case.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPLANIKKYUCARD: {
          if ("layout/view_item_poi_end_overview_plan_ikkyu_card_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPlanIkkyuCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_plan_ikkyu_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPLANIKKYUSEARCH: {
          if ("layout/view_item_poi_end_overview_plan_ikkyu_search_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPlanIkkyuSearchBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_plan_ikkyu_search is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPLANLOADING: {
          if ("layout/view_item_poi_end_overview_plan_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPlanLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_plan_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPLANLOCOCARD: {
          if ("layout/view_item_poi_end_overview_plan_loco_card_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPlanLocoCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_plan_loco_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPLANSETTING: {
          if ("layout/view_item_poi_end_overview_plan_setting_0".equals(tag)) {
            return new ViewItemPoiEndOverviewPlanSettingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_plan_setting is invalid. Received: " + tag);
        }
        // Id 161. view_item_poi_end_product_list at 181 ends in the same two words but has a
        // different prefix, tag and case.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPRODUCTLIST: {
          if ("layout/view_item_poi_end_overview_product_list_0".equals(tag)) {
            return new ViewItemPoiEndOverviewProductListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWPROVIDER: {
          if ("layout/view_item_poi_end_overview_provider_0".equals(tag)) {
            return new ViewItemPoiEndOverviewProviderBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_provider is invalid. Received: " + tag);
        }
        // Id 163. The coupon read_more layout is id 100.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWREADMORE: {
          if ("layout/view_item_poi_end_overview_read_more_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReadMoreBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_read_more is invalid. Received: " + tag);
        }
        // Ids 164 to 166 share recommended_poi and differ as plain, list and loading.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWRECOMMENDEDPOI: {
          if ("layout/view_item_poi_end_overview_recommended_poi_0".equals(tag)) {
            return new ViewItemPoiEndOverviewRecommendedPoiBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_recommended_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWRECOMMENDEDPOILIST: {
          if ("layout/view_item_poi_end_overview_recommended_poi_list_0".equals(tag)) {
            return new ViewItemPoiEndOverviewRecommendedPoiListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_recommended_poi_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWRECOMMENDEDPOILOADING: {
          if ("layout/view_item_poi_end_overview_recommended_poi_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewRecommendedPoiLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_recommended_poi_loading is invalid. Received: " + tag);
        }
        // Id 167. Ids 168 and 169 extend this name.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWRESERVATION: {
          if ("layout/view_item_poi_end_overview_reservation_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReservationBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWRESERVATIONDAY: {
          if ("layout/view_item_poi_end_overview_reservation_day_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReservationDayBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_reservation_day is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWRESERVATIONLOADING: {
          if ("layout/view_item_poi_end_overview_reservation_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReservationLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_reservation_loading is invalid. Received: " + tag);
        }
        // Id 170, the first of the overview review_ layouts, 170 to 177.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARD: {
          if ("layout/view_item_poi_end_overview_review_card_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReviewCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_review_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARDIMAGE: {
          if ("layout/view_item_poi_end_overview_review_card_image_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReviewCardImageBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_review_card_image is invalid. Received: " + tag);
        }
        // Id 172 extends id 171's name with _loading, and both are matched by full string.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARDIMAGELOADING: {
          if ("layout/view_item_poi_end_overview_review_card_image_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReviewCardImageLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_review_card_image_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWCARDVIDEO: {
          if ("layout/view_item_poi_end_overview_review_card_video_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReviewCardVideoBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_review_card_video is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWKEYWORDGRAPH: {
          if ("layout/view_item_poi_end_overview_review_keyword_graph_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReviewKeywordGraphBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_review_keyword_graph is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWLOADING: {
          if ("layout/view_item_poi_end_overview_review_loading_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReviewLoadingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_review_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWRATING: {
          if ("layout/view_item_poi_end_overview_review_rating_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReviewRatingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_review_rating is invalid. Received: " + tag);
        }
        // Id 177, the last overview review_ layout.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWREVIEWWRITEEMPTYGUIDE: {
          if ("layout/view_item_poi_end_overview_review_write_empty_guide_0".equals(tag)) {
            return new ViewItemPoiEndOverviewReviewWriteEmptyGuideBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_review_write_empty_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWSPACE: {
          if ("layout/view_item_poi_end_overview_space_0".equals(tag)) {
            return new ViewItemPoiEndOverviewSpaceBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_space is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWTITLE: {
          if ("layout/view_item_poi_end_overview_title_0".equals(tag)) {
            return new ViewItemPoiEndOverviewTitleBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_title is invalid. Received: " + tag);
        }
        // Id 180, the last of the overview group.
        case  LAYOUT_VIEWITEMPOIENDOVERVIEWWEBCONGESTIONFORECAST: {
          if ("layout/view_item_poi_end_overview_web_congestion_forecast_0".equals(tag)) {
            return new ViewItemPoiEndOverviewWebCongestionForecastBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_overview_web_congestion_forecast is invalid. Received: " + tag);
        }
        // Id 181. A view from view_item_poi_end_overview_product_list carries a different tag and
        // is rejected here.
        case  LAYOUT_VIEWITEMPOIENDPRODUCTLIST: {
          if ("layout/view_item_poi_end_product_list_0".equals(tag)) {
            return new ViewItemPoiEndProductListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_product_list is invalid. Received: " + tag);
        }
        // Id 182. The other reservation layouts are ids 28 and 167 to 169.
        case  LAYOUT_VIEWITEMPOIENDRESERVATIONBOTTOMSHEET: {
          if ("layout/view_item_poi_end_reservation_bottomsheet_0".equals(tag)) {
            return new ViewItemPoiEndReservationBottomsheetBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_item_poi_end_reservation_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLACERATINGBAR: {
          if ("layout/view_place_ratingbar_0".equals(tag)) {
            return new ViewPlaceRatingbarBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_place_ratingbar is invalid. Received: " + tag);
        }
        // Id 184, the final case and the highest local id. There is no default label, so a value
        // outside 1 to 184 would leave the switch and reach the final return null.
        case  LAYOUT_VIEWRATINGLAYOUT: {
          if ("layout/view_rating_layout_0".equals(tag)) {
            return new ViewRatingLayoutBinding(view, component);
          }
          // As in every case, the IllegalArgumentException carries the expected layout name and
          // the received tag, but neither the local id nor the R.layout id.
          throw new IllegalArgumentException("The tag for view_rating_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the R.layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every local
    // id that table can return has a case that returns or throws. Null tells the caller that this
    // mapper does not own the layout.
    return null;
  }

  /**
   * Multi-root form of getDataBinder, which takes the roots of one inflated layout. For a layout
   * in the table it requires the first root to carry a tag, but it builds no binding: every path
   * that does not throw returns null, for owned and unowned layouts alike.
   */
  @Override
  public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before the lookup, so views[0] below is never
    // read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // The id is narrowed to a local id as in the single-view method, and 0 means the layout is not
    // in this mapper's table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other roots are not checked. A null first element
      // would throw NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, whether or not the layout was found.
    return null;
  }

  /**
   * Turns a root view's tag string back into the R.layout id it names, and the result can be
   * passed as layoutId to getDataBinder. For example, "layout/dialog_common_0" gives
   * R.layout.dialog_common, which INTERNAL_LAYOUT_ID_LOOKUP then turns into local id 8. Unknown
   * and null tags give 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched, so this call does not trigger
    // that class's initialisation. HashMap would accept a null key, but the map has no null entry,
    // so the result would be 0 either way.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so the 184-entry map is built
    // on the first call with a non-null tag, not when this class loads. The lookup uses String
    // equality, so the tag must match a key character for character.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // On a miss, the conditional yields the literal 0 without unboxing. 0 is never a valid
    // resource id, so callers can tell a miss from a hit.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a bindable property id from InnerBrLookup. Ids 0 to 48 are known, and any other id
   * returns null, because SparseArray.get yields null for an absent key. For example, 47 gives
   * "uiModel" and 49 gives null.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // The first use of InnerBrLookup runs its static block, so the 49 names are added on the first
    // call, not when the outer class loads.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mapper this one depends on. Every call makes a fresh list holding a fresh
   * instance of the library's base-adapters mapper, so callers get no object shared between calls.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps bindable property ids to their names. The keys are dense from 0 to 48, and the names are
   * in ascending character order with ids following that order, so each id is the name's position
   * in the sorted list.
   */
  public static final class InnerBrLookup {
    /**
     * Capacity 49 matches the 49 puts below. The keys are added in ascending order, so each put
     * lands at the end of SparseArray's sorted key array.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(49);

    static {
      // Id 0 is "_all", which the data binding library uses to stand for every property at once
      // rather than one named property. It sorts first because the underscore precedes lowercase
      // letters.
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonClick");
      sKeys.put(2, "card");
      sKeys.put(3, "commandViewModel");
      sKeys.put(4, "commentText");
      sKeys.put(5, "content");
      sKeys.put(6, "count");
      sKeys.put(7, "createdDate");
      sKeys.put(8, "currentPage");
      sKeys.put(9, "data");
      sKeys.put(10, "dateFormat");
      sKeys.put(11, "errorCase");
      sKeys.put(12, "etcMessage");
      sKeys.put(13, "headerModel");
      sKeys.put(14, "holidayText");
      sKeys.put(15, "index");
      sKeys.put(16, "isDisplayReadMore");
      sKeys.put(17, "isExpanded");
      sKeys.put(18, "isSelected");
      sKeys.put(19, "isVideo");
      sKeys.put(20, "keyword");
      sKeys.put(21, "media");
      sKeys.put(22, "mediaDataSource");
      sKeys.put(23, "mediaViewerViewModel");
      sKeys.put(24, "menu");
      sKeys.put(25, "message");
      sKeys.put(26, "model");
      sKeys.put(27, "onClick");
      sKeys.put(28, "onClickSource");
      sKeys.put(29, "onMediaSourceClick");
      sKeys.put(30, "optionVisible");
      sKeys.put(31, "photo");
      sKeys.put(32, "poi");
      sKeys.put(33, "poiName");
      sKeys.put(34, "product");
      sKeys.put(35, "ratingInfo");
      sKeys.put(36, "sectionTitle");
      sKeys.put(37, "setting");
      sKeys.put(38, "showReadMore");
      sKeys.put(39, "showScheduleTable");
      sKeys.put(40, "sortOption");
      sKeys.put(41, "soundStateViewModel");
      sKeys.put(42, "source");
      sKeys.put(43, "style");
      sKeys.put(44, "stylist");
      sKeys.put(45, "thumbnailUri");
      sKeys.put(46, "title");
      sKeys.put(47, "uiModel");
      // Id 48, "viewModel", is the highest key, so convertBrIdToString(48) returns it and
      // convertBrIdToString(49) returns null.
      sKeys.put(48, "viewModel");
    }
  }

  /**
   * Maps each root tag string to its R.layout id, the reverse of the tag literals in the
   * single-view getDataBinder. Each key is one of those literals and each value is a key of
   * INTERNAL_LAYOUT_ID_LOOKUP, so a tag found here leads to a case that accepts the same tag.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * The capacity hint of 184 equals the number of layouts, one entry each.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(184);

    static {
      // Keys are full tags, including the layout/ folder prefix and the _0 suffix. A bare file
      // name such as "base_tooltip" is not a key and makes getLayoutId return 0.
      sKeys.put("layout/base_tooltip_0", jp.co.weltalin.android.apps.transit.R.layout.base_tooltip);
      sKeys.put("layout/bottomsheet_calendar_picker_0", jp.co.weltalin.android.apps.transit.R.layout.bottomsheet_calendar_picker);
      sKeys.put("layout/bottomsheet_poi_end_sanity_description_0", jp.co.weltalin.android.apps.transit.R.layout.bottomsheet_poi_end_sanity_description);
      sKeys.put("layout/bottomsheet_rollable_list_0", jp.co.weltalin.android.apps.transit.R.layout.bottomsheet_rollable_list);
      sKeys.put("layout/bottomsheet_text_0", jp.co.weltalin.android.apps.transit.R.layout.bottomsheet_text);
      sKeys.put("layout/dialog_base_list_bottom_sheet_0", jp.co.weltalin.android.apps.transit.R.layout.dialog_base_list_bottom_sheet);
      sKeys.put("layout/dialog_check_list_0", jp.co.weltalin.android.apps.transit.R.layout.dialog_check_list);
      sKeys.put("layout/dialog_common_0", jp.co.weltalin.android.apps.transit.R.layout.dialog_common);
      sKeys.put("layout/fragment_beauty_designer_end_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_beauty_designer_end);
      sKeys.put("layout/fragment_media_viewer_base_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_media_viewer_base);
      sKeys.put("layout/fragment_media_viewer_pager_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_media_viewer_pager);
      sKeys.put("layout/fragment_menu_end_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_menu_end);
      sKeys.put("layout/fragment_photo_page_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_photo_page);
      sKeys.put("layout/fragment_poi_end_beauty_designer_tab_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_beauty_designer_tab);
      sKeys.put("layout/fragment_poi_end_beauty_menu_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_beauty_menu);
      sKeys.put("layout/fragment_poi_end_beauty_style_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_beauty_style);
      // This tag leads to local id 17, whose case builds FragmentPoiEndCouponBinding2.
      sKeys.put("layout/fragment_poi_end_coupon_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_coupon);
      sKeys.put("layout/fragment_poi_end_menu_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_menu);
      sKeys.put("layout/fragment_poi_end_notice_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_notice);
      // Key and value both use the overivew spelling of the file, and they resolve to local id 20
      // and FragmentPoiEndOverviewBinding.
      sKeys.put("layout/fragment_poi_end_overivew_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_overivew);
      sKeys.put("layout/fragment_poi_end_photo_tab_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_photo_tab);
      sKeys.put("layout/fragment_poi_end_product_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_product);
      sKeys.put("layout/fragment_poi_end_review_tab_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poi_end_review_tab);
      sKeys.put("layout/fragment_poiend_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poiend);
      sKeys.put("layout/fragment_poiend_header_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_poiend_header);
      sKeys.put("layout/fragment_style_end_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_style_end);
      sKeys.put("layout/fragment_video_page_0", jp.co.weltalin.android.apps.transit.R.layout.fragment_video_page);
      sKeys.put("layout/general_poi_reservation_dialog_bottom_sheet_0", jp.co.weltalin.android.apps.transit.R.layout.general_poi_reservation_dialog_bottom_sheet);
      sKeys.put("layout/item_beauty_designer_profile_0", jp.co.weltalin.android.apps.transit.R.layout.item_beauty_designer_profile);
      sKeys.put("layout/item_beauty_designer_sub_info_0", jp.co.weltalin.android.apps.transit.R.layout.item_beauty_designer_sub_info);
      sKeys.put("layout/item_beauty_style_tab_empty_result_0", jp.co.weltalin.android.apps.transit.R.layout.item_beauty_style_tab_empty_result);
      sKeys.put("layout/item_beauty_stylist_style_card_0", jp.co.weltalin.android.apps.transit.R.layout.item_beauty_stylist_style_card);
      sKeys.put("layout/item_beauty_stylist_style_card_section_0", jp.co.weltalin.android.apps.transit.R.layout.item_beauty_stylist_style_card_section);
      sKeys.put("layout/item_calendar_day_0", jp.co.weltalin.android.apps.transit.R.layout.item_calendar_day);
      sKeys.put("layout/item_calendar_empty_day_0", jp.co.weltalin.android.apps.transit.R.layout.item_calendar_empty_day);
      sKeys.put("layout/item_calendar_month_0", jp.co.weltalin.android.apps.transit.R.layout.item_calendar_month);
      sKeys.put("layout/item_dialog_check_list_0", jp.co.weltalin.android.apps.transit.R.layout.item_dialog_check_list);
      sKeys.put("layout/item_error_load_more_0", jp.co.weltalin.android.apps.transit.R.layout.item_error_load_more);
      sKeys.put("layout/item_full_loading_0", jp.co.weltalin.android.apps.transit.R.layout.item_full_loading);
      sKeys.put("layout/item_loading_0", jp.co.weltalin.android.apps.transit.R.layout.item_loading);
      sKeys.put("layout/item_menu_end_control_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_control);
      sKeys.put("layout/item_menu_end_header_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_header);
      sKeys.put("layout/item_menu_end_header_media_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_header_media);
      sKeys.put("layout/item_menu_end_other_menu_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_other_menu);
      sKeys.put("layout/item_menu_end_other_menu_inner_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_other_menu_inner);
      sKeys.put("layout/item_menu_end_review_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_review);
      sKeys.put("layout/item_menu_end_review_load_more_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_review_load_more);
      sKeys.put("layout/item_menu_end_review_media_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_review_media);
      sKeys.put("layout/item_menu_end_source_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_end_source);
      sKeys.put("layout/item_menu_owner_load_more_0", jp.co.weltalin.android.apps.transit.R.layout.item_menu_owner_load_more);
      sKeys.put("layout/item_poi_end_beauty_designer_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_designer);
      sKeys.put("layout/item_poi_end_beauty_menu_card_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_menu_card);
      sKeys.put("layout/item_poi_end_beauty_menu_header_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_menu_header);
      sKeys.put("layout/item_poi_end_beauty_menu_section_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_menu_section);
      sKeys.put("layout/item_poi_end_beauty_menu_tag_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_menu_tag);
      sKeys.put("layout/item_poi_end_beauty_style_card_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_style_card);
      sKeys.put("layout/item_poi_end_beauty_style_tab_filter_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_style_tab_filter);
      sKeys.put("layout/item_poi_end_beauty_style_tab_filter_reset_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_beauty_style_tab_filter_reset);
      sKeys.put("layout/item_poi_end_course_header_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_course_header);
      sKeys.put("layout/item_poi_end_course_menu_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_course_menu);
      sKeys.put("layout/item_poi_end_course_skeleton_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_course_skeleton);
      sKeys.put("layout/item_poi_end_menu_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu);
      sKeys.put("layout/item_poi_end_menu_book_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_book);
      sKeys.put("layout/item_poi_end_menu_course_empty_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_course_empty);
      sKeys.put("layout/item_poi_end_menu_list_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_list);
      sKeys.put("layout/item_poi_end_menu_owner_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_owner);
      sKeys.put("layout/item_poi_end_menu_owner_title_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_owner_title);
      sKeys.put("layout/item_poi_end_menu_source_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_source);
      sKeys.put("layout/item_poi_end_menu_tile_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_menu_tile);
      sKeys.put("layout/item_poi_end_notice_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_notice);
      sKeys.put("layout/item_poi_end_photo_tab_category_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_photo_tab_category);
      sKeys.put("layout/item_poi_end_photo_tab_photo_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_photo_tab_photo);
      sKeys.put("layout/item_poi_end_photo_tab_photo_header_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_photo_tab_photo_header);
      sKeys.put("layout/item_poi_end_review_card_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_card);
      sKeys.put("layout/item_poi_end_review_card_image_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_card_image);
      sKeys.put("layout/item_poi_end_review_graph_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_graph);
      sKeys.put("layout/item_poi_end_review_rating_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_rating);
      sKeys.put("layout/item_poi_end_review_recommendation_point_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_recommendation_point);
      sKeys.put("layout/item_poi_end_review_sort_0", jp.co.weltalin.android.apps.transit.R.layout.item_poi_end_review_sort);
      sKeys.put("layout/item_poiend_floating_actions_0", jp.co.weltalin.android.apps.transit.R.layout.item_poiend_floating_actions);
      sKeys.put("layout/item_poiend_header_actions_0", jp.co.weltalin.android.apps.transit.R.layout.item_poiend_header_actions);
      sKeys.put("layout/item_poiend_header_photo_0", jp.co.weltalin.android.apps.transit.R.layout.item_poiend_header_photo);
      sKeys.put("layout/item_poiend_header_photo_more_0", jp.co.weltalin.android.apps.transit.R.layout.item_poiend_header_photo_more);
      sKeys.put("layout/item_rollable_view_0", jp.co.weltalin.android.apps.transit.R.layout.item_rollable_view);
      sKeys.put("layout/item_style_end_attr_0", jp.co.weltalin.android.apps.transit.R.layout.item_style_end_attr);
      sKeys.put("layout/item_style_end_detail_0", jp.co.weltalin.android.apps.transit.R.layout.item_style_end_detail);
      sKeys.put("layout/item_style_end_info_0", jp.co.weltalin.android.apps.transit.R.layout.item_style_end_info);
      sKeys.put("layout/item_style_end_media_0", jp.co.weltalin.android.apps.transit.R.layout.item_style_end_media);
      sKeys.put("layout/item_style_end_other_stylist_0", jp.co.weltalin.android.apps.transit.R.layout.item_style_end_other_stylist);
      sKeys.put("layout/item_style_end_other_styllist_card_0", jp.co.weltalin.android.apps.transit.R.layout.item_style_end_other_styllist_card);
      sKeys.put("layout/item_style_end_stylist_info_0", jp.co.weltalin.android.apps.transit.R.layout.item_style_end_stylist_info);
      sKeys.put("layout/item_text_list_bottomsheet_0", jp.co.weltalin.android.apps.transit.R.layout.item_text_list_bottomsheet);
      sKeys.put("layout/layout_error_case_0", jp.co.weltalin.android.apps.transit.R.layout.layout_error_case);
      sKeys.put("layout/layout_full_loading_with_back_0", jp.co.weltalin.android.apps.transit.R.layout.layout_full_loading_with_back);
      sKeys.put("layout/layout_poi_end_keyword_graph_0", jp.co.weltalin.android.apps.transit.R.layout.layout_poi_end_keyword_graph);
      sKeys.put("layout/review_popup_menu_0", jp.co.weltalin.android.apps.transit.R.layout.review_popup_menu);
      sKeys.put("layout/snack_bar_place_0", jp.co.weltalin.android.apps.transit.R.layout.snack_bar_place);
      sKeys.put("layout/view_item_poi_end_coupon_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_coupon);
      sKeys.put("layout/view_item_poi_end_coupon_group_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_coupon_group);
      sKeys.put("layout/view_item_poi_end_coupon_read_more_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_coupon_read_more);
      sKeys.put("layout/view_item_poi_end_coupon_total_count_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_coupon_total_count);
      sKeys.put("layout/view_item_poi_end_overview_add_button_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_add_button);
      sKeys.put("layout/view_item_poi_end_overview_beauty_menu_card_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_menu_card);
      sKeys.put("layout/view_item_poi_end_overview_beauty_style_card_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_style_card);
      sKeys.put("layout/view_item_poi_end_overview_beauty_style_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_style_loading);
      sKeys.put("layout/view_item_poi_end_overview_beauty_stylist_card_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_stylist_card);
      sKeys.put("layout/view_item_poi_end_overview_beauty_stylist_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_beauty_stylist_loading);
      sKeys.put("layout/view_item_poi_end_overview_coupon_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_coupon);
      sKeys.put("layout/view_item_poi_end_overview_coupon_pager_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_coupon_pager);
      sKeys.put("layout/view_item_poi_end_overview_coupon_see_all_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_coupon_see_all);
      sKeys.put("layout/view_item_poi_end_overview_coupon_title_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_coupon_title);
      sKeys.put("layout/view_item_poi_end_overview_facility_access_info_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_access_info);
      sKeys.put("layout/view_item_poi_end_overview_facility_additional_comment_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_additional_comment);
      sKeys.put("layout/view_item_poi_end_overview_facility_business_hour_cell_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_business_hour_cell);
      sKeys.put("layout/view_item_poi_end_overview_facility_business_hour_child_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_business_hour_child);
      sKeys.put("layout/view_item_poi_end_overview_facility_business_hour_text_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_business_hour_text);
      sKeys.put("layout/view_item_poi_end_overview_facility_cms_nudge_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_cms_nudge);
      sKeys.put("layout/view_item_poi_end_overview_facility_data_source_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_data_source);
      sKeys.put("layout/view_item_poi_end_overview_facility_description_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_description);
      sKeys.put("layout/view_item_poi_end_overview_facility_ev_charge_spot_child_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_ev_charge_spot_child);
      sKeys.put("layout/view_item_poi_end_overview_facility_ev_charge_spot_child_item_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_ev_charge_spot_child_item);
      sKeys.put("layout/view_item_poi_end_overview_facility_expandable_parent_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_expandable_parent);
      sKeys.put("layout/view_item_poi_end_overview_facility_external_link_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_external_link);
      sKeys.put("layout/view_item_poi_end_overview_facility_external_link_child_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_external_link_child);
      sKeys.put("layout/view_item_poi_end_overview_facility_flexbox_child_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_flexbox_child);
      sKeys.put("layout/view_item_poi_end_overview_facility_icon_title_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_icon_title);
      sKeys.put("layout/view_item_poi_end_overview_facility_notice_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_notice);
      sKeys.put("layout/view_item_poi_end_overview_facility_notice_card_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_notice_card);
      sKeys.put("layout/view_item_poi_end_overview_facility_open_date_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_open_date);
      sKeys.put("layout/view_item_poi_end_overview_facility_operation_time_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_operation_time);
      sKeys.put("layout/view_item_poi_end_overview_facility_payment_mean_child_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_payment_mean_child);
      sKeys.put("layout/view_item_poi_end_overview_facility_recommend_keyword_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_recommend_keyword);
      sKeys.put("layout/view_item_poi_end_overview_facility_seat_info_child_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_seat_info_child);
      sKeys.put("layout/view_item_poi_end_overview_facility_subsection_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_facility_subsection);
      sKeys.put("layout/view_item_poi_end_overview_jaf_discount_detail_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_jaf_discount_detail);
      sKeys.put("layout/view_item_poi_end_overview_jaf_section_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_jaf_section);
      sKeys.put("layout/view_item_poi_end_overview_leaflet_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_leaflet);
      sKeys.put("layout/view_item_poi_end_overview_leaflet_content_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_leaflet_content);
      sKeys.put("layout/view_item_poi_end_overview_line_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_line);
      sKeys.put("layout/view_item_poi_end_overview_margin_line_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_margin_line);
      sKeys.put("layout/view_item_poi_end_overview_medical_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_medical);
      sKeys.put("layout/view_item_poi_end_overview_medical_time_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_medical_time);
      sKeys.put("layout/view_item_poi_end_overview_menu_book_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_book);
      sKeys.put("layout/view_item_poi_end_overview_menu_book_image_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_book_image);
      sKeys.put("layout/view_item_poi_end_overview_menu_book_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_book_loading);
      sKeys.put("layout/view_item_poi_end_overview_menu_owner_list_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_owner_list);
      sKeys.put("layout/view_item_poi_end_overview_menu_sub_title_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_sub_title);
      sKeys.put("layout/view_item_poi_end_overview_menu_user_grid_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_user_grid);
      sKeys.put("layout/view_item_poi_end_overview_menu_user_list_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_user_list);
      sKeys.put("layout/view_item_poi_end_overview_menu_user_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_menu_user_loading);
      sKeys.put("layout/view_item_poi_end_overview_photo_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_photo);
      sKeys.put("layout/view_item_poi_end_overview_photo_grid_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_photo_grid);
      sKeys.put("layout/view_item_poi_end_overview_photo_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_photo_loading);
      sKeys.put("layout/view_item_poi_end_overview_plan_empty_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_empty);
      sKeys.put("layout/view_item_poi_end_overview_plan_error_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_error);
      sKeys.put("layout/view_item_poi_end_overview_plan_ikkyu_card_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_ikkyu_card);
      sKeys.put("layout/view_item_poi_end_overview_plan_ikkyu_search_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_ikkyu_search);
      sKeys.put("layout/view_item_poi_end_overview_plan_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_loading);
      sKeys.put("layout/view_item_poi_end_overview_plan_loco_card_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_loco_card);
      sKeys.put("layout/view_item_poi_end_overview_plan_setting_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_plan_setting);
      sKeys.put("layout/view_item_poi_end_overview_product_list_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_product_list);
      sKeys.put("layout/view_item_poi_end_overview_provider_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_provider);
      sKeys.put("layout/view_item_poi_end_overview_read_more_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_read_more);
      sKeys.put("layout/view_item_poi_end_overview_recommended_poi_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_recommended_poi);
      sKeys.put("layout/view_item_poi_end_overview_recommended_poi_list_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_recommended_poi_list);
      sKeys.put("layout/view_item_poi_end_overview_recommended_poi_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_recommended_poi_loading);
      sKeys.put("layout/view_item_poi_end_overview_reservation_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_reservation);
      sKeys.put("layout/view_item_poi_end_overview_reservation_day_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_reservation_day);
      sKeys.put("layout/view_item_poi_end_overview_reservation_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_reservation_loading);
      sKeys.put("layout/view_item_poi_end_overview_review_card_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_card);
      sKeys.put("layout/view_item_poi_end_overview_review_card_image_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_card_image);
      sKeys.put("layout/view_item_poi_end_overview_review_card_image_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_card_image_loading);
      sKeys.put("layout/view_item_poi_end_overview_review_card_video_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_card_video);
      sKeys.put("layout/view_item_poi_end_overview_review_keyword_graph_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_keyword_graph);
      sKeys.put("layout/view_item_poi_end_overview_review_loading_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_loading);
      sKeys.put("layout/view_item_poi_end_overview_review_rating_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_rating);
      sKeys.put("layout/view_item_poi_end_overview_review_write_empty_guide_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_review_write_empty_guide);
      sKeys.put("layout/view_item_poi_end_overview_space_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_space);
      sKeys.put("layout/view_item_poi_end_overview_title_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_title);
      sKeys.put("layout/view_item_poi_end_overview_web_congestion_forecast_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_overview_web_congestion_forecast);
      sKeys.put("layout/view_item_poi_end_product_list_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_product_list);
      sKeys.put("layout/view_item_poi_end_reservation_bottomsheet_0", jp.co.weltalin.android.apps.transit.R.layout.view_item_poi_end_reservation_bottomsheet);
      sKeys.put("layout/view_place_ratingbar_0", jp.co.weltalin.android.apps.transit.R.layout.view_place_ratingbar);
      // The last of the 184 entries, listed in the same order as the switch. HashMap keeps no
      // order of its own, so this order matters only for reading the code.
      sKeys.put("layout/view_rating_layout_0", jp.co.weltalin.android.apps.transit.R.layout.view_rating_layout);
    }
  }
}
