/*
 * Runs the store geofence stop flow, mirroring the start use case with stop status types. It
 * reports started, calls the repository's stopGeofences, maps true to success and false to
 * failure, and then reports finished. Observers of the shared state therefore see three status
 * changes for each completed run.
 */
package jp.co.weltalin.android.haas.storevisit.geofence.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvStopStoreGeofenceStatusType
import jp.co.weltalin.android.haas.storevisit.geofence.data.StoreGeofenceRepository

/**
 * 店舗ジオフェンス監視を停止するUseCaseの実装
 */
internal class StopStoreGeofenceUseCase(
    private val repository: StoreGeofenceRepository,
    private val state: HaasSdkSvState): UseCase<Unit, Unit>() {

    /**
     * Convenience constructor that builds a new repository from the context for this instance.
     */
    constructor(context: Context, state: HaasSdkSvState) : this(StoreGeofenceRepository(context), state)

    /**
     * 店舗ジオフェンス監視を停止する。
     */
    override suspend fun execute(parameter: Unit) {
        // 処理中状態の設定
        state.changeStatus(SvStopStoreGeofenceStatusType.EventStarted)

        // 店舗ジオフェンス監視処理停止
        val result = repository.stopGeofences()

        // 監視処理の実行結果の設定
        state.changeStatus(when(result) {
            true -> SvStopStoreGeofenceStatusType.EventSuccess
            false -> SvStopStoreGeofenceStatusType.EventFailed
        })

        // 終了状態の設定
        state.changeStatus(SvStopStoreGeofenceStatusType.EventFinished)
    }


}
