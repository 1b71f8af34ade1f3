package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.EntranceGateBinding
import jp.co.weltalin.android.apps.transit.R

/**
 * One end of a walk between stations in the route detail: the gate and the entrance it goes
 * through. The "from" side enters through an entrance and a gate in; the "to" side leaves through
 * a gate out and an entrance. The view is gone while it has nothing to show.
 */
class StationEntranceView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val binding: EntranceGateBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_station_entrance, this, true
    )

    init {
        update()
    }

    fun setFromGateName(name: String?) = setText(binding.gateIn, name)

    fun setToGateName(name: String?) = setText(binding.gateOut, name)

    fun setFromEntrance(entrance: String?) = setEntrance(R.string.label_entrance_in, entrance)

    fun setToEntrance(entrance: String?) = setEntrance(R.string.label_entrance_out, entrance)

    private fun setEntrance(label: Int, entrance: String?) {
        binding.entranceLabel.setText(label)
        setText(binding.entranceName, entrance)
        binding.detailView.visibility = binding.entranceName.visibility
        update()
    }

    private fun setText(textView: TextView, text: String?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        update()
    }

    private fun update() {
        val shown = binding.gateIn.visibility == View.VISIBLE || binding.gateOut.visibility == View.VISIBLE ||
            binding.detailView.visibility == View.VISIBLE
        visibility = if (shown) View.VISIBLE else View.GONE
    }
}
