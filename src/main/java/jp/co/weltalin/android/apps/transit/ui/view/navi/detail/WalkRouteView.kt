/*
 * A RelativeLayout that shows a walking transfer between two gates. bindRoute stores the walk time
 * and mode, then reads gate groups "0" and "1" into endGate and startGate through parseGateData.
 * Only when both gates share walking type 1 or 2 does it fill the description text and the two
 * entrance views, and it returns whether anything was shown. showMessage can add a message in the
 * detail layout, moving the first entrance view when the second is gone. Both paths make the view
 * visible through ensureVisible, and animateOut slides and fades the arrow icon away.
 */
package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import app.databinding.StationEntranceBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature.RouteInfo.Edge.Property.GateList.Gate
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class WalkRouteView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    val mBinding: StationEntranceBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_walk_route,
        this, true
    )

    /**
     * The name comes from a gate entry of type "1"; the entrance and walking type come from an
     * entry of type "2".
     */
    data class GateData(var name: String = "", var walkingType: Int = 0, var entrance: String = "")

    /**
     * startGate and endGate keep their values between bindRoute calls, so a missing group index
     * leaves the earlier gate in place.
     */
    private var startGate = GateData()

    private var endGate = GateData()

    private var walkTime = DEFAULT_VALUE.toLong()

    private var mode: String? = ""

    fun animateOut() {
        // The offset of 20 is scaled by screen density, so a density of 3 moves the icon 60 px.
        mBinding.arrowIcon.animate()
            .translationY(20.0f * mBinding.arrowIcon.context.resources.displayMetrics.density)
            .alpha(0f)
            .setDuration(200L)
            .withEndAction {
                // The icon is set to GONE only after the fade ends, so it stops taking layout
                // space.
                mBinding.arrowIcon.visibility = View.GONE
            }
    }

    fun bindRoute(walkTime: Long, mode: String?, gateList: List<Feature.RouteInfo.Edge.Property.GateList>?): Boolean {
        this.walkTime = walkTime
        this.mode = mode
        // Group "0" fills endGate and "1" fills startGate; other indices are ignored, and a null
        // list changes neither gate.
        gateList?.forEach { gates ->
            run {
                when (gates.index) {
                    "0" -> endGate = parseGateData(gates.gate)
                    "1" -> startGate = parseGateData(gates.gate)
                }
            }
        }
        // 1: underground walk, 2: outdoor walk; anything else is not shown
        val walkingType = when {
            // With end 2 and start 2 the result is 2; with end 1 and start 2 it is DEFAULT_VALUE,
            // so no views are touched.
            endGate.walkingType == startGate.walkingType -> when {
                endGate.walkingType == 1 -> 1
                endGate.walkingType == 2 -> 2
                else -> DEFAULT_VALUE
            }
            else -> DEFAULT_VALUE
        }
        // A false result leaves every view and this view's visibility unchanged.
        return when (walkingType) {
            1 -> {
                mBinding.descriptionText.run {
                    this.text = getWalkTimeText()
                    this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_walk_underground, 0, 0, 0)
                    this.visibility = View.VISIBLE
                }
                mBinding.entranceSecond.setToGateName(startGate.name)
                mBinding.entranceFirst.setFromGateName(endGate.name)
                ensureVisible()
                true
            }
            // Unlike the underground case, this case also fills in both entrance names.
            2 -> {
                mBinding.descriptionText.run {
                    this.text = getWalkTimeText()
                    this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_walk, 0, 0, 0)
                    this.visibility = View.VISIBLE
                }
                mBinding.entranceSecond.run {
                    setToGateName(startGate.name)
                    setToEntrance(startGate.entrance)
                }
                mBinding.entranceFirst.run {
                    setFromGateName(endGate.name)
                    setFromEntrance(endGate.entrance)
                }
                ensureVisible()
                true
            }
            else -> {
                false
            }
        }
    }

    fun showMessage(message: String?) {
        val isToEntranceGone = mBinding.entranceSecond.visibility == View.GONE
        val isFromEntranceVisible = mBinding.entranceFirst.visibility == View.VISIBLE
        val hasEntranceLabel = mBinding.entranceFirst.binding.run {
            detailView.visibility == View.VISIBLE ||
                entranceLabel.text == ResourceTimeUtils.getStringRes(R.string.label_entrance_in)
        }
        // The layout is changed only when the second entrance is GONE, the first is VISIBLE, and
        // its detail view is shown or its label reads the entrance-in text.
        if (isToEntranceGone && isFromEntranceVisible && hasEntranceLabel) {
            // Move the entrance view below the link instead of the detail layout
            mBinding.detailLayout.run {
                // Assigning layoutParams again makes the new rules take effect in the next layout
                // pass.
                this.layoutParams = (this.layoutParams as LayoutParams).apply {
                    this.removeRule(RelativeLayout.BELOW)
                }
            }
            mBinding.entranceFirst.run {
                this.layoutParams = (this.layoutParams as LayoutParams).apply {
                    this.addRule(RelativeLayout.BELOW, R.id.walk_route_link)
                }
            }
        }
        mBinding.detailLayout.visibility = View.VISIBLE
        mBinding.nameText.text = message
        ensureVisible()
    }

    fun ensureVisible() {
        // The visibility is set only when it differs, so repeated calls do nothing extra.
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
        }
    }

    /**
     * The mode is compared with the localized label_walk_check string; a match chooses the
     * same-station format. The !! throws if formatString returns null.
     */
    private fun getWalkTimeText(): String = when (mode) {
        ResourceTimeUtils.getStringRes(R.string.label_walk_check) ->
            ResourceTimeUtils.formatString(R.string.label_walk_in_time_same_station, walkTime)!!
        else -> ResourceTimeUtils.formatString(R.string.label_walk_route_in_time_short, walkTime)!!
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * When a type appears more than once, the last entry wins; a null list gives empty names
         * and DEFAULT_VALUE.
         */
        fun parseGateData(gates: List<Gate>?): GateData {
            var name = ""
            var walkingType = DEFAULT_VALUE
            var entrance = ""
            gates?.forEach { gate ->
                when (gate.type) {
                    "1" -> name = gate.name
                    "2" -> {
                        entrance = gate.name
                        walkingType = gate.walkingType
                    }
                }
            }
            return GateData(name, walkingType, entrance)
        }
    }
}
