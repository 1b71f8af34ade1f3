/*
 * Calling refresh asks the transit activity to show its search ad.
 */
package jp.co.weltalin.android.apps.transit

class RefreshTrigger(private val transit: Transit) {
    fun refresh() {
        transit.requestSearchAdShow()
    }
}
