package app.checklist

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R

/**
 * The alarm confirmation list: AlarmConfirmObserver adds a row for each route and, below it, a
 * checkable row for each of its alarm settings, from the lists held here.
 */
class AlarmContainerLayout(context: Context) : LinearLayout(context) {
    lateinit var inflater: LayoutInflater

    // One entry per route.
    var bundleItems: ArrayList<Bundle>? = null
    var routeNumbers: ArrayList<String>? = null
    var routeNames: ArrayList<SpannableString>? = null
    var routeTimes: ArrayList<String>? = null

    // One list per route, with one entry per alarm setting.
    var settingStationNames: ArrayList<ArrayList<SpannableString>>? = null
    var settingTimes: ArrayList<ArrayList<String>>? = null
    var settingLengths: ArrayList<ArrayList<String>>? = null

    fun setListItems(listItems: ArrayList<Bundle>) {
        bundleItems = listItems
    }

    /** The setting Bundles of the rows whose check box is checked. */
    fun getCheckItems(): ArrayList<Bundle> {
        val items = ArrayList<Bundle>()
        for (i in 0 until childCount) {
            val row = getChildAt(i) as? LinearLayout ?: continue
            val check = row.findViewById<CheckBox>(R.id.item_check) ?: continue
            if (check.isChecked) {
                (row.tag as? Bundle)?.let { items.add(it) }
            }
        }
        return items
    }
}
