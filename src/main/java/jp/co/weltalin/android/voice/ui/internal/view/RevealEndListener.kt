/*
 * When the reveal animation ends, this listener restores the layout to full opacity. If a callback
 * is present, it hands the callback's owner to TaskRunner as an OwnerTask. It then hides the
 * layout unless keepVisible is set.
 */
package jp.co.weltalin.android.voice.ui.internal.view

import android.view.View
import handlers.CallbackOwner
import app.ui.handlers.ImageLoadCallback
import handlers.OwnerTask
import tasks.TaskRunner

class RevealEndListener(
    val layout: RevealAnimationLayout,
    val callback: ImageLoadCallback?,
    val keepVisible: Boolean
) : RevealAnimationLayout.DetailListener() {
    override fun onAnimationEnd() {
        layout.alpha = 1f
        callback?.let {
            val owner = it.owner as CallbackOwner
            TaskRunner.execute(null, OwnerTask(owner, 0), 7)
        }
        if (keepVisible.not()) {
            layout.visibility = View.INVISIBLE
        }
    }
}
