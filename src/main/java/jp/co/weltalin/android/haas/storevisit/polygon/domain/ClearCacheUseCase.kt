/*
 * Use case whose execute deletes all stored location data through a LocationRepositoryImpl built
 * from the given context, taking and returning Unit.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.storevisit.polygon.data.LocationRepositoryImpl

/**
 * GPSデータ削除のUseCase
 *
 */
internal class ClearCacheUseCase(context: Context) : UseCase<Unit, Unit>() {
    private val repository = LocationRepositoryImpl(context)

    override suspend fun execute(parameter: Unit) {
        repository.deleteAllData()
    }
}
