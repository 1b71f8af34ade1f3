/*
 * Supplies the AndroidView factory for BusLocationContainer, styling the TextView to match the
 * Compose text elsewhere on the screen.
 */
package app.about.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R

/** Creates a TextView whose links can be tapped. */
class DescriptionTextViewFactory : (Context) -> TextView {
    override fun invoke(context: Context): TextView =
        TextView(context).apply {
            // Without a LinkMovementMethod, URL spans from HtmlCompat would display but ignore
            // touches.
            movementMethod = LinkMovementMethod.getInstance()
            // TextView's setTextSize defaults to sp, so this matches the 16.sp used by the Compose
            // containers.
            textSize = 16F
            setTextColor(context.getColor(R.color.v1_text_primary))
        }
}
