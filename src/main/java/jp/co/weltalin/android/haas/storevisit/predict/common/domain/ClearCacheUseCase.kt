/*
 * Deletes all data held by a location repository that is built from the given Android context, and
 * needs no input when executed.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import android.content.Context

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl

internal class ClearCacheUseCase(context: Context) : UseCase<Unit, Unit>() {

    private val repository = LocationRepositoryImpl(context)

    override suspend fun execute(parameter: Unit) {
        repository.deleteAllData()
    }
}
