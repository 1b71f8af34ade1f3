/*
 * Fetches train operation data and keeps only the entries on the same rails as the caller's
 * routes. collectMelribex suspends on a MelribexTrain request until its callback resumes with a
 * Bundle, then reads three type Bundles from it: local, express and limited express. Each route in
 * the caller's Bundle is compared with every entry of each type, and the matches are gathered into
 * three lists returned as Success. Skipped covers three cases: not logged in, a false flag, or a
 * null response.
 */
package jp.co.weltalin.android.apps.transit.util

import android.os.Build
import android.os.Bundle
import android.util.Pair

import app.api.client.CallbackWrapper

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain

import kotlinx.coroutines.suspendCancellableCoroutine
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes

class MelribexCollector {

    /**
     * Skipped carries no data, so callers cannot tell which of the three skip reasons applied.
     */
    sealed class MelribexResult {
        object Skipped : MelribexResult()
        data class Success(
            val localMelriBexDataList: ArrayList<MelribexData>,
            val expMelriBexDataList: ArrayList<MelribexData>,
            val ltdMelriBexDataList: ArrayList<MelribexData>
        ) : MelribexResult()
    }

    suspend fun collectMelribex(
        arg: Pair<Boolean, Bundle?>,
    ): MelribexResult {
        // ログインしていない場合は運行情報を取得しない
        if (!YJLoginUtil.isLoggedIn()) {
            return MelribexResult.Skipped
        }
        if (!arg.first) {
            return MelribexResult.Skipped
        }
        // Suspends until MelribexTrainCallback resumes the continuation.
        val melribex = suspendCancellableCoroutine<Bundle?> { continuation ->
            val melribexMapAPI = MelribexTrain()
            val call = melribexMapAPI.request(null, null, null, null, "full", true, null)
            call.enqueue(CallbackWrapper(MelribexTrainCallback(continuation, melribexMapAPI)))
            // Cancelling the coroutine runs CallCancelHandler with the enqueued call.
            continuation.invokeOnCancellation(CallCancelHandler(call))
        } ?: return MelribexResult.Skipped
        val localMelriBexBundle =
            melribex.getBundle(getStringRes(R.string.value_melribex_type_local))
        val expMelriBexBundle =
            melribex.getBundle(getStringRes(R.string.value_melribex_type_exp))
        val ltdMelriBexBundle =
            melribex.getBundle(getStringRes(R.string.value_melribex_type_ltd_exp))

        // MelriBexDataの抽出処理
        val melribexDataBundle = arg.second!!
        // arg.second is required whenever arg.first is true. A null Bundle throws
        // NullPointerException on the line above, after the request has already completed.
        val localMelriBexDataList = ArrayList<MelribexData>()
        val expMelriBexDataList = ArrayList<MelribexData>()
        val ltdMelriBexDataList = ArrayList<MelribexData>()
        // Routes are read under the keys "0" to size-1. A missing value, or one that is not
        // MelribexData, gives null, and isSameRail then rejects every entry for that route.
        val limit = melribexDataBundle.size()
        // 経路単位でループ
        for (i in 0 until limit) {
            val melriBexData = if (Build.VERSION.SDK_INT >= 33) {
                melribexDataBundle.getSerializable(Integer.toString(i), MelribexData::class.java)
            } else {
                @Suppress("DEPRECATION")
                melribexDataBundle.getSerializable(Integer.toString(i)) as? MelribexData
            }

            // 在来線(local)の運行情報
            if (localMelriBexBundle != null) {
                // Local data is nested three levels deep: rail, then fst, then key. A missing
                // inner Bundle is replaced by an empty one, so that level is simply skipped.
                for (rail in localMelriBexBundle.keySet()) {
                    val dataBundle = localMelriBexBundle.getBundle(rail) ?: Bundle()
                    for (fst in dataBundle.keySet()) {
                        val data = dataBundle.getBundle(fst) ?: Bundle()
                        for (key in data.keySet()) {
                            val tempMelribex = if (Build.VERSION.SDK_INT >= 33) {
                                data.getSerializable(key, MelribexData::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                data.getSerializable(key) as? MelribexData
                            }
                            // Every route scans the whole type Bundle, so an entry matching two
                            // routes is added twice. For example, two routes on the same rail and
                            // range give two copies of each matching local entry.
                            if (tempMelribex != null && isSameRail(melriBexData, tempMelribex)) {
                                localMelriBexDataList.add(tempMelribex)
                            }
                        }
                    }
                }
            }

            // 急行(exp)の運行情報
            if (expMelriBexBundle != null) {
                // Express entries sit directly under the rail key, one level deep.
                for (rail in expMelriBexBundle.keySet()) {
                    val tempMelribex = if (Build.VERSION.SDK_INT >= 33) {
                        expMelriBexBundle.getSerializable(rail, MelribexData::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        expMelriBexBundle.getSerializable(rail) as? MelribexData
                    }
                    if (tempMelribex != null && isSameRail(melriBexData, tempMelribex)) {
                        expMelriBexDataList.add(tempMelribex)
                    }
                }
            }

            // 特急(ltd_exp)の運行情報
            if (ltdMelriBexBundle != null) {
                // Limited express data is two levels deep: rail, then fst.
                for (rail in ltdMelriBexBundle.keySet()) {
                    val dataBundle = ltdMelriBexBundle.getBundle(rail) ?: Bundle()
                    for (fst in dataBundle.keySet()) {
                        val tempMelribex = if (Build.VERSION.SDK_INT >= 33) {
                            dataBundle.getSerializable(fst, MelribexData::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            dataBundle.getSerializable(fst) as? MelribexData
                        }
                        if (tempMelribex != null && isSameRail(melriBexData, tempMelribex)) {
                            ltdMelriBexDataList.add(tempMelribex)
                        }
                    }
                }
            }
        }
        return MelribexResult.Success(
            localMelriBexDataList = localMelriBexDataList,
            expMelriBexDataList = expMelriBexDataList,
            ltdMelriBexDataList = ltdMelriBexDataList,
        )
    }


    companion object {
        /**
         * A match needs both railCode and railRangeCode to be equal; a null base never matches.
         */
        fun isSameRail(base: MelribexData?, data: MelribexData): Boolean {
            return base?.run {
                this.railCode == data.railCode
                        && this.railRangeCode == data.railRangeCode
            } == true
        }
    }
}
