package androidx.work.impl.utils

import android.view.View

/**
 * A station row's click, as the station list hands it on.
 */
fun interface o_2 {
    operator fun invoke(view: View)
}
