package app.navigation

import android.os.Handler
import android.os.Looper
import android.os.Message
import jp.co.weltalin.android.apps.transit.Transit

/**
 * Hands Transit's navigation messages to the attached activity. While the activity is paused the
 * messages wait in the queue, and Transit.onResume sends them again in their order.
 */
class PendingMessageHandler : Handler(Looper.getMainLooper()) {

    var activity: Transit? = null
    var paused = false
    val queue = ArrayList<Message>()

    override fun handleMessage(msg: Message) {
        synchronized(this) {
            if (paused) {
                queue.add(Message.obtain(msg))
                return
            }
        }
        activity?.handleNaviMessage(msg)
    }
}
