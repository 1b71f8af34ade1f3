package o

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * ローカルPUSH通知の表示をビーコンとして送る。結果は待たず、失敗しても何もしない。
 */
object PushTracker {

    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun track(url: String) {
        client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }
}
