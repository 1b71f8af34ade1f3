// Stand-in for the ad server's request task (ad services are not rebuilt; this shrunk class is
// served by no package): TaskRunner starts it for an ad request, and it answers "no fill" by
// telling the request's listener that the server sent no content (HTTP 204), then that it is done.
package androidx.activity

import ads.network.AdRequestData

internal class b_2(private val request: AdRequestData, @Suppress("unused") private val kind: Int) : Runnable {
    override fun run() {
        request.listener.onErrorCode(204)
        request.listener.onComplete()
    }
}
