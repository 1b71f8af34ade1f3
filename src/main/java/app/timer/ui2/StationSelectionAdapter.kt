package app.timer.ui2

import timer.countdown.TimelineView

/**
 * A [TimelineView.TimelineListener] that forwards dot selections to the countdown fragment of
 * [SkinHostActivity].
 */
class StationSelectionAdapter(private val fragment: SkinHostActivity) : TimelineView.TimelineListener {
    /**
     * Only taps set userSelected. onSelectionShown selects the dot without setting it.
     */
    override fun onDotClick(type: Int) {
        fragment.userSelected = true
        fragment.countdown?.moveTo(type)
    }

    override fun onSelectionShown(type: Int) {
        fragment.countdown?.moveTo(type)
    }
}
