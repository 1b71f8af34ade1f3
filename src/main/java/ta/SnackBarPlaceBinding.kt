package ta

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.apps.transit.R

/** Binding of the place snack bar (snack_bar_place): its icon, message and action button. It has no variables. */
class SnackBarPlaceBinding private constructor(root: View) : ViewDataBinding(null, root, 0) {

    @JvmField
    val ivIcon: ImageView = root.findViewById(R.id.done_icon)

    @JvmField
    val tvMessage: TextView = root.findViewById(R.id.message_text)

    @JvmField
    val btnAction: Button = root.findViewById(R.id.action_button)

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SnackBarPlaceBinding =
            SnackBarPlaceBinding(inflater.inflate(R.layout.snack_bar_place, parent, attachToParent))
    }
}
