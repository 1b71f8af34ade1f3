/*
 * Finds the next-step icon view in the banner's navigation view on each call; null when absent.
 */
package qualavio

import android.widget.ImageView
import jp.co.weltalin.android.apps.transit.R

class NextIconProvider(private val owner: DistanceBanner) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return owner.naviView.findViewById(R.id.nextIcon) as ImageView?
    }
}
