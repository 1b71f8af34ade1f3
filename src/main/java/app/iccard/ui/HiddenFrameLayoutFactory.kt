/*
 * Acts as a (Context) -> View function, so it can be passed wherever a view factory lambda is
 * expected; every call builds a new view.
 */
package app.iccard.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * 非表示(GONE)のFrameLayoutを生成する
 */
internal class HiddenFrameLayoutFactory : (Context) -> View {
    override operator fun invoke(context: Context): View {
        return FrameLayout(context).apply {
            visibility = View.GONE
        }
    }
}
