/*
 * Wipes local cached data: first the database through DBExecutor, then the stored myspot JSON
 * string.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.domain

import android.content.Context

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.DBExecutor

import java.io.IOException

class ClearCacheUseCase(
    val context: Context
) : UseCase<Unit, Unit>() {
    private val preference = SdkPreferences(context)

    override suspend fun execute(parameter: Unit) {
        try {
            DBExecutor.clear(context)
        } catch (e: IOException) {
            SdkLog.warn(TAG, "deleted database failed.", e)
        }
        // This still runs when the database clear throws IOException, because that exception is
        // only logged; any other exception skips it.
        preference.myspotJsonString = null
    }

    companion object {
        private val TAG = ClearCacheUseCase::class.java.simpleName
    }
}
