/*
 * Passes a click on one feedback survey item to page.listener.onSelect as the item's qn after
 * toInt(). An item whose qn is null ignores the click.
 */
package feedback.inbanner

import android.view.View
import jp.co.weltalin.android.ads.data.FeedbackEnqueteData
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnquetePage

internal class FeedbackItemClickListener(
    private val item: FeedbackEnqueteData,
    private val page: InbannerEnquetePage
) : View.OnClickListener {
    override fun onClick(view: View?) {
        item.qn?.let {
            page.listener.onSelect(it.toInt())
        }
    }
}
