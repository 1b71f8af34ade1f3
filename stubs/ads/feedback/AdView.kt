// Plain stand-in for the ads library's in-banner ad view (ad services are not rebuilt): a frame
// that the app's ad slots add, show and release. The ad server stand-in never fills a slot, so
// no ad content is ever put into it.
package ads.feedback

import android.content.Context
import android.widget.FrameLayout

open class AdView(context: Context) : FrameLayout(context) {
    fun show() {
        visibility = VISIBLE
    }

    fun releaseView() {
        removeAllViews()
    }
}
