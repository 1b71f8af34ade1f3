/*
 * A URLSpan that passes clicks to a PrivacyPolicyUrlHandler instead of opening the link itself,
 * and draws the link in the text_link color with no underline.
 */
package jp.co.weltalin.android.apps.transit.ui

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.PrivacyPolicyUrlHandler
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

@StabilityInferred(parameters = 1)
class CustomLinkSpan(url: String, private val urlHandler: PrivacyPolicyUrlHandler) : URLSpan(url) {
    override fun onClick(widget: View) {
        val url = url
        urlHandler.invoke(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link style first; the two assignments after it then override
        // its underline and color.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = ResourceTimeUtils.getColor(R.color.text_link)
    }

}
