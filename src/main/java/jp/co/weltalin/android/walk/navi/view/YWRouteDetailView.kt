/*
 * Shows a walking route as a summary of total time and distance above a vertical list of named
 * sections, and passes taps on list rows to registered listeners. bindRoute turns an NKRouteData
 * into RouteSectionEntity rows, dropping and labelling sections as it goes, then replaces the
 * adapter's whole item list. setPassSection later flags those same rows as passed by comparing
 * each row's latLngsIndex with a progress index. Because binding replaces the rows, pass flags
 * must be set again after each bind.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.jp0
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.adapter.WalkRouteDetailListAdapter
import jp.co.weltalin.android.walk.navi.entity.RouteSectionEntity
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKLandmarkData
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData
import jp.co.weltalin.android.walk.navi.utils.DateTimeUtil
import jp.co.weltalin.android.apps.transit.StyleableIds
import java.util.Collections

class YWRouteDetailView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var routeData: NKRouteData? = null

    /**
     * Read on first use inside bindRoute; its from and to position names label the first and last
     * rows, with string resources as fallback.
     */
    private val config by lazy { NaviRepository.getInstance().appConfig }

    interface SectionListener {
        fun onSectionSelected(sectionData: NKSectionData, sectionName: String)
    }

    /**
     * Every listener here is called, in list order, for each row selection the adapter reports.
     */
    val sectionListeners = Collections.synchronizedList(mutableListOf<SectionListener>())

    /**
     * These lookups resolve on first access, so they must not be touched before inflate has added
     * the layout to this view.
     */
    private val summaryDistance by lazy<TextView> { findViewById(R.id.summary_distance) }
    private val summaryTime by lazy<TextView> { findViewById(R.id.summary_time) }
    private val detailListView by lazy<RecyclerView> { findViewById(R.id.detail_list_view) }

    /**
     * The property initializers run before the constructor body, so the adapter already exists
     * when the body attaches it to the list.
     */
    private val adapter = WalkRouteDetailListAdapter(context) { sectionData, sectionName ->
        sectionListeners.forEach {
            it.onSectionSelected(sectionData, sectionName)
        }
    }

    /**
     * Inflation must come first because the lazy view lookups below would otherwise find nothing.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0) {
        inflate(context, R.layout.yw_route_detail_view, this)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.routeDetailViewAttrs)
            a.getBoolean(0, false)
            a.recycle()
        }

        detailListView.layoutManager = LinearLayoutManager(context)
        detailListView.isNestedScrollingEnabled = true
        detailListView.adapter = adapter
    }

    /**
     * A null route hides both summary texts and leaves the list empty; otherwise the summaries
     * show the route totals.
     */
    fun bindRoute(newRoute: NKRouteData?) {
        routeData = newRoute
        summaryDistance.visibility = View.GONE
        summaryTime.visibility = View.GONE
        routeData?.let {
            val timeText = DateTimeUtil.formatDuration(it.totalTimeMinute)
            summaryTime.text = timeText
            summaryTime.visibility = View.VISIBLE
            val distanceText = jp0.a(it.totalDistanceMeter)
            summaryDistance.text = distanceText
            summaryDistance.visibility = View.VISIBLE
        }

        val items = mutableListOf<RouteSectionEntity>()
        routeData?.let { route ->
            // coordinate_status が 2 で、出発・到着のどちらにもランドマーク情報がないセクションは除外する
            val sections = route.sectionDatas.filter { sectionData ->
                sectionData.coordinate_status != 2 || (hasLandmarkInfo(sectionData.fromLandmark) || hasLandmarkInfo(sectionData.toLandmark))
            }
            // Start and goal positions are judged on the filtered list, so a dropped first section
            // makes the next kept one the start.
            val sectionSize = sections.size
            sections.forEachIndexed { i, section ->
                val sectionType: RouteSectionEntity.SectionType
                val sectionName: String
                // With one section only the start row appears; with two, the second becomes the
                // goal even if it matches no later rule.
                if (i == 0) {
                    sectionType = RouteSectionEntity.SectionType.START
                    sectionName = config.fromPosition?.name ?: context.resources.getString(R.string.yw_route_detail_start)
                } else if (i == sectionSize - 1) {
                    sectionType = RouteSectionEntity.SectionType.GOAL
                    sectionName = config.toPosition?.name ?: context.resources.getString(R.string.yw_route_detail_goal)
                } else if (section.roadDirection == 12) {
                    sectionType = RouteSectionEntity.SectionType.VIA
                    sectionName = section.guideExpression.routeDetailText ?: context.resources.getString(R.string.yw_route_detail_via)
                } else if (section.fromLandmark.name.length > 0) {
                    sectionType = RouteSectionEntity.SectionType.WALK_PASS
                    sectionName = section.fromLandmark.name
                } else if (section.guideExpression.guideCrossSymbol != null) {
                    sectionType = RouteSectionEntity.SectionType.WALK_PASS
                    // The cross symbol's label prefers guideCrossSymbolName, then its realname,
                    // then its plain name, skipping null or empty values.
                    sectionName = when {
                        !section.guideExpression.guideCrossSymbolName.isNullOrEmpty() -> {
                            section.guideExpression.guideCrossSymbolName
                        }
                        !section.guideExpression.guideCrossSymbol.realname.isNullOrEmpty() -> {
                            section.guideExpression.guideCrossSymbol.realname
                        }
                        else -> {
                            section.guideExpression.guideCrossSymbol.name
                        }
                    }
                } else {
                    return@forEachIndexed
                }
                // Only the start row carries the route's total time and distance, so the list can
                // show them once.
                val start = (sectionType == RouteSectionEntity.SectionType.START)
                val via = (sectionType == RouteSectionEntity.SectionType.VIA)
                items.add(
                    RouteSectionEntity(
                        sectionType = sectionType,
                        sectionData = section,
                        sectionName = sectionName,
                        departureDate = section.departureDate,
                        totalTimeMinute = if (start) {
                            route.totalTimeMinute
                        } else {
                            null
                        },
                        totalDistanceMeter = if (start) {
                            route.totalDistanceMeter
                        } else {
                            null
                        },
                        viaPointIndex = if (via) {
                            // The row stores one less than the section's value, so a section with
                            // viaPointIndex 1 yields 0.
                            section.viaPointIndex - 1
                        } else {
                            null
                        },
                        null,
                        latLngsIndex = section.totalLatLngsIndex
                    )
                )
            }

        }
        // The list is cleared and refilled in place rather than swapped, and a full refresh
        // follows because every row may have changed.
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * A negative index clears every flag; otherwise rows up to and including the index pass, so
     * with index 10 rows at 0, 5 and 12 become passed, passed and not passed.
     */
    fun setPassSection(passLatLngsIndex: Int) {
        adapter.items.forEach {
            it.pass = if (passLatLngsIndex < 0) {
                false
            } else {
                it.latLngsIndex <= passLatLngsIndex
            }
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * A landmark counts only when it is present and has either a non-empty entrance name or a
         * nonzero area point id.
         */
        private fun hasLandmarkInfo(landmarkData: NKLandmarkData?): Boolean {
            return landmarkData != null && (landmarkData.entranceName.length > 0 || landmarkData.represent_areapoint_id != 0L)
        }
    }
}
