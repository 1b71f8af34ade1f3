/*
 * Decides whether a feature must stop by checking this SDK's version and package name against
 * force-stop settings fetched from ForceStopRepository. versionToDouble turns dotted versions into
 * comparable numbers. execute runs under a lock, so only one check proceeds at a time, and it
 * records a stop or a fetch failure in HaasSdkState.
 */
package jp.co.weltalin.android.haas.domain

import android.content.Context
import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.haas.core.api.statelog.ForceStopStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.BuildConfigWrapper
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.data.repository.ForceStopRepository
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.pow

internal class CheckForceStopUseCase(
    context: Context,
    private val state: HaasSdkState
) : UseCase<FeatureType, Boolean>() {

    companion object {
        private const val TAG = "CheckForceStopUseCase"

        /**
         * execute()の多重呼び出し防止用Mutex
         */
        private val MUTEX = Mutex()
    }

    private val forceStopRepository = ForceStopRepository(context)

    private val currentSdkVersion = BuildConfigWrapper.sdkVersion
    private val packageName = context.packageName

    /**
     * バージョンを本クラスの処理に適用されたロジックの上で比較し、数値化した値をDouble型で返します。
     * ```
     * Double値算出式
     * double = v1 * pow(1000, 2) + v2 * pow(1000, 1) + v3
     *      v1 = version.split(".")[0].toInt()
     *      v2 = version.split(".")[1].toInt()
     *      v3 = version.split(".")[2].toInt()
     * ```
     */
    @VisibleForTesting
    internal fun versionToDouble(version: String): Double? {
        // Each part has 1 to 3 digits, so every part is below 1000 and the base-1000 sum keeps
        // version order. A suffix or a fourth part fails the whole-string match.
        val pattern = Regex("([0-9]{1,3})(\\.[0-9]{1,3})(\\.[0-9]{1,3})")
        if (!pattern.matches(version)) {
            // フォーマットが適切でないバージョン文字列の場合
            SdkLog.debug(TAG, "Invalid version format. version=$version")
            return null
        }

        val v = version.split("\\.".toRegex()).asIterable()

        // Index 0 is weighted by 1000², index 1 by 1000 and index 2 by 1, so "1.2.3" gives
        // 1,000,000 + 2,000 + 3 = 1,002,003.0.
        val d = v.mapIndexed { i, s -> 1000.0.pow(2 - i) * s.toInt() }
            .sum()
        return d
    }

    override suspend fun execute(parameter: FeatureType): Boolean {
        // The lock lives in the companion, so it is shared by every instance and serializes
        // concurrent checks across instances too.
        MUTEX.withLock {
            SdkLog.debug(TAG, "execute.")

            // If this SDK's own version cannot be parsed, the check reports a stop without
            // changing state.
            val sdkVersion = versionToDouble(currentSdkVersion) ?: return true

            val forceStop = forceStopRepository.getForceStop()
            if (forceStop == null) {
                state.changeStatus(ForceStopStatusType.ForceStopApiRequestFailed)
                return false
            }
            // An unparseable minimum version in the settings lets the SDK run, again without
            // touching state.
            val enableMinVersion = versionToDouble(forceStop.enableMinVersion) ?: return false

            // 現在のバージョンが「フォースストップを有効とする最低バージョン」に満たない場合は停止
            if (sdkVersion < enableMinVersion) {
                state.changeStatus(ForceStopStatusType.ForceStopped)
                return true
            }

            // 配信対象のSDKバージョンと現在のSDKバージョンを比較し、一致する場合のみ
            // さらに停止対象の機能、アプリ情報を元にフォースストップ処理実行
            val result = forceStop.disable.any {
                // targetVersion is compared as raw text with the current version, so only an exact
                // textual match counts. The feature's value and this app's package must both
                // appear in the same entry.
                it.targetVersion == currentSdkVersion &&
                    it.disableFeature.contains(parameter.value) &&
                    it.disableApp.contains(packageName)
            }
            if (result) {
                state.changeStatus(ForceStopStatusType.ForceStopped)
            }
            return result
        }
    }
}
