package jp.co.weltalin.android.apps.transit.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.apps.transit.R

/**
 * Binding of activity_routesearch_syrorex: the four pass-type tabs, the help button, the container
 * that receives the SyrorexView, the route title, the no-data text and the off-peak note. The
 * layout binds no variables.
 */
class ActivityRoutesearchSyrorexBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {

    @JvmField
    val businessTab: View = root.findViewById(R.id.business_tab)

    @JvmField
    val offPeakTab: View = root.findViewById(R.id.off_peak_tab)

    @JvmField
    val universityTab: View = root.findViewById(R.id.university_tab)

    @JvmField
    val highSchoolTab: View = root.findViewById(R.id.high_school_tab)

    @JvmField
    val actionButton: View = root.findViewById(R.id.action_button)

    @JvmField
    val syrorexContainer: LinearLayout = root.findViewById(R.id.syrorex_container)

    @JvmField
    val routeTitleText: TextView = root.findViewById(R.id.route_title_text)

    @JvmField
    val noDataText: TextView = root.findViewById(R.id.no_data_text)

    @JvmField
    val offPeakNote: View = root.findViewById(R.id.off_peak_note)

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
