/*
 * Reads page.enqueteList[index] only when clicked, so index must be within the list at that time.
 * The entry's qn goes to listener.onSelect after toInt(), and a null qn ignores the click.
 */
package feedback.inbanner

import android.view.View
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnquetePage

internal class InbannerItemClickListener(
    private val page: InbannerEnquetePage,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        page.enqueteList[index].qn?.let {
            page.listener.onSelect(it.toInt())
        }
    }
}
