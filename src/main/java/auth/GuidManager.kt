package auth

import android.content.Context
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import storage.ContextStorage

/**
 * Keeps the logged-in user's guid in the storage. start reads it from the login; guidSource gives
 * the stored value.
 */
class GuidManager(
    val context: Context,
    val listener: Any?,
    val storage: ContextStorage,
) {
    val guidSource = GuidSource()

    fun start() {
        storage.guid = YJLoginUtil.getGuid(context)
    }

    inner class GuidSource {
        fun guid(): String? = storage.guid
    }
}
