/*
 * Hides the loading container of a horizontal loading view after a fixed delay.
 */
package dialogs

import android.view.View
import jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HorizontalLoadingHider(
    private val scope: CoroutineScope,
    private val view: HorizontalLoadingView,
) {
    fun gone() {
        // The sleep runs on the calling thread, not inside the coroutine, so the caller is held
        // for 400 ms.
        Thread.sleep(400)
        // The visibility change goes to the main dispatcher because views must be changed on the
        // UI thread.
        scope.launch(Dispatchers.Main) {
            view.binding.loadingContainer.visibility = View.GONE
        }
    }
}
