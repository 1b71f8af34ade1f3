package intent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

/** Opens the dialler on [phoneNumber]. */
fun callPhone(context: Context, phoneNumber: String) {
    startSafely(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
}

/** Whether [context] can still show windows: not null, and not a finishing or destroyed activity. */
fun isValidContext(context: Context?): Boolean {
    var current = context
    while (current is ContextWrapper && current !is Activity) {
        current = current.baseContext
    }
    if (current is Activity) {
        return !current.isFinishing && !current.isDestroyed
    }
    return context != null
}

/** Opens [uri] in the app that views it (a browser for a web page). */
fun openUri(context: Context, uri: Uri) {
    startSafely(context, Intent(Intent.ACTION_VIEW, uri))
}

/** Shares [text] through the chooser of the apps that send text. */
fun shareText(activity: Activity, text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startSafely(activity, Intent.createChooser(send, null))
}

private fun startSafely(context: Context, intent: Intent) {
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        common.logDebug(context, "no app for $intent")
    }
}
