package app.transit.backnav

import android.os.Build
import android.window.OnBackInvokedCallback
import androidx.annotation.RequiresApi

/**
 * Hands a system back gesture on to the registry's callback. Without a callback the gesture is
 * consumed.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal class BackCallbackAdapter(private val registry: BackCallbackHandler.ApiBackCallbackRegistry) :
    OnBackInvokedCallback {
    override fun onBackInvoked() {
        registry.callback?.invoke()
    }
}
