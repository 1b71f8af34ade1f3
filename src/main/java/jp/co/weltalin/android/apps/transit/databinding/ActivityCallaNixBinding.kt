package jp.co.weltalin.android.apps.transit.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.R

/**
 * Binding of activity_fare_module: the fare screen's one list of sections. The layout binds no
 * variables.
 */
class ActivityCallaNixBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {

    @JvmField
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
