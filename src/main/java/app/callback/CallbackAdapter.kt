/*
 * Adapts one target object to four callback interfaces and casts it to the type each callback
 * needs when that callback fires. A permission result is stored on a SpotDetailFragment, and an OK
 * activity result starts an unused-app restriction check. Committed keyboard content goes to a
 * View, and a task success goes to a function. The target must have the real type the fired
 * callback expects, or the cast throws ClassCastException.
 */
package app.callback

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil

class CallbackAdapter(val target: Any) : OnSuccessListener<Any?>, InputConnectionCompat.OnCommitContentListener, ActivityResultCallback<ActivityResult>, LocationPermission.PermissionResultListener {

    /** The passkey sign-in's callback: it gets the pending intent that starts the sign-in. */
    constructor(onPendingIntent: (PendingIntent) -> Unit) : this(onPendingIntent as Any)

    override fun onPermissionResult(i: Int) {
        val me = target as SpotDetailFragment
        me.locationSetting = i
    }

    override fun onActivityResult(result: ActivityResult) {
        val me = target as OthersRegistRailAndPushMelribexActivity
        if (result.resultCode == Activity.RESULT_OK) {
            // Any other result code, such as a cancel, does nothing.
            UnusedAppRestrictionUtil.checkUnusedAppRestrictions(me, null)
        }
    }

    override fun onCommitContent(
        contentInfo: InputContentInfoCompat,
        i: Int,
        bundle: Bundle?
    ): Boolean {
        val me = target as View
        // The content goes to the view's receiver, as androidx's own commit-content listener does.
        var extras = bundle
        // When the keyboard grants read access, permission is asked for first; if that throws,
        // false tells the keyboard the content was not taken.
        if (i and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }
            // The caller's bundle is copied, not changed, or a new one is made when none came in,
            // before the raw content info is added.
            extras = if (bundle == null) Bundle() else Bundle(bundle)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo.unwrap() as Parcelable)
        }
        val clip = ClipData(contentInfo.description, ClipData.Item(contentInfo.contentUri))
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(contentInfo.linkUri).setExtras(extras).build()
        // performReceiveContent returns whatever the view's receivers left unhandled, so true
        // means all the content was consumed.
        return ViewCompat.performReceiveContent(me, payload) == null
    }

    override fun onSuccess(result: Any?) {
        // The target must be a one-argument function; the task's result goes to it and its return
        // value is dropped.
        @Suppress("UNCHECKED_CAST")
        val me = target as (Any?) -> Any?
        me.invoke(result)
    }
}
