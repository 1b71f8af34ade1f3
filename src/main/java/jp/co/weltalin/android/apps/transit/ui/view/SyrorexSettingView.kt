package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R

/**
 * The commuter-pass route header: the start and goal station names between the two icons that
 * the edit screen hands its click listeners to.
 */
class SyrorexSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The views of view_syrorex_setting. */
    class Binding(root: View) {
        @JvmField
        val leftIcon: ImageView = root.findViewById(R.id.left_icon)

        @JvmField
        val rightIcon: ImageView = root.findViewById(R.id.right_icon)

        @JvmField
        val startName: TextView = root.findViewById(R.id.start_name)

        @JvmField
        val goalName: TextView = root.findViewById(R.id.goal_name)
    }

    val binding: Binding

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_syrorex_setting, this, true)
        binding = Binding(this)
    }

    fun setStations(start: String, goal: String) {
        binding.startName.text = start
        binding.goalName.text = goal
    }
}
