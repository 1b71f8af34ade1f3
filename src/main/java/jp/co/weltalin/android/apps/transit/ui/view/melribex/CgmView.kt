package jp.co.weltalin.android.apps.transit.ui.view.melribex

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The slot of the melribex screen for users' posts about a line. Its callers read only [APP_ID],
 * the link that opens the posting app.
 */
class CgmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        /** The store page of the posting app. */
        const val APP_ID = "market://details?id=jp.co.weltalin.android.apps.transit"
    }
}
