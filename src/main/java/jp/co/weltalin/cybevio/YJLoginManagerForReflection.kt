/*
 * Exposes access-token expiry checks, token loading and a live data map from YJLoginManager,
 * running DataStorage migration before each token call.
 */
package jp.co.weltalin.cybevio

import android.content.Context
import androidx.lifecycle.LiveData
import cybevio.storage.DataStorage

object YJLoginManagerForReflection {
    fun isAccessTokenExpired(context: Context): Boolean {
        DataStorage.getInstance().migrateData(context)
        return YJLoginManager.getInstance().isAccessTokenExpired(context)
    }

    fun loadAccessToken(context: Context): String? {
        DataStorage.getInstance().migrateData(context)
        return YJLoginManager.getInstance().loadAccessToken(context)
    }

    /**
     * Evaluated once, when this object is first initialized.
     */
    val liveData: LiveData<Map<String, Any?>> = YJLoginManager.getInstance().liveData
}
