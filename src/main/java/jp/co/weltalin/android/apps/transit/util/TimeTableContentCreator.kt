/*
 * Fetches notice text from the Kousyou service as a callback-flow producer. It sends Loading,
 * enqueues the request, then sends Success with the assembled text or Error and closes the
 * channel. awaitClose cancels the call once the channel closes.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.Kousyou
import jp.co.weltalin.android.apps.transit.api.data.KousyouData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TimeTableContentCreator {
    suspend operator fun ProducerScope<ContentState>.invoke() {
        // データ取得開始時にLoading状態を送信
        trySend(ContentState.Loading)

        val call = Kousyou().service.value.get()
        call.enqueue(object : Callback<KousyouData> {
            override fun onFailure(call: Call<KousyouData>, t: Throwable) {
                trySend(ContentState.Error)
                close()
            }

            override fun onResponse(
                call: Call<KousyouData>,
                response: Response<KousyouData>
            ) {
                // renewal leads with <br> turned into newlines, then maintenance, viaHarunomachi
                // and notice follow as bullet lines, e.g. "A<br>B" gives "A\nB\n\n・m\n・v\n・n".
                val text = response.body()?.detail?.let { (notice, maintenance, renewal, viaHarunomachi) ->
                    renewal
                        .replace("<br>", "\n")
                        .plus("\n\n・$maintenance")
                        .plus("\n・$viaHarunomachi")
                        .plus("\n・$notice")
                }
                // Only a null body or detail reaches Error, because assembled text always contains
                // the bullet lines.
                if (!text.isNullOrEmpty()) {
                    trySend(ContentState.Success(text))
                } else {
                    trySend(ContentState.Error)
                }
                close()
            }
        })

        // チャネルが閉じられるまで待ち、閉じたら通信をキャンセルする
        awaitClose { call.cancel() }
    }
}
