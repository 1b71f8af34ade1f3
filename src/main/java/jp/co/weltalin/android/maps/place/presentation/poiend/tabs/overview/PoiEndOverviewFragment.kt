/*
 * Builds the overview tab of a place detail screen. It turns the place detail held by the shared
 * PoiEndViewModel into a flat list of Groupie groups shown in a two-column grid. It also records
 * which sections and links were shown, for logging. When placeDetailEvent fires, the per-section
 * logs are reset, impression entries are queued, the detail is stored in PoiEndOverviewViewModel
 * and a fresh PoiEndOverviewState is posted; the overviewState observer then rebuilds every row
 * from that stored detail plus the section states. Row clicks reach clickInterface, which switches
 * tabs, sends tab events or navigates through contentHost, and onResume sends the impressions the
 * section logs have collected.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import android.os.Bundle
import android.text.SpannableString
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseBindingFragment
import basicinfo.AdditionalExpandAction
import basicinfo.AdditionalItemsItem
import basicinfo.AdditionalNoteItem
import basicinfo.AddressItem
import basicinfo.BasicInfoItemFactory
import basicinfo.BasicInfoRowItem
import basicinfo.BusinessHoursDetailItem
import basicinfo.BusinessHoursExpandAction
import basicinfo.CampaignItem
import basicinfo.CmsItem
import basicinfo.EvChargingDetailItem
import basicinfo.EvChargingExpandAction
import basicinfo.ExpandableRowItem
import basicinfo.ExternalLinkItem
import basicinfo.HeadlineItem
import basicinfo.HighlightItem
import basicinfo.NewOpenItem
import basicinfo.PaymentExpandAction
import basicinfo.PaymentMethodItem
import basicinfo.PhoneClickAction
import basicinfo.SanitaryRowClickAction
import basicinfo.SeatDetailItem
import basicinfo.SeatExpandAction
import basicinfo.SmokingExpandAction
import basicinfo.SuggestTimeAction
import basicinfo.SuggestTimeSpanAction
import basicinfo.SuggestionRowClickAction
import basicinfo.TextDetailItem
import basicinfo.TopicItem
import basicinfomodel.AdditionalInfo
import basicinfomodel.AddressInfo
import basicinfomodel.BasicInfo
import basicinfomodel.BasicInfoMapper
import basicinfomodel.BusinessHoursInfo
import basicinfomodel.CampaignInfo
import basicinfomodel.CmsClickAction
import basicinfomodel.CmsInfo
import basicinfomodel.CongestionForecast
import basicinfomodel.EvChargingInfo
import basicinfomodel.ExternalClickAction
import basicinfomodel.ExternalLinkInfo
import basicinfomodel.FacilityInfo
import basicinfomodel.HeadlineInfo
import basicinfomodel.HighlightInfo
import basicinfomodel.JafData
import basicinfomodel.ModifyInfoClickAction
import basicinfomodel.NewOpenInfo
import basicinfomodel.OpenExternalAction
import basicinfomodel.ParkingInfo
import basicinfomodel.PaymentInfo
import basicinfomodel.PhoneInfo
import basicinfomodel.PriceInfo
import basicinfomodel.RecommendMenuData
import basicinfomodel.SanitaryClickAction
import basicinfomodel.SanitaryInfo
import basicinfomodel.SeatInfo
import basicinfomodel.ShowMapAction
import basicinfomodel.SmokingInfo
import basicinfomodel.SuggestionInfo
import basicinfomodel.TopicInfo
import beauty.BeautyMenuItemFactory
import beauty.DesignerItemFactory
import beauty.StyleItemFactory
import brandmenu.BrandMenuItemFactory
import business.BusinessStateColors
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import common.debugLog
import common.toPoiData
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import congestion.CongestionItemFactory
import core.DateFormatHolder
import databinding.FragmentPoiEndOverivewBinding
import decoration.OverviewDividerDecoration
import decoration.OverviewItemDecoration
import entity.DetailText
import entity.PaymentMethod
import facility.FacilityItem
import gourmet.GourmetItemFactory
import config.HostConfig
import infoitem.InfoItemFactory
import jaf.JafItem
import java.util.Calendar
import java.util.Date
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.BusinessState
import jp.co.weltalin.android.maps.place.domain.model.place.MenuTabFilter
import jp.co.weltalin.android.maps.place.domain.model.place.PaymentType
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategory
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.domain.model.place.SmokingType
import jp.co.weltalin.android.maps.place.presentation.beauty.designerend.BeautyDesignerEndFragment
import jp.co.weltalin.android.maps.place.presentation.beauty.styleend.StyleEndFragment
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData
import jp.co.weltalin.android.maps.place.presentation.media.viewer.OverviewTabMediaViewerFragment
import jp.co.weltalin.android.maps.place.presentation.menuend.MenuEndFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndTabHolder
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.findPoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu.MenuTabTag
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.congestion.PoiEndOverviewWebCongestionForecastItem
import kotlinx.coroutines.launch
import logentry.LogEntry
import logentry.LogPosition
import map.MapItemFactory
import menutab.MenuTabItemFactory
import overviewlog.BasicInfoLink
import overviewlog.CampaignLinks
import overviewlog.ExternalLinks
import overviewlog.FacilityLinks
import overviewlog.LogSection
import overviewlog.RecommendLinks
import pagelog.PageLogState
import plan.PlanItemFactory
import recommendmenu.RecommendMenuSectionItem
import review.ReviewItemFactory
import shared.toLogEntry
import tabholder.TabHolderResolver
import text.ClickSpan
import text.SpanUtils
import topics.TopicsItemFactory

/**
 * Must be hosted as a child of the place detail fragment. Both view models and the tab holder are
 * looked up through requireParentFragment, so none of them may be touched before the fragment is
 * attached.
 */
class PoiEndOverviewFragment : BaseBindingFragment<FragmentPoiEndOverivewBinding>() {

    // --- field ---

    var adapter: GroupieAdapter? = null

    /**
     * Layout inflated by the base binding fragment; the recyclerView inside it is the only view
     * this class reads from the binding.
     */
    override val layoutId: Int = R.layout.fragment_poi_end_overivew

    /**
     * Resolved from the parent fragment on first access, so it must not be read before attachment;
     * onCreate is the earliest place it is used.
     */
    private val poiEndViewModel: PoiEndViewModel by lazy { findPoiEndViewModel(requireParentFragment()) }
    /**
     * The owner is the parent fragment rather than this one. The overview state, the stored place
     * detail and the section logs therefore outlive this fragment's view, and they are shared with
     * anything else that asks the same parent for this view model type.
     */
    private val overviewViewModel: PoiEndOverviewViewModel by viewModels({ requireParentFragment() })
    /**
     * Resolved on first use from the view model's tabHolderSource. Every tab switch and tab event
     * sent from clickInterface goes through this one holder.
     */
    private val poiEndTabHolder: PoiEndTabHolder by lazy {
        TabHolderResolver.resolve(this, poiEndViewModel.tabHolderSource)
    }

    /**
     * Single click handler passed to the item factories and some items below. Handlers that need
     * the loaded place detail return without doing anything while placeDetail has no data.
     * Navigation goes through contentHost, and each contentHost?.navigate call is dropped quietly
     * when the host is null.
     */
    private val clickInterface = object : PoiEndOverviewClickInterface {
        override fun onMenuWithDateClick(
            selectedTabTag: MenuTabTag,
            selectedDate: Date?,
            courseType: String?,
            courseGroup: String?,
        ) {
            // Arguments are forwarded unchanged: courseType is sent as time and courseGroup as
            // people, and a null date stays null in the event.
            poiEndTabHolder.sendEvent(
                PlacePoiEndEvent.MenuWithDate(
                    selectedTabTag = selectedTabTag,
                    date = selectedDate,
                    time = courseType,
                    people = courseGroup,
                ),
            )
        }

        override fun onMenuClick(menuId: String) {
            // The menu screen gets the overview log data stored in onCreate, not the raw click
            // log. A click that arrives before the detail has loaded is ignored here.
            val detail = poiEndViewModel.placeDetail.value?.dataOrNull() ?: return
            val logData = overviewViewModel.overviewLog.logData
            val fragment = MenuEndFragment.newInstance(detail.id, menuId, detail.name, logData)
            contentHost?.navigate(fragment)
        }

        override fun onItemTabClick() {
            poiEndTabHolder.selectTab(PoiEndTab.ITEM)
        }

        override fun onPhotoTabClick() {
            poiEndTabHolder.selectTab(PoiEndTab.PHOTO)
        }

        override fun onBeautyMenuTabClick() {
            poiEndTabHolder.selectTab(PoiEndTab.BEAUTY_MENU)
        }

        override fun onStyleTabClick() {
            poiEndTabHolder.selectTab(PoiEndTab.STYLE)
        }

        override fun onStyleClick(styleId: String) {
            val detail = poiEndViewModel.placeDetail.value?.dataOrNull() ?: return
            // Unlike the menu click, the style screen gets the click log from logState directly,
            // and that value may be null.
            val fragment = StyleEndFragment.newInstance(detail.id, styleId, poiEndViewModel.logState.gClick)
            contentHost?.navigate(fragment)
        }

        override fun onMenuTabClick(selectedTabTag: MenuTabTag) {
            poiEndTabHolder.sendEvent(
                PlacePoiEndEvent.Menu(
                    selectedTabTag = selectedTabTag,
                ),
            )
        }

        override fun onKuchikomiClick(kuchikomiId: String) {
            val detail = poiEndViewModel.placeDetail.value?.dataOrNull() ?: return
            // Only the id, name and coordinates of the loaded detail are packed into the PoiData
            // handed to the review screen, together with the clicked id.
            contentHost?.openKuchikomi(PoiData(detail.id, detail.name, detail.latLng), kuchikomiId)
        }

        override fun onDesignerTabClick() {
            poiEndTabHolder.selectTab(PoiEndTab.DESIGNER)
        }

        override fun onPlaceClick(placeId: String?) {
            // This handler does not need the loaded detail. placeId may be null and is passed on
            // unchanged, which opens another place screen on its overview tab with the overview
            // log data.
            val host = contentHost
            if (host != null) {
                val logData = overviewViewModel.overviewLog.logData
                host.navigate(PoiEndFragment.newInstance(placeId, PlacePoiEndEvent.Overview(), logData))
            }
        }

        override fun onPoiDataClick() {
            val detail = poiEndViewModel.placeDetail.value?.dataOrNull() ?: return
            // Hands the loaded detail, converted to PoiData, to the parent view model instead of
            // navigating from here.
            poiEndViewModel.onPoiDataRequested(detail.toPoiData())
        }

        override fun onMediaClick(position: Int, mediaList: ArrayList<*>) {
            val host = contentHost
            // The gId is read before the check, so the viewer receives the id current at click
            // time.
            val gId = poiEndViewModel.gId
            val logData = poiEndViewModel.mediaViewerLogData
            // The viewer opens only when mediaViewerLogData exists. That object is first updated
            // with the current click log and the overview log, so the viewer logs against this
            // page. Without log data only a debug message is written and nothing opens.
            if (logData != null) {
                logData.updatePoiEndLogData(poiEndViewModel.logState.gClick)
                logData.updateOverviewLog(overviewViewModel.overviewLog)
                val fragment = OverviewTabMediaViewerFragment()
                fragment.gId = gId
                fragment.initialPosition = position
                fragment.mediaList = mediaList
                fragment.mediaViewerLogData = logData
                host?.navigate(fragment)
                return
            }
            debugLog("mediaViewerLogData is null")
        }

        override fun onReviewClick(isSelectWriteReview: Boolean) {
            // The write-review choice sends a Review event with the tag list expanded. Any other
            // review click just switches to the REVIEW tab.
            if (isSelectWriteReview) {
                poiEndTabHolder.sendEvent(
                    PlacePoiEndEvent.Review(
                        isTagExpanded = true,
                    ),
                )
            } else {
                poiEndTabHolder.selectTab(PoiEndTab.REVIEW)
            }
        }

        override fun onCouponTabClick() {
            poiEndTabHolder.selectTab(PoiEndTab.COUPON)
        }

        override fun onUrlClick(url: String) {
            contentHost?.openUrl(url)
        }

        override fun onDesignerClick(designerId: String) {
            val detail = poiEndViewModel.placeDetail.value?.dataOrNull() ?: return
            val logData = poiEndViewModel.logState.gClick
            if (logData != null) {
                val fromLog = logData.fromLog
                // Copies the click log and, when it has a fromLog, replaces only that fromLog's
                // categoryName with "overview"; a null fromLog stays null. When gClick itself is
                // null, no screen opens and only a debug message is logged.
                val designerLogData = logData.copy(
                    fromLog = fromLog?.copy(
                        categoryName = "overview",
                    ),
                )
                val fragment = BeautyDesignerEndFragment.newInstance(detail.id, designerId, designerLogData)
                contentHost?.navigate(fragment)
                return
            }
            debugLog("PoiEndLogData 값 없음!")
        }
    }

    /**
     * Every item factory below is built on first use, and the ones taking requireContext() must
     * not be touched before attachment. This one supplies the context, strings, click handlers and
     * impression log that the basic info rows in the overviewState observer use.
     */
    private val topicFactory: BasicInfoItemFactory by lazy {
        BasicInfoItemFactory(
            requireContext(),
            poiEndViewModel,
            poiEndTabHolder,
            overviewViewModel.overviewLog.facilityLog,
        )
    }
    /**
     * Builds the brand menu section, which is used only for categories other than GOURMET and
     * BEAUTY.
     */
    private val menuFactory: BrandMenuItemFactory by lazy {
        BrandMenuItemFactory(overviewViewModel, clickInterface)
    }
    private val infoItemsFactory: InfoItemFactory by lazy {
        InfoItemFactory(overviewViewModel, overviewViewModel.impressionLog, clickInterface)
    }
    private val facilityFactory: PlanItemFactory by lazy {
        // Builds the plan section from state.planState. It receives a PlanSettingOpener for this
        // fragment, whose results come back through the fragment result listeners registered in
        // bindViewModel.
        PlanItemFactory(requireContext(), overviewViewModel, clickInterface, PlanSettingOpener(this))
    }
    private val photoViewFactory: CongestionItemFactory by lazy {
        // Supplies the in-app browser and web view error actions that the congestion forecast item
        // below is given.
        CongestionItemFactory(OpenInAppBrowserAction(this), WebViewErrorAction(this))
    }
    private val serviceFactory: GourmetItemFactory by lazy {
        GourmetItemFactory(overviewViewModel, overviewViewModel.impressionLog, clickInterface)
    }
    private val beautyFactory: BeautyMenuItemFactory by lazy {
        BeautyMenuItemFactory(overviewViewModel, overviewViewModel.beautyImpressionLog, clickInterface)
    }
    private val seatFactory: DesignerItemFactory by lazy {
        // Builds the designer section for BEAUTY places, from the category genres and the designer
        // state.
        DesignerItemFactory(overviewViewModel, clickInterface)
    }
    private val styleFactory: StyleItemFactory by lazy {
        StyleItemFactory(overviewViewModel, clickInterface)
    }
    private val mapFactory: MapItemFactory by lazy {
        MapItemFactory(overviewViewModel, clickInterface)
    }
    private val viewPagerFactory: ReviewItemFactory by lazy {
        // Reads the place detail only once, at first use. Whether a REVIEW tab exists is fixed
        // from the detail present at that moment, and the flag is false if no detail had loaded
        // yet; later details do not change it.
        val detail = poiEndViewModel.placeDetail.value?.dataOrNull()
        val reviewTab = detail?.tabs?.firstOrNull { it.tab == PoiEndTab.REVIEW }
        ReviewItemFactory(
            overviewViewModel,
            reviewTab != null,
            overviewViewModel.visibleReviewImpressionLog,
            clickInterface,
        )
    }
    private val menuTabFactory: MenuTabItemFactory by lazy {
        MenuTabItemFactory(overviewViewModel, overviewViewModel.impressionLog, clickInterface)
    }
    private val topicsFactory: TopicsItemFactory by lazy {
        TopicsItemFactory(requireContext(), overviewViewModel, overviewViewModel.impressionLog, clickInterface)
    }

    // --- method ---

    override fun isEnabledOnHost(): Boolean = HostConfig.hostType == HostType.YMap

    /**
     * Reads viewBinding and ignores its binding argument. When the binding or the context is
     * missing, the list setup is skipped, but the fragment result listeners below are still
     * registered.
     */
    override fun bindViewModel(binding: FragmentPoiEndOverivewBinding) {
        val currentBinding = viewBinding
        if (currentBinding != null) {
            val context = context
            if (context != null) {
                val groupAdapter = GroupieAdapter()
                // Two columns. The grid takes its span count from the adapter and asks the
                // adapter's spanSizeLookup how many columns each item fills, so full-width rows
                // and half-width cards can share one list.
                groupAdapter.spanCount = 2
                adapter = groupAdapter
                val recyclerView = currentBinding.recyclerView
                // Item animations are off, so the whole-list updates from the overviewState
                // observer change rows in place without animating.
                recyclerView.itemAnimator = null
                recyclerView.adapter = adapter
                val layoutManager = GridLayoutManager(context, adapter!!.spanCount)
                layoutManager.spanSizeLookup = adapter!!.spanSizeLookup
                recyclerView.layoutManager = layoutManager
                // The divider decoration is added first and the per-layout decorations after it.
                // Each OverviewItemDecoration is keyed to one item layout, so the card grids and
                // their loading placeholders get their own spacing; the numbers are handed to that
                // decoration as they are.
                recyclerView.addItemDecoration(OverviewDividerDecoration(context))
                recyclerView.addItemDecoration(OverviewItemDecoration(R.layout.view_item_poi_end_overview_menu_user_grid, 2, 8, 16, 8))
                recyclerView.addItemDecoration(OverviewItemDecoration(R.layout.view_item_poi_end_overview_menu_user_loading, 2, 8, 16, 8))
                recyclerView.addItemDecoration(OverviewItemDecoration(R.layout.view_item_poi_end_overview_beauty_style_card, 2, 8, 0, 16))
                recyclerView.addItemDecoration(OverviewItemDecoration(R.layout.view_item_poi_end_overview_beauty_style_loading, 2, 8, 16, 8))
            }
        }
        // Each request key gets its own listener instance, and the key is passed into it, so one
        // listener class serves both keys of a pair while knowing which key delivered the result.
        for (key in listOf("LOCO_PLAN_DAY_SETTING_REQUEST_KEY", "IKKYU_PLAN_DAY_SETTING_REQUEST_KEY")) {
            setFragmentResultListener(key, PlanDayResultListener(key, this))
        }
        for (key in listOf("LOCO_PLAN_TIME_SETTING_REQUEST_KEY", "IKKYU_PLAN_TIME_SETTING_REQUEST_KEY")) {
            setFragmentResultListener(key, PlanTimeResultListener(key, this))
        }
        for (key in listOf("LOCO_PLAN_MEMBER_SETTING_REQUEST_KEY", "PLAN_MEMBER_SETTING_REQUEST_KEY")) {
            setFragmentResultListener(key, PlanMemberResultListener(key, this))
        }
    }

    /**
     * Registers three observers bound to the view lifecycle. The overviewState observer does
     * nothing while placeDetail is null, so placeDetailEvent has to store a detail before any rows
     * appear. businessUpdateEvent only patches that stored detail.
     */
    override fun observeViewModel() {
        poiEndViewModel.placeDetailEvent.observe(viewLifecycleOwner) { detail ->
            val viewModel = overviewViewModel
            val logger = hostLogger
            val log = viewModel.overviewLog
            // Every per-section log is cleared or set to null before the new place is logged.
            // Without this, onResume would send the previous place's section entries along with
            // the new ones.
            log.hotelLog = null
            log.planLog = null
            log.congestionLog = null
            log.gourmetLog.items.clear()
            log.cmsLog.items.clear()
            log.beautyMenuLog = null
            log.designerLog = null
            log.styleLog = null
            log.mapLog = null
            log.reviewLog = null
            log.brandMenuLog = null
            log.recommendMenuLog = null
            log.menuTabLog.items.clear()
            log.topicsLog = null
            log.hostLogger = logger
            // A blank headline counts as no headline, which is the same test the row builder uses
            // before it shows the headline row.
            val hasHeadline = !detail.headline.isBlank()
            val impressions = log.impressions
            if (hasHeadline) {
                impressions.add(toLogEntry(BasicInfoLink.Headline))
            }
            if (BasicInfoMapper.highlights(detail) != null) {
                impressions.add(toLogEntry(BasicInfoLink.Highlights))
            }
            // One topic entry per topic, each with a 1-based position and the topic id under
            // tgt_id. For two topics the positions are 1 and 2.
            impressions.addAll(
                detail.topics.mapIndexed { index, topic ->
                    toLogEntry(BasicInfoLink.Topic).copy(
                        positions = listOf(LogPosition(index + 1, mapOf("tgt_id" to topic.id))),
                    )
                },
            )
            // Address, map and modify-info links are recorded for every place. The other basic
            // info links are recorded in pairs, only when the detail holds the matching data.
            log.addLink(BasicInfoLink.Address)
            log.addLink(BasicInfoLink.MapLink)
            if (!detail.phoneNumber.isBlank()) {
                log.addLink(BasicInfoLink.Phone)
            }
            if (BasicInfoMapper.hasBusinessHours(detail)) {
                log.addLink(BasicInfoLink.BusinessHours)
                log.addLink(BasicInfoLink.BusinessHoursDetail)
                log.addLink(BasicInfoLink.SuggestOperationTime)
            }
            if (BasicInfoMapper.hasPayment(detail.payment)) {
                log.addLink(BasicInfoLink.Payment)
                log.addLink(BasicInfoLink.PaymentDetail)
            }
            if (detail.seat != null) {
                log.addLink(BasicInfoLink.Seat)
                log.addLink(BasicInfoLink.SeatDetail)
            }
            if (detail.smokingTypes.isNotEmpty()) {
                log.addLink(BasicInfoLink.Smoking)
                log.addLink(BasicInfoLink.SmokingDetail)
            }
            if (detail.evCharging != null) {
                log.addLink(BasicInfoLink.EvCharging)
                log.addLink(BasicInfoLink.EvChargingDetail)
            }
            if (detail.additional.items.isNotEmpty()) {
                log.addLink(BasicInfoLink.Additional)
                log.addLink(BasicInfoLink.AdditionalDetail)
            }
            val sanitary = detail.sanitary
            // Recorded when there is at least one measure or a non-blank note. This is the same
            // test that decides whether the sanitary row is built.
            if (!(sanitary.measures.isEmpty() && sanitary.note.isBlank())) {
                log.addLink(BasicInfoLink.Sanitary)
                log.addLink(BasicInfoLink.SanitaryDetail)
            }
            log.addLink(BasicInfoLink.ModifyInfo)
            // One entry for each external link, keyed by that link's id, in list order.
            impressions.addAll(detail.externalLinks.map { toLogEntry(ExternalLinks.of(it.id)) })
            if (detail.hasCms) {
                log.addLink(BasicInfoLink.Cms)
            }
            // Campaign entries carry a 1-based position and the campaign name under cp_name; an
            // empty campaign list adds nothing.
            impressions.addAll(
                detail.campaigns.mapIndexed { index, campaign ->
                    toLogEntry(CampaignLinks.Campaign).copy(
                        positions = listOf(LogPosition(index + 1, mapOf("cp_name" to campaign.name))),
                    )
                },
            )
            val facility = detail.facility
            // A facility entry is added for each of the equipment and service lists that is
            // non-empty. A facility with both lists empty adds nothing.
            if (facility != null) {
                val hasEquipments = facility.equipments.isNotEmpty()
                val facilityLink = FacilityLinks.Facility
                if (hasEquipments) {
                    impressions.add(toLogEntry(facilityLink))
                }
                if (facility.services.isNotEmpty()) {
                    impressions.add(toLogEntry(facilityLink))
                }
            }
            // One entry per recommended menu, holding only its 1-based position. For three menus
            // the positions are 1, 2 and 3.
            impressions.addAll(
                List(detail.recommendedMenus.size) { index ->
                    toLogEntry(RecommendLinks.Menu).copy(positions = listOf(LogPosition(index + 1)))
                },
            )
            // The detail is stored before the new state is set. Setting overviewState triggers the
            // list-building observer, which reads placeDetail. The fresh PoiEndOverviewState also
            // drops section states left over from the previous place.
            viewModel.placeDetail = detail
            viewModel.overviewState.value = PoiEndOverviewState()
            val category = viewModel.placeDetail?.categoryInfo?.category
            // Nothing more is loaded when the detail has no category. Otherwise every category
            // loads the info, section and topic data. GOURMET and BEAUTY also start their menu
            // fetches as coroutines in the view model's scope, so those fetches are not cancelled
            // when this fragment's view is destroyed.
            if (category != null) {
                when (category) {
                    PoiCategory.GOURMET -> {
                        // Course menus are fetched and their sections loaded only when this
                        // place's MENU tab offers a course filter.
                        val courseFilter = viewModel.placeDetail?.tabs
                            ?.firstOrNull { it.tab == PoiEndTab.MENU }
                            ?.filters
                            ?.firstOrNull { it.filter == MenuTabFilter.course }
                        if (courseFilter != null) {
                            viewModel.viewModelScope.launch { viewModel.fetchCourseMenus() }
                            viewModel.loadCourseSections()
                        }
                        viewModel.viewModelScope.launch { viewModel.fetchMenus() }
                        viewModel.viewModelScope.launch { viewModel.fetchUserMenus() }
                        viewModel.loadInfoSections()
                        viewModel.refreshSections()
                        viewModel.loadTopicSections()
                    }

                    PoiCategory.BEAUTY -> {
                        viewModel.viewModelScope.launch { viewModel.fetchBeautyMenus() }
                        viewModel.viewModelScope.launch { viewModel.fetchDesigners() }
                        viewModel.loadInfoSections()
                        viewModel.refreshSections()
                        viewModel.loadTopicSections()
                    }

                    else -> {
                        viewModel.loadInfoSections()
                        viewModel.refreshSections()
                        viewModel.loadTopicSections()
                    }
                }
            }
        }

        // Rebuilds the whole list each time the state changes. Basic info rows come first, then
        // facility, info items, plans, congestion, the category-specific sections, map, reviews,
        // recommended menus, menu tabs, the Jaf block and topics, in that fixed order. The state
        // only supplies section states; all place data comes from the stored placeDetail.
        overviewViewModel.overviewState.observe(viewLifecycleOwner) { state ->
            val detail = overviewViewModel.placeDetail
            if (detail != null) {
                val list = ArrayList<Group>()
                val factory = topicFactory
                val lifecycleOwner = viewLifecycleOwner

                val moreClick = factory.moreClick
                // A blank headline becomes null, which leaves headlineInfo null and drops the row
                // from the list built below.
                val headline = detail.headline.takeIf { !it.isBlank() }
                val headlineInfo = headline?.let { HeadlineInfo(it, moreClick) }

                val openDate = detail.openDate
                val newOpenInfo = if (openDate != null) {
                    // Shown until the end of the 90th day after the opening date.
                    val calendar = Calendar.getInstance()
                    calendar.time = openDate
                    calendar.add(Calendar.DATE, 90)
                    calendar.set(Calendar.HOUR_OF_DAY, 23)
                    calendar.set(Calendar.MINUTE, 59)
                    calendar.set(Calendar.SECOND, 59)
                    // Example: an openDate of 1 March at 10:00 plus 90 days gives 30 May; the time
                    // is then set to 23:59:59, keeping openDate's milliseconds, in the device's
                    // default time zone. The badge shows while the current time is earlier than
                    // that, and a null openDate never shows it.
                    if (Date().time < calendar.time.time) {
                        NewOpenInfo(DateFormatHolder.SHORT_DATE_FORMAT.format(openDate))
                    } else {
                        null
                    }
                } else {
                    null
                }

                val highlights = BasicInfoMapper.highlights(detail)
                val highlightInfo = highlights?.let { HighlightInfo(it) }

                val topicCardClick = factory.topicCardClick
                val topicInfo = detail.topics.takeIf { it.isNotEmpty() }?.let { TopicInfo(it, topicCardClick) }

                // Built for every place, so the address row is always present even when the
                // address or access text is empty.
                val addressInfo = AddressInfo(
                    detail.address,
                    detail.access,
                    detail.latLng,
                    factory.addressCopyClick,
                    ShowMapAction(detail, factory.showMapClick),
                )

                val context = factory.context
                val suggestOperationTimeClick = factory.suggestOperationTimeClick
                val categoryInfo = detail.categoryInfo
                val businessHoursInfo = if (BasicInfoMapper.hasBusinessHours(detail)) {
                    // A missing business state is shown as UNKNOWN, which still picks a color
                    // through BusinessStateColors below.
                    val businessState = detail.businessState ?: BusinessState.UNKNOWN
                    val hours = detail.businessHours
                    // Falls back to the generic business hours string when the label is blank.
                    val label = hours.label.takeIf { !it.isBlank() }
                        ?: context.getString(R.string.poi_info_businesshour_overall)
                    // A non-blank note is prefixed with a dash, so "lunch only" becomes "- lunch
                    // only"; a blank note becomes an empty string.
                    val note = if (!hours.note.isBlank()) "- ${hours.note}" else ""
                    // Hours can be suggested for change for every category except HOSPITAL,
                    // STATION and SCHOOL. For those three the suggest link text below stays empty.
                    val updatable = listOf(PoiCategory.HOSPITAL, PoiCategory.STATION, PoiCategory.SCHOOL)
                        .none { it == categoryInfo.category }
                    BusinessHoursInfo(
                        businessState,
                        label,
                        note,
                        hours.schedules,
                        hours.openingHours,
                        hours.regularHoliday,
                        hours.remark,
                        updatable,
                        suggestOperationTimeClick,
                    )
                } else {
                    null
                }

                // Kept when either the lunch price or the dinner price is non-blank. With both
                // blank, no price row is shown.
                val budget = detail.budget.takeIf { !(it.lunch.isBlank() && it.dinner.isBlank()) }
                val priceInfo = budget?.let { PriceInfo(it.lunch, it.dinner) }

                val phoneInfo = detail.phoneNumber.takeIf { !it.isBlank() }?.let { PhoneInfo(it) }

                val payment = detail.payment.takeIf { BasicInfoMapper.hasPayment(it) }
                val paymentInfo = if (payment != null) {
                    val creditCard = payment.creditCard
                    val electronicMoney = payment.electronicMoney
                    val qrCode = payment.qrCode
                    // True only when creditCard is true and neither of the other two flags is
                    // true. For example, credit card true, QR code null and electronic money false
                    // gives true, while credit card true with QR code true gives false.
                    val creditCardOnly = creditCard == true && qrCode != true && electronicMoney != true
                    // A null flag drops that method, but a false flag keeps it as an unavailable
                    // method. The detail rows below list unavailable methods too.
                    val methods = listOfNotNull(
                        creditCard?.let { PaymentMethod(it, PaymentType.CREDIT_CARD, payment.creditCardBrands) },
                        qrCode?.let { PaymentMethod(it, PaymentType.QR_CODE, payment.qrCodeBrands) },
                        electronicMoney?.let {
                            PaymentMethod(it, PaymentType.ELECTRONIC_MONEY, payment.electronicMoneyBrands)
                        },
                    )
                    PaymentInfo(methods, payment.cashOnly, creditCardOnly)
                } else {
                    null
                }

                // Kept when there is a positive seat count or either availability flag is known. A
                // count of 0 with rentAvailable false is still kept, because false is not null.
                val seat = detail.seat?.takeIf {
                    it.seatCount > 0 || it.rentAvailable != null || it.privateRoomAvailable != null
                }
                val seatInfo = seat?.let {
                    SeatInfo(it.seatCount, it.privateRoomAvailable, it.rentAvailable, it.privateRoomTypes, it.rentTypes)
                }

                val smokingInfo = detail.smokingTypes.takeIf { it.isNotEmpty() }?.let { SmokingInfo(it) }

                val parkingInfo = detail.parking.takeIf { !it.isBlank() }?.let { ParkingInfo(it) }

                // Connector types are joined with a comma and a space, so two types A and B become
                // "A, B".
                val evChargingInfo = detail.evCharging?.let {
                    EvChargingInfo(
                        it.connectorTypes.joinToString(", "),
                        it.standardCharger,
                        it.quickCharger,
                        it.hours,
                        it.fee,
                        it.note,
                    )
                }

                // Kept when there are items or a non-blank note. A place with only a note still
                // gets the additional row, whose detail holds just the note.
                val additional = detail.additional.takeIf { !(it.items.isEmpty() && it.note.isBlank()) }
                val additionalInfo = additional?.let { AdditionalInfo(it.items, it.note) }

                val sanityClick = factory.sanityClick
                val sanitary = detail.sanitary.takeIf { !(it.measures.isEmpty() && it.note.isBlank()) }
                val sanitaryInfo = sanitary?.let { SanitaryInfo(it.note, it.measures, SanitaryClickAction(sanityClick)) }

                val suggestionInfo = SuggestionInfo(detail.toPoiData(), ModifyInfoClickAction(factory.modifyInfoClick))

                val externalClick = factory.externalClick
                val externalLinks = detail.externalLinks
                val externalLinkInfo = if (externalLinks.isNotEmpty()) {
                    ExternalLinkInfo(externalLinks, ExternalClickAction(externalClick))
                } else {
                    null
                }

                val cmsClick = factory.cmsClick
                val cmsInfo = if (detail.hasCms) CmsInfo(CmsClickAction(cmsClick)) else null

                val openExternal = factory.openExternal
                val campaignInfo = detail.campaigns.takeIf { it.isNotEmpty() }?.let {
                    CampaignInfo(it, OpenExternalAction(openExternal))
                }

                // Null entries are dropped, and the order of the remaining entries here is the
                // order of the basic info rows on screen.
                val infos = listOfNotNull<BasicInfo>(
                    headlineInfo,
                    newOpenInfo,
                    highlightInfo,
                    topicInfo,
                    addressInfo,
                    businessHoursInfo,
                    priceInfo,
                    phoneInfo,
                    paymentInfo,
                    seatInfo,
                    smokingInfo,
                    parkingInfo,
                    evChargingInfo,
                    additionalInfo,
                    sanitaryInfo,
                    suggestionInfo,
                    externalLinkInfo,
                    cmsInfo,
                    campaignInfo,
                )

                val items = ArrayList<Group>()
                for (info in infos) {
                    // Each info becomes either one BasicInfoRowItem or an ExpandableGroup. In the
                    // group, the header row toggles a child that holds the details.
                    val item: Group? = when (info) {
                        is HeadlineInfo -> HeadlineItem(info)
                        is NewOpenInfo -> NewOpenItem(info)
                        is HighlightInfo -> HighlightItem(lifecycleOwner, info, factory.impressionLog)
                        is TopicInfo -> TopicItem(info, factory.impressionLog)
                        is AddressInfo -> AddressItem(info, factory.impressionLog)
                        is BusinessHoursInfo -> {
                            // The label is colored with the color that BusinessStateColors picks
                            // for this state, so the color shows whether the place is open.
                            val stateText = SpanUtils.colored(BusinessStateColors.colorOf(info.state, context), info.label)
                            // When updatable, the whole suggestion string is made clickable with
                            // one ClickSpan that runs SuggestTimeSpanAction. Otherwise the suggest
                            // text is empty.
                            val suggestText: CharSequence = if (info.updatable) {
                                val text = context.getString(R.string.poi_info_request_change_timeinfo)
                                val span = SpannableString(text)
                                span.setSpan(ClickSpan(SuggestTimeSpanAction(info)), 0, span.length, 33)
                                span
                            } else {
                                ""
                            }
                            val noSchedules = info.schedules.isEmpty()
                            val note = info.note
                            // With no schedules and a blank opening hours text, regular holiday
                            // and remark there is nothing to expand into, so a plain row shows the
                            // state text, followed by the note when it is not blank.
                            if (noSchedules && info.openingHours.isBlank() && info.regularHoliday.isBlank() &&
                                info.remark.isBlank()
                            ) {
                                val text = buildSpannedString {
                                    append(stateText)
                                    if (!note.isBlank()) {
                                        append(" ")
                                        append(note)
                                    }
                                }
                                BasicInfoRowItem(
                                    R.drawable.nv_place_riff_icon_action_time_outline_24_h,
                                    text,
                                    suggestText,
                                )
                            } else {
                                // The expanded header shows the state followed by the note, while
                                // the collapsed header shows the state alone.
                                val text = buildSpannedString {
                                    append(stateText)
                                    append(" ")
                                    append(note)
                                }
                                val collapsedText = buildSpannedString {
                                    append(stateText)
                                }
                                val group = ExpandableGroup(
                                    ExpandableRowItem(
                                        R.drawable.nv_place_riff_icon_action_time_outline_24_h,
                                        text,
                                        suggestText,
                                        collapsedText,
                                        BusinessHoursExpandAction(factory),
                                    ),
                                )
                                group.add(
                                    BusinessHoursDetailItem(
                                        info.schedules,
                                        info.openingHours,
                                        info.regularHoliday,
                                        info.remark,
                                        info.updatable,
                                        SuggestTimeAction(info),
                                    ),
                                )
                                group
                            }
                        }

                        is PriceInfo -> {
                            // Dinner comes before lunch. With a dinner price and a blank lunch
                            // price, only the dinner line appears, prefixed with its label.
                            val dinner = info.dinner.takeIf { !it.isBlank() }
                            val dinnerText = if (dinner != null) {
                                val label = factory.strings.context.getString(R.string.common_dinner)
                                "$label $dinner"
                            } else {
                                null
                            }
                            val lunch = info.lunch.takeIf { !it.isBlank() }
                            val lunchText = if (lunch != null) {
                                val label = factory.strings.context.getString(R.string.common_lunch)
                                "$label $lunch"
                            } else {
                                null
                            }
                            val text = SpanUtils.joinLines(context, listOfNotNull(dinnerText, lunchText))
                            BasicInfoRowItem(R.drawable.nv_place_riff_icon_action_currency_yen_24_h, text)
                        }

                        is PhoneInfo -> {
                            val text = SpanUtils.colored(
                                ContextCompat.getColor(context, R.color.yj_text_link),
                                info.phoneNumber,
                            )
                            BasicInfoRowItem(
                                R.drawable.nv_place_riff_icon_action_phone_24_h,
                                text,
                                onClick = PhoneClickAction(factory, info),
                            )
                        }

                        is PaymentInfo -> {
                            // Cash-only places get a single fixed row, whatever methods are
                            // listed.
                            if (info.cashOnly) {
                                val text = factory.strings.context.getString(R.string.poi_info_payment_cashonly)
                                BasicInfoRowItem(R.drawable.nv_place_riff_icon_action_card_24_h, text)
                            } else {
                                val methods = info.methods
                                // A credit-card-only place gets a plain row only when the credit
                                // card's brand list is empty, not null. In every other case the
                                // code falls through to the expandable group.
                                val creditCardOnlyItem = if (info.creditCardOnly) {
                                    val creditCard = methods.firstOrNull { it.type == PaymentType.CREDIT_CARD }
                                    if (creditCard?.brands?.isEmpty() == true) {
                                        val text = factory.strings.paymentTypeName(PaymentType.CREDIT_CARD)
                                        BasicInfoRowItem(R.drawable.nv_place_riff_icon_action_card_24_h, text)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                                creditCardOnlyItem ?: run {
                                    // The header lists the names of the available methods. When
                                    // none is available, it shows the generic payment method
                                    // string instead.
                                    val available = methods.filter { it.available }.takeIf { it.isNotEmpty() }
                                    val text: CharSequence = if (available != null) {
                                        SpanUtils.joinLines(
                                            context,
                                            available.map { factory.strings.paymentTypeName(it.type) },
                                        )
                                    } else {
                                        factory.strings.context.getString(R.string.poi_info_paymentmethod)
                                    }
                                    val title = factory.strings.context.getString(R.string.poi_info_paymentmethod)
                                    val group = ExpandableGroup(
                                        ExpandableRowItem(
                                            R.drawable.nv_place_riff_icon_action_card_24_h,
                                            text,
                                            title,
                                            PaymentExpandAction(factory.impressionLog),
                                        ),
                                    )
                                    // Every method, available or not, gets a detail row with its
                                    // brands joined line by line and its availability flag.
                                    for (method in methods) {
                                        val name = factory.strings.paymentTypeName(method.type)
                                        val brands = SpanUtils.joinLines(context, method.brands)
                                        group.add(PaymentMethodItem(name, brands, method.available))
                                    }
                                    group
                                }
                            }
                        }

                        is SeatInfo -> {
                            // For 20 seats with a private room and no rent, the header shows the
                            // seat count line and the private room line. When all three texts are
                            // null, it falls back to the seat info title.
                            val countText = info.totalSeatCount.takeIf { it > 0 }?.let {
                                factory.strings.context.getString(
                                    R.string.poi_info_seat_number,
                                    info.totalSeatCount,
                                )
                            }
                            val privateRoomText = if (info.privateRoomAvailable == true) {
                                factory.strings.context.getString(R.string.poi_info_seat_privateroom_available)
                            } else {
                                null
                            }
                            val rentText = if (info.rentAvailable == true) {
                                factory.strings.context.getString(R.string.poi_info_seat_rent_available)
                            } else {
                                null
                            }
                            val texts = listOfNotNull(countText, privateRoomText, rentText).takeIf { it.isNotEmpty() }
                            val text: CharSequence = if (texts != null) {
                                SpanUtils.joinLines(context, texts)
                            } else {
                                factory.strings.context.getString(R.string.poi_info_seat_info)
                            }
                            val title = factory.strings.context.getString(R.string.poi_info_seat_info)
                            val group = ExpandableGroup(
                                ExpandableRowItem(
                                    R.drawable.nv_place_riff_icon_action_seat_24_h,
                                    text,
                                    title,
                                    SeatExpandAction(factory),
                                ),
                            )
                            group.add(SeatDetailItem(info))
                            group
                        }

                        is SmokingInfo -> {
                            val types = info.smokingTypes
                            // A single type that is exactly SMOKING or NO_SMOKING is shown as a
                            // plain row. Any other type, or more than one type, gives the
                            // partially-allowed header with every type listed in the detail.
                            if (types.size == 1 &&
                                (types.first() == SmokingType.SMOKING || types.first() == SmokingType.NO_SMOKING)
                            ) {
                                val text = factory.strings.smokingTypeName(types.first())
                                BasicInfoRowItem(R.drawable.nv_place_riff_icon_action_smoking_24_h, text)
                            } else {
                                val text = factory.strings.context.getString(R.string.poi_info_smoking_allowed_partially)
                                val title = factory.strings.context.getString(R.string.poi_info_smoking_allowed_partially)
                                val group = ExpandableGroup(
                                    ExpandableRowItem(
                                        R.drawable.nv_place_riff_icon_action_smoking_24_h,
                                        text,
                                        title,
                                        SmokingExpandAction(factory),
                                    ),
                                )
                                val detailText = SpanUtils.joinLines(
                                    context,
                                    types.map { factory.strings.smokingTypeName(it) },
                                )
                                group.add(TextDetailItem(DetailText(detailText)))
                                group
                            }
                        }

                        is ParkingInfo -> BasicInfoRowItem(
                            R.drawable.nv_place_product_icons_product_car_24_h,
                            info.text,
                        )

                        is EvChargingInfo -> {
                            // The header and the title use the same fixed string, and all charging
                            // details live in the expandable child.
                            val text = context.getString(R.string.poi_info_ev_charging_spot_overall)
                            val title = context.getString(R.string.poi_info_ev_charging_spot_overall)
                            val group = ExpandableGroup(
                                ExpandableRowItem(
                                    R.drawable.nv_place_riff_icon_action_amp_24_h,
                                    text,
                                    title,
                                    EvChargingExpandAction(factory),
                                ),
                            )
                            group.add(EvChargingDetailItem(info))
                            group
                        }

                        is AdditionalInfo -> {
                            // The header lists the names of the available items, or falls back to
                            // the generic title when none is available.
                            val available = info.items.filter { it.available }.takeIf { it.isNotEmpty() }
                            val text: CharSequence = if (available != null) {
                                SpanUtils.joinLines(context, available.map { it.name })
                            } else {
                                factory.strings.context.getString(R.string.poi_info_additional_others)
                            }
                            val title = factory.strings.context.getString(R.string.poi_info_additional_others)
                            val group = ExpandableGroup(
                                ExpandableRowItem(
                                    R.drawable.nv_place_riff_icon_navigation_more_horizon_24_h,
                                    text,
                                    title,
                                    AdditionalExpandAction(factory),
                                ),
                            )
                            // A child is added for each non-empty part, so a group with only a
                            // note has just the note row.
                            if (info.items.isNotEmpty()) {
                                group.add(AdditionalItemsItem(info))
                            }
                            if (!info.note.isBlank()) {
                                group.add(AdditionalNoteItem(info.note))
                            }
                            group
                        }

                        is SanitaryInfo -> {
                            // The row always shows the same fixed text. The measures and note
                            // travel only inside the click action.
                            val text = factory.strings.context.getString(R.string.poi_info_sanitarymeasures_about)
                            BasicInfoRowItem(
                                R.drawable.nv_place_riff_icon_navigation_covid_24_h,
                                text,
                                onClick = SanitaryRowClickAction(info),
                            )
                        }

                        is SuggestionInfo -> {
                            // Shown for every place, because suggestionInfo is never null; the
                            // text is colored as a link.
                            val stringContext = factory.strings.context
                            val text = stringContext.getString(R.string.poi_info_request_suggestion)
                            val linkText = SpanUtils.colored(
                                ContextCompat.getColor(stringContext, R.color.yj_text_link),
                                text,
                            )
                            BasicInfoRowItem(
                                R.drawable.nv_place_riff_icon_action_edit_24_h,
                                linkText,
                                onClick = SuggestionRowClickAction(info),
                            )
                        }

                        is ExternalLinkInfo -> ExternalLinkItem(info)
                        is CmsInfo -> CmsItem(info)
                        is CampaignInfo -> CampaignItem(info, factory.impressionLog)
                        else -> null
                    }
                    // Infos that map to no item are skipped instead of leaving a gap.
                    if (item != null) {
                        items.add(item)
                    }
                }
                list.addAll(items)

                val facilityLog = overviewViewModel.overviewLog.facilityLog
                val facility = detail.facility
                // At most one facility item is added, built from the detail's facility together
                // with the shared facility log.
                val facilityInfo = if (facility != null) {
                    FacilityInfo(
                        facility.equipments,
                        facility.services,
                        facility.items,
                        facility.title,
                        facility.description,
                    )
                } else {
                    null
                }
                val facilityItems = if (facilityInfo != null) {
                    listOf(FacilityItem(facilityInfo, facilityLog))
                } else {
                    null
                }
                list.addAll(facilityItems ?: emptyList())
                list.addAll(infoItemsFactory.createItems(state.infoItems))
                list.addAll(facilityFactory.createItems(state.planState))

                val congestionFactory = photoViewFactory
                // The congestion block needs both a URL from the host for this place id and a
                // state that does not hide it. It is a divider, a section header and the web
                // forecast item, in that order.
                val congestionUrl = contentHost?.congestionUrl(detail.id)
                val congestionItems: List<Group> = if (!state.isCongestionHidden && congestionUrl != null) {
                    val congestion = ArrayList<Group>()
                    congestion.add(DividerItem())
                    congestion.add(SectionHeaderItem(R.string.poi_info_crowded, 19))
                    congestion.add(
                        PoiEndOverviewWebCongestionForecastItem(
                            CongestionForecast(congestionUrl),
                            congestionFactory.openInAppBrowser,
                            congestionFactory.onWebViewError,
                        ),
                    )
                    congestion
                } else {
                    emptyList()
                }
                list.addAll(congestionItems)

                val cmsMenus = detail.cmsMenus
                // GOURMET gets the menu section built from the CMS menus with the CMS and course
                // states. BEAUTY gets menus, designers and styles, with styles keyed by salon id.
                // Every other category gets the brand menus.
                when (categoryInfo.category) {
                    PoiCategory.GOURMET -> {
                        list.addAll(serviceFactory.createItems(cmsMenus, state.cmsState, state.menuCourseState))
                    }

                    PoiCategory.BEAUTY -> {
                        list.addAll(beautyFactory.createItems(cmsMenus))
                        list.addAll(seatFactory.createItems(categoryInfo.genres, state.designerState))
                        list.addAll(styleFactory.createItems(detail.beautyInfo.salonId, state.styleState))
                    }

                    else -> {
                        list.addAll(menuFactory.createItems(detail.brandMenus))
                    }
                }
                // Map and review sections are added for every category, after the
                // category-specific sections.
                list.addAll(mapFactory.createItems(state.mapState))
                list.addAll(viewPagerFactory.createItems(detail, state.reviewState))

                // The recommended section is built only for a non-empty list, and it is given the
                // log returned by logs().facilityLog().
                val recommendLog = overviewViewModel.logs().facilityLog()
                val recommended = detail.recommendedMenus.takeIf { it.isNotEmpty() }
                val recommendItems = if (recommended != null) {
                    listOf(RecommendMenuSectionItem(RecommendMenuData(recommended), clickInterface, recommendLog))
                } else {
                    null
                }
                list.addAll(recommendItems ?: emptyList())
                list.addAll(menuTabFactory.createItems(detail.menuTabs))

                val jafInfo = detail.jafInfo
                // The Jaf block appears only when the detail has Jaf info, as a divider followed
                // by the item.
                if (jafInfo != null) {
                    val jafLog = overviewViewModel.logs().jafLog()
                    val jafItems = ArrayList<Group>()
                    jafItems.add(DividerItem())
                    jafItems.add(JafItem(JafData(jafInfo), clickInterface, jafLog))
                    list.addAll(jafItems)
                }
                list.addAll(topicsFactory.createItems(state.topicsState))
                // While bindViewModel has not created an adapter, the built list is dropped.
                adapter?.update(list)
            }
        }

        // Patches only the business state and hours of the stored detail. When no detail is
        // stored, the copy is skipped and placeDetail stays null. refreshSections is called
        // afterwards; the list itself is rebuilt only by the overviewState observer.
        poiEndViewModel.businessUpdateEvent.observe(viewLifecycleOwner) { update ->
            val viewModel = overviewViewModel
            val current = viewModel.placeDetail
            viewModel.placeDetail = current?.copy(businessState = update.state, businessHours = update.hours)
            viewModel.refreshSections()
        }
    }

    /**
     * Copies the click log data into the overview log and its page logger before any view exists,
     * so menu and place navigations later carry it. When gClick is null, both are left as they
     * were.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val logData = poiEndViewModel.logState.gClick
        if (logData != null) {
            val log = overviewViewModel.overviewLog
            log.logData = logData
            log.pageLogger.update(logData)
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view is torn down, so the RecyclerView stops holding the
        // adapter. The adapter field stays set until bindViewModel replaces it.
        viewBinding?.recyclerView?.adapter = null
        super.onDestroyView()
    }

    /**
     * Gathers the entries of every section log that is not null and sends them in one
     * sendImpressions call. Each resume sends whatever the sections hold at that moment, and with
     * all sections null an empty list is sent.
     */
    override fun onResume() {
        super.onResume()
        val log = overviewViewModel.overviewLog
        val sections = listOf<LogSection?>(
            log.hotelLog,
            log.planLog,
            log.congestionLog,
            log.gourmetLog,
            log.cmsLog,
            log.beautyMenuLog,
            log.designerLog,
            log.styleLog,
            log.mapLog,
            log.reviewLog,
            log.brandMenuLog,
            log.recommendMenuLog,
            log.menuTabLog,
            log.topicsLog,
        )
        val entries = ArrayList<LogEntry>()
        for (section in sections) {
            entries.addAll(section?.entries() ?: emptyList())
        }
        log.sendImpressions(entries)
        // Marks overview as the current tab for page logging each time this tab resumes.
        PageLogState.tabName = "overview"
    }
}
