package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.location.data.database.DBExecutor

/**
 * Deletes the locations stored for sending (as a login change requires); must run off the main
 * thread.
 */
internal class ClearCacheUseCase(private val context: Context) : UseCase<Unit, Unit>() {
    override suspend fun execute(parameter: Unit) {
        DBExecutor.clear(context)
    }
}
