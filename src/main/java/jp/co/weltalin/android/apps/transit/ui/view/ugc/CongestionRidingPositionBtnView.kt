package jp.co.weltalin.android.apps.transit.ui.view.ugc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.CongestionPositionBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionPosition

/**
 * The front, center and back boarding-position buttons of the report screen; the posted one is
 * selected. Until a level is posted the position icon is off, and the buttons take no tap.
 */
class CongestionRidingPositionBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The handler the binding gives the three buttons' taps: the view they belong to. */
    class ClickHandler(val owner: CongestionRidingPositionBtnView)

    val binding: CongestionPositionBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_congestion_riding_position, this, true)

    var position = CongestionPosition.NON

    init {
        binding.setPositionState(ClickHandler(this))
        binding.executePendingBindings()
        updatePosition(null)
    }

    /** Selects the button of the post's boarding position; with no post the icon is off. */
    fun updatePosition(data: CongestionData?) {
        position = CongestionPosition.fromInt(data?.content?.position)
        binding.leftButton.isSelected = position == CongestionPosition.FRONT
        binding.centerButton.isSelected = position == CongestionPosition.CENTER
        binding.rightButton.isSelected = position == CongestionPosition.BACK
        val icon = if (data == null) R.drawable.btn_rideposition_off else R.drawable.btn_rideposition_on
        binding.positionIcon.setImageResource(icon)
        binding.positionIcon.tag = icon
    }

    companion object {
        @JvmStatic
        fun getPosition(view: CongestionRidingPositionBtnView): CongestionPosition = view.position
    }
}
