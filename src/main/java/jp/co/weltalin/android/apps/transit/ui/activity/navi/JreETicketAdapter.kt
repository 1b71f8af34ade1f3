/*
 * Supplies the e-ticket spinner with labels, replacing the one recognised short e-ticket label
 * with its full name in the drop-down rows while the closed spinner keeps the short text.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import jp.co.weltalin.android.apps.transit.R

/**
 * JR e-チケットのSpinnerのAdapter
 */
internal class JreETicketAdapter(
    private val activity: HomeDetailConditionActivity,
    objects: Array<String>
) : ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, objects) {

    @Override
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: TextView? = super.getDropDownView(position, convertView, parent) as TextView
        val label: CharSequence = view!!.text

        // An item matches only when its text equals the resource string exactly; every other row
        // keeps its own item text.
        if (label.toString() == activity.resources.getString(R.string.express_ticket_jre_e_ticket)) {
            // e-チケットの場合は正式名称の文字列にする。
            view.text = activity.resources.getString(R.string.express_ticket_jre_e_ticket_full)
        } else {
            view.text = getItem(position)
        }

        return view
    }
}
