package jp.co.weltalin.cybevio

import android.content.Context
import androidx.lifecycle.LiveData
import jp.co.weltalin.cybevio.data.DataManager

object YJLoginManagerForReflection {
    fun isAccessTokenExpired(context: Context): Boolean {
        // Storage is migrated before every read, so callers need no separate migration step.
        DataManager.getInstance().migrate(context)
        return YJLoginManager.getInstance().isAccessTokenExpired(context)
    }

    fun loadAccessToken(context: Context): String? {
        DataManager.getInstance().migrate(context)
        return YJLoginManager.getInstance().loadAccessToken(context)
    }

    /**
     * Captured once, when this object initializes.
     */
    val liveData: LiveData<Map<String, Any?>> = YJLoginManager.getInstance().liveData
}
