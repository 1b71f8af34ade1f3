package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.RealTimeStatusBindingImpl
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData

/**
 * The real-time status row of a train or bus: an icon, a status text and a detail text on a
 * background, in a flex line that the subclass adds provider and congestion texts to.
 */
abstract class RealTimeVehicleView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    val mBinding: RealTimeStatusBindingImpl

    /** Whether the status row shows the vehicle icon. */
    var showVehicleIcon = true

    /** Whether the row stands in a spaced list, where it shows only the plain status. */
    var isSpace = false

    /** Whether the provider line with the update time is shown. */
    var isTimeDisplayEnable = true

    /** Whether the congestion text starts a new flex line. */
    var shouldLineBreakRealtimeCongestion = false

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_realtime_status, this, false) as FlexboxLayout
        root.flexWrap = FlexWrap.WRAP
        addView(root)
        mBinding = RealTimeStatusBindingImpl(null, root, root.findViewById<TextView>(R.id.realtime_status_text),
                root.findViewById<LinearLayout>(R.id.realtime_text_area), root.findViewById<ImageView>(R.id.realtime_status_icon),
                root.findViewById<TextView>(R.id.realtime_delay_text), root)
    }

    /**
     * Shows the status: a text appearance or colour of 0 keeps the current one, an empty detail
     * text hides the detail, an icon of 0 shows none.
     */
    fun updateStatusView(statusText: String, statusTextAppearance: Int, statusTextColor: Int = 0, detailText: String = "",
                         detailTextColor: Int = 0, detailTextAppearance: Int = 0, iconVisibility: Int = View.GONE,
                         iconResId: Int = 0, backgroundResId: Int = 0) {
        visibility = View.VISIBLE
        mBinding.titleText.text = statusText
        if (statusTextAppearance != 0) mBinding.titleText.setTextAppearance(statusTextAppearance)
        if (statusTextColor != 0) mBinding.titleText.setTextColor(statusTextColor)
        mBinding.detailText.text = detailText
        mBinding.detailText.visibility = if (detailText.isEmpty()) View.GONE else View.VISIBLE
        if (detailTextAppearance != 0) mBinding.detailText.setTextAppearance(detailTextAppearance)
        if (detailTextColor != 0) mBinding.detailText.setTextColor(detailTextColor)
        if (iconResId != 0) mBinding.iconView.setImageResource(iconResId)
        mBinding.iconView.visibility = if (iconResId == 0) View.GONE else iconVisibility
        mBinding.tagContainer.setBackgroundResource(backgroundResId)
    }

    /** The delay in minutes of a coming or running train, 0 when it runs on time. */
    fun getTrainDelayMinute(status: LocationTrainData.LocationTrainStatus): Int {
        val runningStatus = when (status) {
            is LocationTrainData.LocationTrainStatus.LocationTrainComing -> status.runningStatus
            is LocationTrainData.LocationTrainStatus.LocationTrainRunning -> status.runningStatus
            else -> null
        }
        return (runningStatus as? LocationTrainData.LocationTrainStatus.LocationTrainRunningDelayed)?.minute ?: 0
    }
}
