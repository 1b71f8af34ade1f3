/*
 * Finds the main guidance text view in the banner's navigation view on each call; null when
 * absent.
 */
package qualavio

import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R

class NextMainGuideProvider(private val owner: DistanceBanner) : () -> TextView? {
    override fun invoke(): TextView? {
        return owner.naviView.findViewById(R.id.nextMainGuide) as TextView?
    }
}
