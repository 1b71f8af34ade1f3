/*
 * Returns force-stop information, preferring the cached copy from LocalForceStopDataSource and
 * calling NetworkForceStopDataSource only when that yields null.
 */
package jp.co.weltalin.android.haas.data.repository

import android.content.Context
import jp.co.weltalin.android.haas.data.ForceStopApiResponse

/**
 * 強制停止情報を扱うRepository
 */
class ForceStopRepository(
    private val localDataSource: LocalForceStopDataSource,
    private val networkDataSource: NetworkForceStopDataSource
) {

    constructor(context: Context) : this(
        LocalForceStopDataSource(context),
        NetworkForceStopDataSource(context)
    )

    /** 強制停止情報の取得 */
    suspend fun getForceStop(): ForceStopApiResponse? {
        // Null covers both an expired check window and an empty cache, so either case triggers a
        // network request.
        return localDataSource.get() ?: networkDataSource.get()
    }
}
