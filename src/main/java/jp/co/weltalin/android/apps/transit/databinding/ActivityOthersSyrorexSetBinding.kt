package jp.co.weltalin.android.apps.transit.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.SyrorexSettingView

/**
 * Binding of activity_others_syrorex_set: the route view, the two icons and the station (right)
 * and line (left) lists with their progress bars. The layout binds no variables.
 */
class ActivityOthersSyrorexSetBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {

    @JvmField
    val leftContainer: LinearLayout = root.findViewById(R.id.left_container)

    @JvmField
    val leftIcon: ImageView = root.findViewById(R.id.left_icon)

    @JvmField
    val leftProgress: ProgressBar = root.findViewById(R.id.left_progress)

    @JvmField
    val rightContainer: LinearLayout = root.findViewById(R.id.right_container)

    @JvmField
    val rightIcon: ImageView = root.findViewById(R.id.right_icon)

    @JvmField
    val rightProgress: ProgressBar = root.findViewById(R.id.right_progress)

    @JvmField
    val syrorexSettingView: SyrorexSettingView = root.findViewById(R.id.syrorex_setting_view)

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
