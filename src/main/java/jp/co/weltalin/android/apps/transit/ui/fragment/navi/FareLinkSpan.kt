/*
 * Clickable span that opens a fixed web page through DateUtils.openUrl with the detail fragment's
 * context, drawn in the link color without an underline.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * 運賃改定リンク
 */
class FareLinkSpan(
    private val fragment: SearchResultDetailFragment,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // requireContext throws if the fragment is detached when tapped.
        DateUtils.openUrl(
            fragment.requireContext(),
            "https://blog.railguide.example/fare202603rd.html",
            null,
        )
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Super runs first, then underline and color are overridden.
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = false
        textPaint.color = ResourceTimeUtils.getColor2(R.color.text_link)
    }
}
