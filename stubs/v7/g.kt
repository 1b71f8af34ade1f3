/*
 * Stand-in for the Mapbox attribution dialog manager (obfuscated name; the SDK is not served): keeps the
 * map's context and opens a page of the attribution dialog in the browser.
 */
package v7

import android.content.Context
import android.content.Intent
import android.net.Uri

class g(@JvmField val a: Context) {
    fun b(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (a !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        a.startActivity(intent)
    }
}
