/*
 * Mutable state pairing an expanded flag, initially false, with a status string that defaults to
 * RealTimeBusView's Unspecified status.
 */
package app.model

import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView

/**
 * 展開中の場合は expanded == true
 */
class BusViewState {
    var expanded = false
    var status: String = RealTimeBusView.ViewStatus.Unspecified.status
}
