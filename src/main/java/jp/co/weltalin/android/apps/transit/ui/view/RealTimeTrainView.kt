/*
 * Shows a train's real-time approach state as a status row on a RealTimeVehicleView. The companion
 * updateTrainStatus turns a location entity into a LocationTrainStatus and stores it, together
 * with a matching ViewStatus, on the view. It then chooses the status text, detail text, colour,
 * icon and background and passes them to updateStatusView. After that it adds, refreshes or
 * removes two tagged TextViews inside the binding's flexboxLayout: a congestion label and a
 * provider label with the update time and, optionally, a corporation name. The member
 * updateTrainStatus is a thin wrapper for the timetable screens.
 */
package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.flexbox.FlexboxLayout
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import java.util.Calendar
import dialogs.FlexLineBreakRunnable

@StabilityInferred(parameters = 0)
class RealTimeTrainView : RealTimeVehicleView {

    /**
     * Result of the provider-label decision. ProviderInfoTime holds only the formatted update
     * time, and ProviderInfoCombined holds the corporation name and the time joined by a space.
     * ProviderInfoNone means the label must be removed, and setProviderView treats null the same
     * way.
     */
    sealed class ProviderInfo2 {
        /**
         * The private constructor keeps EMPTY as the only instance, so every "no label" result is
         * the same object.
         */
        class ProviderInfoNone private constructor() : ProviderInfo2() {
            companion object {
                val EMPTY = ProviderInfoNone()
            }
        }

        class ProviderInfoTime(val text: String) : ProviderInfo2()

        class ProviderInfoCombined(val text: String) : ProviderInfo2()
    }

    /**
     * Each case carries a status string. Only the numbered cases map to distinct strings:
     * Unspecified, NoDataWhileConnectedEdges and NoGuide all carry an empty string, so a lookup by
     * status alone cannot tell those three apart.
     */
    enum class ViewStatus constructor(val status: String) {
        Unspecified(""),
        DepartedNotArrived("0"),
        DepartedSecondStationArrived("1"),
        DepartedSecondStationDeparted("2"),
        DepartedFirstStationArrived("3"),
        DepartedFirstStationDeparted("4"),
        DepartedSectionRunning("5"),
        Finished("6"),
        StopOperation("7"),
        PositioningImpossible("8"),
        NoDataWhileConnectedEdges(""),
        NoGuide("")
    }

    /**
     * Written on every companion updateTrainStatus call. It is Unspecified for a null location and
     * otherwise the case mapped from the derived status. The companion can use the private setter
     * because it is declared inside this class.
     */
    var viewStatus: ViewStatus = ViewStatus.Unspecified
        private set

    /**
     * 列車の接近情報
     */
    lateinit var status: LocationTrainData.LocationTrainStatus
        private set


    /**
     * Read this only after an update with a non-null location has run. status is lateinit, so
     * reading it earlier throws UninitializedPropertyAccessException. Coming and running states
     * defer to getTrainDelayMinute, and every other state reports 0.
     */
    val delayMinute : Int
        get() {
            return when(val locationStatus = status) {
                is LocationTrainData.LocationTrainStatus.LocationTrainComing -> {
                    getTrainDelayMinute(locationStatus as LocationTrainData.LocationTrainStatus)
                }
                is LocationTrainData.LocationTrainStatus.LocationTrainRunning -> {
                    getTrainDelayMinute(locationStatus as LocationTrainData.LocationTrainStatus)
                }
                else -> {
                    0
                }
            }
        }

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Both text-carrying cases go through setProviderText, which creates or reuses the label. Null
     * (no provider area wanted) and ProviderInfoNone (no timestamp, or time display off) both
     * remove the label.
     */
    private fun setProviderView(providerInfo: ProviderInfo2?) {
        when (providerInfo) {
            is ProviderInfo2.ProviderInfoCombined -> {
                setProviderText(this, providerInfo.text)
            }
            is ProviderInfo2.ProviderInfoTime -> {
                setProviderText(this, providerInfo.text)
            }
            else -> {
                // The lookup is by tag, so nothing happens when no provider label was ever added.
                val providerView = mBinding.flexboxLayout.findViewWithTag<TextView>(TAG_PROVIDER_VIEW)
                providerView?.let {
                    mBinding.flexboxLayout.removeView(providerView)
                }
            }
        }
    }

    /**
     * The member form that the timetable screens call; a view lying on a direction's timetable
     * shows the simple headsign.
     */
    fun updateTrainStatus(location: LocationTrainData.Location.Entities?, fromStopId: String, currentTimestamp: Long,
                          toStopId: String = "", isLyingOnDir: Boolean = false) {
        // hideBackground and isShowCorporationName keep their false defaults here. This path
        // therefore never picks the white background and never shows the corporation name.
        updateTrainStatus(this, location, fromStopId, currentTimestamp, toStopId, isSimpleHeadsign = isLyingOnDir)
    }

    companion object {
        /**
         * These tags identify the two extra labels inside flexboxLayout. Repeated updates find
         * them again to reuse or remove them, instead of adding duplicates.
         */
        private const val TAG_PROVIDER_VIEW = "tag_provider_view"
        private const val TAG_CONGESTION_VIEW = "tag_congestion_view"

        /**
         * Finds or creates the provider label, sets its text, then posts updateProviderTextView.
         * That call breaks the label onto its own flex line and makes it visible.
         */
        fun setProviderText(view: RealTimeTrainView, text: String) {
            var textView = view.mBinding.flexboxLayout.findViewWithTag<TextView>(TAG_PROVIDER_VIEW)
            // The label is created only the first time for a view. Later calls only replace the
            // text, so labels do not stack up.
            if (textView == null) {
                textView = TextView(view.context)
                textView.apply {
                    // The label starts GONE and is revealed by updateProviderTextView, so it is
                    // not drawn before its line break is set.
                    visibility = View.GONE
                    tag = TAG_PROVIDER_VIEW
                    // The size uses the pixel unit, so the value from getDimension2 is applied
                    // without further scaling.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, (ResourceTimeUtils.getDimension2(R.dimen.text_size_ten)).toFloat())
                    setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary))
                }
                view.mBinding.flexboxLayout.addView(textView)
            }
            textView.text = text
            // The update is posted rather than called, so the wrap flag and visibility change run
            // in a later message, after the text has been assigned.
            textView.post { updateProviderTextView(textView) }
        }

        /**
         * Derives the train state, fills the status area, then updates the congestion and provider
         * labels, in that order. hideBackground swaps the red or green backgrounds for white.
         * isShowCorporationName allows the corporation name in the provider text. isSimpleHeadsign
         * is passed through to the status derivation.
         */
        fun updateTrainStatus(view: RealTimeTrainView, location: LocationTrainData.Location.Entities?, fromStopId: String, currentTimestamp: Long, toStopId: String = "",
                              hideBackground: Boolean = false, isShowCorporationName: Boolean = false, isSimpleHeadsign: Boolean = false) {
            // A null location hides the view and resets viewStatus. It returns before status is
            // assigned, so status keeps whatever the previous call stored.
            if (location == null) {
                view.visibility = View.GONE
                view.viewStatus = ViewStatus.Unspecified
                return
            }

            // The result is stored in status first, because delayMinute reads it later.
            val locationTrainStatus = LocationTrainData.LocationTrainStatus.valueOf(location, fromStopId, currentTimestamp, toStopId, isSimpleHeadsign)
            view.status = locationTrainStatus
            // Kept for needProviderView below, which also depends on this state.
            val isComing   = (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainComing)

            val viewStatus : ViewStatus
            if (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainComing) {
                viewStatus = when (locationTrainStatus.comingStatus) {
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.Departed -> {
                        ViewStatus.DepartedNotArrived
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.SecondStationArrived -> {
                        ViewStatus.DepartedSecondStationArrived
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.SecondStationDeparted -> {
                        ViewStatus.DepartedSecondStationDeparted
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.FirstStationArrived -> {
                        ViewStatus.DepartedFirstStationArrived
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.FirstStationDeparted -> {
                        ViewStatus.DepartedFirstStationDeparted
                    }
                }
            }
            else if (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunning) {
                viewStatus = ViewStatus.DepartedSectionRunning
            }
            else if (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainFinished) {
                viewStatus = ViewStatus.Finished
            }
            else if (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainPositioningImpossible) {
                viewStatus = ViewStatus.PositioningImpossible
            }
            else if (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainStopOperation) {
                viewStatus = ViewStatus.StopOperation
            }
            else if (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainNoDataWhileConnectedEdges) {
                viewStatus = ViewStatus.NoDataWhileConnectedEdges
            }
            else {
                viewStatus = ViewStatus.NoGuide
            }

            // viewStatus is recorded before any text or visibility work. The PositioningImpossible
            // case, which only hides the view, still reports its status.
            view.viewStatus = viewStatus

            // In the coming state, every visual choice is keyed on comingStatus plus whether
            // runningStatus is delayed. For example, a delay of 3 minutes gives the delay-prospect
            // text formatted with "3", the negative colour, and the red background (white if
            // hideBackground is set).
            if (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainComing) {
                val statusText = ResourceTimeUtils.getStringRes(when (locationTrainStatus.comingStatus) {
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.Departed -> {
                        R.string.realtime_train_coming_departed_text
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.SecondStationArrived -> {
                        R.string.realtime_train_coming_second_arrived_text
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.SecondStationDeparted -> {
                        R.string.realtime_train_coming_second_departed_text
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.FirstStationArrived -> {
                        R.string.realtime_train_coming_first_arrived_text
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.FirstStationDeparted -> {
                        R.string.realtime_train_coming_first_departed_text
                    }
                })
                val detailText = if (locationTrainStatus.runningStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunningDelayed) {
                    ResourceTimeUtils.formatString(R.string.realtime_train_delay_prospect_text, locationTrainStatus.runningStatus.minute.toString())
                } else {
                    ResourceTimeUtils.getStringRes(R.string.realtime_train_prospect_ontime_text)
                }
                val detailColor = if (locationTrainStatus.runningStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunningDelayed) {
                    ResourceTimeUtils.getColor2(R.color.v1_text_negative)
                } else {
                    ResourceTimeUtils.getColor2(R.color.v1_text_positive)
                }
                // The vehicle icon is shown only when the base view's showVehicleIcon is set.
                // Otherwise it takes no space.
                val visibility = if (view.showVehicleIcon) View.VISIBLE else View.GONE
                val image = when (locationTrainStatus.comingStatus) {
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.Departed -> {
                        R.drawable.img_realtime_train_coming
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.SecondStationArrived -> {
                        R.drawable.img_realtime_train_coming2_stop
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.SecondStationDeparted -> {
                        R.drawable.img_realtime_train_coming2_departed
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.FirstStationArrived -> {
                        R.drawable.img_realtime_train_coming1_stop
                    }
                    LocationTrainData.LocationTrainStatus.LocationTrainComingStatus.FirstStationDeparted -> {
                        R.drawable.img_realtime_train_coming1_departed
                    }
                }
                val backgroundId = if (hideBackground) {
                    R.drawable.bg_realtime_train_white
                } else {
                    if (locationTrainStatus.runningStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunningDelayed) {
                        R.drawable.bg_realtime_red
                    } else {
                        R.drawable.bg_realtime_green
                    }
                }
                view.updateStatusView(statusText, R.style.realtime_status_running_text, 0, detailText, detailColor, 0, visibility, image, backgroundId)
            }
            else if (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunning) {
                // When isSpace is set, a running train gets only the running text on grey, with no
                // delay detail or icon. Otherwise it gets the same delay and colour logic as the
                // coming case, but with the non-prospect strings and the passing image.
                if (view.isSpace) {
                    val statusText = ResourceTimeUtils.getStringRes(R.string.realtime_train_running_text)
                    view.updateStatusView(statusText, R.style.realtime_status_normal_text, 0, backgroundResId = R.drawable.bg_realtime_gray)
                } else {
                    val statusText = ResourceTimeUtils.getStringRes(R.string.realtime_train_running_text)
                    val detailText = if (locationTrainStatus.runningStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunningDelayed) {
                        ResourceTimeUtils.formatString(R.string.realtime_train_delay_text, locationTrainStatus.runningStatus.minute.toString())
                    } else {
                        ResourceTimeUtils.getStringRes(R.string.realtime_train_ontime_text)
                    }
                    val detailColor = if (locationTrainStatus.runningStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunningDelayed) {
                        ResourceTimeUtils.getColor2(R.color.v1_text_negative)
                    } else {
                        ResourceTimeUtils.getColor2(R.color.v1_text_positive)
                    }
                    val visibility = if (view.showVehicleIcon) View.VISIBLE else View.GONE
                    val backgroundId = if (hideBackground) {
                        R.drawable.bg_realtime_train_white
                    } else {
                        if (locationTrainStatus.runningStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunningDelayed) {
                            R.drawable.bg_realtime_red
                        } else {
                            R.drawable.bg_realtime_green
                        }
                    }
                    view.updateStatusView(statusText, R.style.realtime_status_running_text, 0, detailText, detailColor, 0, visibility, R.drawable.img_realtime_train_passing, backgroundId)
                }
            }
            else if (locationTrainStatus == LocationTrainData.LocationTrainStatus.LocationTrainFinished) {
                // A finished train shows the running text on isSpace views and the arrived text
                // elsewhere, always on grey.
                val statusText = if (view.isSpace) {
                    ResourceTimeUtils.getStringRes(R.string.realtime_train_running_text)
                } else {
                    ResourceTimeUtils.getStringRes(R.string.realtime_train_arrived_text)
                }
                view.updateStatusView(statusText, R.style.realtime_status_normal_text, 0, backgroundResId = R.drawable.bg_realtime_gray
            )
            } else if (locationTrainStatus == LocationTrainData.LocationTrainStatus.LocationTrainPositioningImpossible) {
                // This state only hides the view and passes nothing to updateStatusView.
                view.visibility = View.GONE
            } else if (locationTrainStatus == LocationTrainData.LocationTrainStatus.LocationTrainStopOperation) {
                val statusText = ResourceTimeUtils.getStringRes(R.string.realtime_bus_operation_stop_text)
                view.updateStatusView(statusText, R.style.realtime_status_operation_stop_text, 0, backgroundResId = R.drawable.bg_realtime_red)
            } else {
                // This branch covers NoDataWhileConnectedEdges, NoGuide and any other state.
                // isSpace views hide the view, and the others show the no-data text on grey.
                if (view.isSpace) {
                    view.visibility = View.GONE
                } else {
                    val statusText = ResourceTimeUtils.getStringRes(R.string.realtime_train_no_data_in_connected_edge)
                    view.updateStatusView(statusText, R.style.realtime_status_normal_text, 0, backgroundResId = R.drawable.bg_realtime_gray)
                }
            }

            // The congestion and provider labels are wanted only for a coming train, or a running
            // train on a view without isSpace. Every other state clears both labels below.
            val needProviderView = (isComing || (locationTrainStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunning && !view.isSpace))
            val providerInfo: ProviderInfo2? = if (needProviderView) {
                // A missing tripUpdate or timestamp yields ProviderInfoNone.EMPTY, so the label is
                // removed rather than showing a stale time.
                location.tripUpdate?.timestamp?.let { updateTime ->
                    val corporationName = location.corporationName.takeIf { isShowCorporationName }
                    // With time display disabled the label is removed, even when a corporation
                    // name is available.
                    if (!view.isTimeDisplayEnable) {
                        ProviderInfo2.ProviderInfoNone.EMPTY
                    } else {
                        val calendar = Calendar.getInstance()
                        // The timestamp is in seconds and Calendar expects milliseconds. For
                        // example, 90 becomes 90000. Hour and minute are then read in the default
                        // time zone.
                        calendar.timeInMillis = updateTime * 1000L
                        // isShowCorporationName false makes corporationName null. A null or empty
                        // name leaves corporationNameText empty, which selects ProviderInfoTime
                        // below.
                        val corporationNameText = if (!corporationName.isNullOrEmpty()) {
                            ResourceTimeUtils.formatString(R.string.realtime_train_corporation_name_text, corporationName)
                        } else {
                            ""
                        }
                        val timeText = ResourceTimeUtils.formatString(R.string.realtime_train_update_time_text, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
                        if (corporationNameText.isEmpty()) {
                            ProviderInfo2.ProviderInfoTime(timeText)
                        } else {
                            ProviderInfo2.ProviderInfoCombined("$corporationNameText $timeText")
                        }
                    }
                } ?: ProviderInfo2.ProviderInfoNone.EMPTY
            } else {
                null
            }
            // When create returns null, any existing congestion label is removed, just as when the
            // label is not wanted at all.
            val congestionStatusData = if (needProviderView) {
                RealTimeTrainCongestionState.create(location.vehicle)
            } else {
                null
            }
            if (congestionStatusData == null) {
                view.mBinding.flexboxLayout.findViewWithTag<TextView>(TAG_CONGESTION_VIEW)?.let {
                    view.mBinding.flexboxLayout.removeView(it)
                }
            } else {
                // An existing label is reused by tag. A new one is created hidden and inserted at
                // the provider label's index, so it sits before that label. Without a provider
                // label, it is appended. A provider label added later by setProviderText goes
                // after it.
                val congestionView = view.mBinding.flexboxLayout.findViewWithTag<TextView>(TAG_CONGESTION_VIEW) ?: TextView(view.context).apply {
                    visibility = View.GONE
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, (ResourceTimeUtils.getDimension2(R.dimen.text_size_micro)).toFloat())
                    setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary))
                    tag = TAG_CONGESTION_VIEW
                    view.mBinding.flexboxLayout.findViewWithTag<View>(TAG_PROVIDER_VIEW)?.let {
                        val index = view.mBinding.flexboxLayout.indexOfChild(it)
                        view.mBinding.flexboxLayout.addView(this, index)
                    } ?: view.mBinding.flexboxLayout.addView(this)
                }
                congestionView.run {
                    text = ResourceTimeUtils.getStringRes(congestionStatusData.textResId)
                    val solidDrawable = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.realtime_bus_congestion_icon_size)
                    val dotDrawable = ResourceTimeUtils.getDrawable(congestionStatusData.iconResId)
                    // The icon is forced into a square of the congestion icon size, because
                    // setCompoundDrawables uses the drawable's bounds as given.
                    dotDrawable.setBounds(0, 0, solidDrawable, solidDrawable)
                    setCompoundDrawables(dotDrawable, null, null, null)
                    // Four dp are converted to pixels. For example, a density of 2.75 gives 11 px
                    // between the icon and the text.
                    compoundDrawablePadding = (4f * view.context.resources.displayMetrics.density).toInt()
                    // FlexLineBreakRunnable is posted, so it runs after the current update, once
                    // the label's text and icon are in place.
                    post(FlexLineBreakRunnable(this, view))
                }
            }

            // The provider label is handled last, after the congestion label has been placed ahead
            // of any existing provider label.
            view.setProviderView(providerInfo)
        }

        /**
         * Runs from the posted runnable. An existing provider label passed in directly is also
         * made visible here.
         */
        fun updateProviderTextView(textView: TextView) {
            val layoutParams = textView.layoutParams as? FlexboxLayout.LayoutParams
            layoutParams?.let {
                // isWrapBefore starts a new flex line at this label. Assigning layoutParams again
                // makes the change take effect in the next layout pass.
                it.isWrapBefore = true
                textView.layoutParams = it
            }
            // Visibility is set even if the params are not FlexboxLayout ones, in which case the
            // label is shown without the line break.
            textView.visibility = View.VISIBLE
        }
    }
}
