package jp.co.weltalin.android.apps.transit.databinding

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView

/**
 * Binding of activity_dia_adjust: the note above the list, the timetable list and the loading
 * bar of the realtime updates. The layout binds no variables.
 */
class ActivityDiaAdjustBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {

    @JvmField
    val loadingView: HorizontalLoadingView = root.findViewById(R.id.loading_view)

    @JvmField
    val noteText: TextView = root.findViewById(R.id.note_text)

    @JvmField
    val timetableList: ListView = root.findViewById(R.id.timetable_list)

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
