package app.transit.backnav

import android.os.Build
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi
import app.ui.handlers.PagerCallback

/**
 * Communicates with a given [View] to use the [OnBackInvokedDispatcher] APIs on Android 13 (Tiramisu) and above.
 */
internal class BackCallbackHandler(view: View, callback: PagerCallback?) {
    /**
     * Chosen once, at construction. Below API 33, register and unregister do nothing.
     */
    val registry: BackCallbackRegistry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ApiBackCallbackRegistry(view, callback)
    } else {
        NoOpBackCallbackRegistry()
    }

    /**
     * Registers and unregisters the back callback.
     */
    interface BackCallbackRegistry {
        fun register()
        fun unregister()
    }

    /**
     * Implementation of the [BackCallbackRegistry] for **OS version 33 and above (Tiramisu)**.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    class ApiBackCallbackRegistry(
        private val view: View,
        val callback: PagerCallback?
    ) : BackCallbackRegistry {

        /**
         * One instance per registry, so unregister removes the same callback object that register
         * added.
         */
        private val backCallback: BackCallbackAdapter = BackCallbackAdapter(this)

        override fun register() {
            // With a null dispatcher, nothing is registered and no error is raised.
            view.findOnBackInvokedDispatcher()?.let {
                BackInvokedHelper.registerCallback(it, backCallback)
            }
        }

        override fun unregister() {
            // With a null dispatcher, this call is skipped.
            view.findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(backCallback)
        }
    }

    /**
     * This is a NoOp implementation of [BackCallbackRegistry], which is used for OS versions below 33.
     */
    class NoOpBackCallbackRegistry : BackCallbackRegistry {
        override fun register() { /* no op */ }

        override fun unregister() { /* no op */ }
    }
}
