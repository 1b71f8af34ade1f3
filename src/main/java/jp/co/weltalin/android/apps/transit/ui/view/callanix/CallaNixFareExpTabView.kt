package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StringRes
import app.ads.measurement.ScreenLogger
import com.google.android.material.tabs.TabLayout
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.activity.navi.CallaNixActivity
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * The tabs of the express ticket groups (the route's ExpTicket.Groups) above the exp fares; a tap
 * on a tab has the fare screen load that group's fares.
 */
class CallaNixFareExpTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabLayout(context, attrs) {

    /**
     * The ticket groups: [type] is the group name the back-end sends (as NaviShareUtil reads it),
     * [sec] and [slk] the log section and link of its tab.
     */
    enum class TabType(@StringRes private val typeRes: Int, val sec: String, val slk: String) {
        JRC_EX(R.string.fare_exp_tab_type_jrc_ex, "exptab", "jrcex"),
        JRC_EX_S(R.string.fare_exp_tab_type_jrc_smart_ex, "exptab", "jrcsex"),
        JRE_E(R.string.fare_exp_tab_type_jre_e, "exptab", "jree");

        val type: String
            get() = ResourceTimeUtils.getStringRes(typeRes)

        companion object {
            /** Null for a null or unknown group name. */
            fun find(type: String?): TabType? = entries.find { it.type == type }

            fun fromString(type: String): TabType? = find(type)
        }
    }

    /**
     * One tab per group of [expTicket], labelled with its GroupNames entry; the tab of [tabType]
     * (else the active group) starts selected, before [listener] is told of later taps.
     */
    fun bindExpTicket(
        expTicket: Feature.RouteInfo.Property.ExpPrice.ExpTicket,
        customLogger: ScreenLogger,
        tabType: String?,
        listener: CallaNixActivity,
    ) {
        clearOnTabSelectedListeners()
        removeAllTabs()
        val selected = tabType ?: expTicket.activeGroup
        val names = expTicket.groupNames?.split(",").orEmpty()
        expTicket.groups?.split(",")?.forEachIndexed { index, group ->
            val type = TabType.find(group) ?: return@forEachIndexed
            val label = TextView(context).apply {
                text = names.getOrNull(index) ?: group
                gravity = Gravity.CENTER
                tag = type
            }
            val isSelected = group == selected
            label.isSelected = isSelected
            addTab(newTab().setCustomView(label), isSelected)
        }
        addOnTabSelectedListener(CallaNixTabListener(listener, customLogger))
    }
}
