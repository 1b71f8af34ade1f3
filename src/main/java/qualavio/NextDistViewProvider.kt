/*
 * Finds the distance container layout in the banner's navigation view on each call; null when
 * absent.
 */
package qualavio

import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R

class NextDistViewProvider(private val owner: DistanceBanner) : () -> LinearLayout? {
    override fun invoke(): LinearLayout? {
        return owner.naviView.findViewById(R.id.distView) as LinearLayout?
    }
}
