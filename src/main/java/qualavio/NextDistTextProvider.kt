/*
 * Finds the next-distance text view in the banner's navigation view on each call; null when
 * absent.
 */
package qualavio

import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R

class NextDistTextProvider(private val owner: DistanceBanner) : () -> TextView? {
    override fun invoke(): TextView? {
        return owner.naviView.findViewById(R.id.nextDist) as TextView?
    }
}
