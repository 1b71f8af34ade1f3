package jp.co.weltalin.android.appnativeemg.appnativeemg

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import app.emergency.EmergencyAlert
import app.emg.EmgPreferences

/**
 * Opens the link of a tapped notice.
 */
fun interface WebViewLauncher {
    fun open(context: Context, url: String)
}

/**
 * A banner of one kind of emergency notice, hidden until a notice is shown in it. closeState keeps
 * when each kind was closed, so a closed notice stays hidden until a newer one comes.
 */
abstract class EmgView(context: Context, layoutId: Int) : FrameLayout(context) {
    val closeState = EmgPreferences(context)
    var onClose: ((EmergencyAlert) -> Unit)? = null
    var webViewLauncher = WebViewLauncher { context, url ->
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    init {
        inflate(context, layoutId, this)
        visibility = GONE
    }
}
