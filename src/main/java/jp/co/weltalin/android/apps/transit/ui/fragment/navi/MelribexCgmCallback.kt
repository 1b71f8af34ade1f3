/*
 * Passes fetched increase data to the fragment's edge detail creator. When the creator is absent
 * or not yet loaded, the data is held in pendingMelribexCgm instead. Failures and empty bodies are
 * ignored.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoIncreaseData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 運行情報取得リスナー
 */
class MelribexCgmCallback(val fragment: SearchResultDetailFragment) : Callback<MelribexCgmInfoIncreaseData> {
    override fun onFailure(call: Call<MelribexCgmInfoIncreaseData>, t: Throwable) {
        // 呼ぶメソッドが何もないので、何もせずにreturn
    }

    override fun onResponse(call: Call<MelribexCgmInfoIncreaseData>, response: Response<MelribexCgmInfoIncreaseData>) {
        // A null body, as Retrofit returns for an error response, ends here without touching the
        // fragment.
        val increaseData = response.body() ?: return
        if (fragment.edgeDetailCreator?.isLoaded == true) {
            fragment.edgeDetailCreator!!.applyMelribexCgm(increaseData)
        } else {
            // データがロードされていない場合は反映待ちとして保持しておく
            fragment.pendingMelribexCgm = increaseData
        }
    }
}
