/*
 * Shows a walking route as a RecyclerView list with two row kinds: header rows for the start, via
 * and goal sections, and point rows for walking points. getItemViewType maps each entity's
 * isHeader flag to a RouteDetailModule id, and onCreateViewHolder maps that id back to a layout
 * and holder. onBindViewHolder resets and then styles each recycled holder, including the widths
 * and colors of its connector lines. Header taps go to a SectionClickListener, while point taps
 * send a search Bundle to the listener. The adapter never changes items itself, so whoever fills
 * the list must notify the adapter.
 */
package jp.co.weltalin.android.walk.navi.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.ads.jp0

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.entity.RouteSectionEntity
import jp.co.weltalin.android.walk.navi.utils.DateTimeUtil
import jp.co.weltalin.android.walk.navi.view.YWRouteConnectorView

import walk.navi.list.SectionClickListener

class WalkRouteDetailListAdapter(
    val context: Context,
    val listener: RouteDetailListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * List order is display order, and positions passed to the adapter index straight into this
     * list.
     */
    val items: ArrayList<RouteSectionEntity> = ArrayList()

    /**
     * Created on the first onCreateViewHolder call and reused for every later inflation.
     */
    val inflater: Lazy<LayoutInflater> = lazy { LayoutInflater.from(context) }
    /**
     * Pixel width used for every connector line that is drawn, resolved once when the adapter is
     * built.
     */
    val routeWidth = context.resources.getDimensionPixelSize(R.dimen.yw_route_detail_width_route_walk)
    val emphasisColor: Int = ContextCompat.getColor(
        context,
        R.color.yw_surface_limited_routing_emphasis_ui2021
    )

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only two ids are ever produced: 10 for header entities and 20 for everything else.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isHeader) RouteDetailModule.HEADER.id else RouteDetailModule.POINT_WALK.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An id matching no module falls back to a point row instead of throwing.
        val module: RouteDetailModule = RouteDetailModule.values().find { it.id == viewType }
            ?: RouteDetailModule.POINT_WALK

        val view = inflater.value.inflate(module.resource, parent, false)

        // The when covers every enum constant, so it needs no else branch.
        return when (module) {
            RouteDetailModule.HEADER -> HeaderHolder(view)
            RouteDetailModule.POINT_WALK -> PointWalkHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val sectionName = item.sectionName
        if (item.isHeader) {
            // This cast holds only while an item's isHeader flag matches the view type it was
            // created with, which is why both methods read the same flag.
            val headerHolder = holder as HeaderHolder
            // Holders are recycled, so the icon, transit row, entrance row and top margin go back
            // to their defaults first. The branches below then switch on only what their section
            // needs. Without this reset, a VIA row's wider margin or a START row's info line would
            // carry over to whatever row reuses the holder.
            headerHolder.icon.visibility = View.GONE
            headerHolder.transitLayout.visibility = View.GONE
            headerHolder.entranceLayout.visibility = View.GONE
            val marginParams =
                headerHolder.sectionNameLayout.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.topMargin = headerHolder.defaultTopMargin
            headerHolder.sectionNameLayout.layoutParams = marginParams

            if (item.sectionType == RouteSectionEntity.SectionType.START) {
                headerHolder.sectionName.text = sectionName

                // The location icon is picked by comparing the section name with the localized
                // current-location string, and any other name gets the point icon.
                val iconId =
                    if (sectionName == context.getString(R.string.yw_route_detail_location)) {
                        R.drawable.yw_icon_location_multi_16
                    } else {
                        R.drawable.yw_icon_point_multi_16
                    }
                headerHolder.icon.setImageResource(iconId)
                headerHolder.icon.visibility = View.VISIBLE

                val minTime = item.totalTimeMinute
                val distance = item.totalDistanceMeter

                // The info line appears only when both totals are known; otherwise the transit row
                // stays GONE from the reset above.
                if (minTime != null && distance != null) {
                    val infoText = String.format(
                        context.getString(
                            R.string.yw_route_detail_info,
                            DateTimeUtil.formatDuration(minTime),
                            jp0.a(distance.toDouble())
                        )
                    )

                    headerHolder.transitInfo.text = infoText
                    headerHolder.transitLayout.visibility = View.VISIBLE
                }

                // A start row draws only the line below it. The top line width and both dot radii
                // are set to 0.
                headerHolder.routeConnector.bottomLineWidth = routeWidth
                headerHolder.routeConnector.bottomLineColor = emphasisColor
                headerHolder.routeConnector.invalidate()
                headerHolder.routeConnector.topLineWidth = 0
                headerHolder.routeConnector.invalidate()
                headerHolder.routeConnector.startDotRadius = 0
                headerHolder.routeConnector.endDotRadius = 0
                headerHolder.routeConnector.invalidate()
            } else if (item.sectionType == RouteSectionEntity.SectionType.VIA) {
                headerHolder.sectionName.text = sectionName
                var iconId: Int? = null
                // Via indexes 0 to 4 select numbered icons, so index 2 gives the via03 icon. Any
                // other index leaves iconId null, and the icon stays GONE.
                when (item.viaPointIndex) {
                    0 -> {
                        iconId = R.drawable.yw_icon_via01_edit_muti_16
                    }
                    1 -> {
                        iconId = R.drawable.yw_icon_via02_edit_muti_16
                    }
                    2 -> {
                        iconId = R.drawable.yw_icon_via03_edit_muti_16
                    }
                    3 -> {
                        iconId = R.drawable.yw_icon_via04_edit_muti_16
                    }
                    4 -> {
                        iconId = R.drawable.yw_icon_via05_edit_muti_16
                    }
                }

                if (iconId != null) {
                    headerHolder.icon.setImageResource(iconId)
                    headerHolder.icon.visibility = View.VISIBLE
                }

                // A via row sits mid-route, so it draws both the top and bottom lines.
                headerHolder.routeConnector.topLineWidth = routeWidth
                headerHolder.routeConnector.topLineColor = emphasisColor
                headerHolder.routeConnector.invalidate()
                headerHolder.routeConnector.bottomLineWidth = routeWidth
                headerHolder.routeConnector.bottomLineColor = emphasisColor
                headerHolder.routeConnector.invalidate()

                // This converts 10 dp to pixels: at density 2.0 the margin becomes 20 px, which
                // replaces the default margin restored by the reset.
                val scale = context.resources.displayMetrics.density
                val layoutParams =
                    headerHolder.sectionNameLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = (10 * scale).toInt()
                headerHolder.sectionNameLayout.layoutParams = layoutParams
            } else if (item.sectionType == RouteSectionEntity.SectionType.GOAL) {
                headerHolder.sectionName.text = sectionName
                headerHolder.icon.setImageResource(R.drawable.yw_icon_goal_section_24)
                headerHolder.icon.visibility = View.VISIBLE

                // A goal row draws only the line above it, so its bottom line and dots are set to
                // 0.
                headerHolder.routeConnector.topLineWidth = routeWidth
                headerHolder.routeConnector.topLineColor = emphasisColor
                headerHolder.routeConnector.invalidate()
                headerHolder.routeConnector.bottomLineWidth = 0
                headerHolder.routeConnector.invalidate()
                headerHolder.routeConnector.startDotRadius = 0
                headerHolder.routeConnector.endDotRadius = 0
                headerHolder.routeConnector.invalidate()
            }
            // The time text is set for every header, whatever its section type.
            val time: String = item.formatTime
            headerHolder.time.text = time

            // The entrance row appears only when a name exists and the section is START or GOAL.
            // It is labeled as a station exit for the start and a station entrance for the goal. A
            // VIA row never shows it.
            if (!TextUtils.isEmpty(item.entranceName)) {
                if (item.sectionType == RouteSectionEntity.SectionType.START) {
                    headerHolder.entranceType.text = "駅出口："
                    headerHolder.entranceName.text = item.entranceName
                    headerHolder.entranceLayout.visibility = View.VISIBLE
                } else if (item.sectionType == RouteSectionEntity.SectionType.GOAL) {
                    headerHolder.entranceType.text = "駅入口："
                    headerHolder.entranceName.text = item.entranceName
                    headerHolder.entranceLayout.visibility = View.VISIBLE
                }
            }
            headerHolder.sectionNameLayout.tag = item.get()
            // The listener is replaced on every bind, so a recycled row always refers to the item
            // it currently shows.
            headerHolder.sectionNameLayout.setOnClickListener(SectionClickListener(this, item))
        } else {
            val pointWalkHolder = holder as PointWalkHolder
            // Point rows never show an entrance name, and this line hides it again on every bind.
            pointWalkHolder.entranceName.visibility = View.GONE
            pointWalkHolder.nameText.text = sectionName
            // Points whose pass flag is set get the passed icon; all others get the normal icon.
            val drawable: Drawable? =
                if (item.pass) ContextCompat.getDrawable(
                    context,
                    R.drawable.yw_icon_walk_point_passed
                ) else ContextCompat.getDrawable(
                    context,
                    R.drawable.yw_icon_walk_point_normal
                )
            // The drawable goes in as the view's background, not its image source.
            pointWalkHolder.icon.background = drawable
            // Point rows set only the bottom line here.
            pointWalkHolder.routeConnector.bottomLineWidth = routeWidth
            pointWalkHolder.routeConnector.bottomLineColor = emphasisColor
            pointWalkHolder.routeConnector.invalidate()
            val entity = item.get()
            pointWalkHolder.pointLayout.tag = entity
            // The lambda captures this bind's section name. A tap sends the listener a Bundle with
            // action "search" and the name as keyword.
            pointWalkHolder.pointLayout.setOnClickListener {
                listener.onVoiceClick(
                    Bundle().apply {
                        putString("action", "search")
                        putString("keyword",sectionName)
                    }
                )
            }
        }
    }

    /**
     * id serves as the RecyclerView view type, and resource is the layout that onCreateViewHolder
     * inflates for it.
     */
    enum class RouteDetailModule(
        val id: Int,
        val resource: Int,
        val holderClass: Class<out RecyclerView.ViewHolder>
    ) {
        /**
         * The ids must stay distinct, because the lookup in onCreateViewHolder takes the first
         * module whose id matches.
         */
        HEADER(10, R.layout.yw_item_route_detail, HeaderHolder::class.java),
        POINT_WALK(20, R.layout.yw_item_route_detail_point_walk, PointWalkHolder::class.java);

        companion object
    }

    /**
     * 経路詳細・セクション
     */
    data class HeaderHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, when it is created, and reused on every bind.
         */
        val sectionNameLayout: ConstraintLayout =
            itemView.findViewById(R.id.detail_section_name_layout)
        /**
         * This is read from the freshly inflated layout before any bind changes it, so it stays
         * the baseline that the reset in onBindViewHolder restores.
         */
        val defaultTopMargin: Int =
            (sectionNameLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        val sectionName: TextView = itemView.findViewById(R.id.detail_section_name)
        val icon: ImageView = itemView.findViewById(R.id.detail_section_icon)
        val time: TextView = itemView.findViewById(R.id.detail_section_time)
        val transitLayout: LinearLayout = itemView.findViewById(R.id.detail_transit)
        val transitInfo: TextView = itemView.findViewById(R.id.detail_transit_info)
        val entranceLayout: ConstraintLayout = itemView.findViewById(R.id.detail_entrance)
        val entranceType: TextView = itemView.findViewById(R.id.detail_entrance_type)
        val entranceName: TextView = itemView.findViewById(R.id.detail_entrance_name)
        val routeConnector: YWRouteConnectorView =
            itemView.findViewById(R.id.detail_route_connector)
    }

    /**
     * 経路詳細・地点、徒歩
     */
    data class PointWalkHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Clicks on this layout trigger the search callback set in onBindViewHolder.
         */
        val pointLayout: RelativeLayout = itemView.findViewById(R.id.detail_route_point_layout)
        val nameText: TextView = itemView.findViewById(R.id.detail_point_walk_name)
        val entranceName: TextView = itemView.findViewById(R.id.detail_point_entrance_name)
        val routeConnector: YWRouteConnectorView =
            itemView.findViewById(R.id.detail_route_pointer_walk)
        val icon: ImageView = itemView.findViewById(R.id.detail_point_walk_icon)
    }
}
