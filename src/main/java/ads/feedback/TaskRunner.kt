/*
 * Runs one of four jobs as a Runnable, chosen by the integer kind, with target cast to the type
 * that kind expects. The ad request path fills in a shared user agent string once, then submits
 * the request task, keeping at most one tracked future per ad unit id in a shared map.
 */
package ads.feedback

import ad.sdk.core.AdStrings
import ad.sdk.core.BackgroundExecutor
import ads.network.AdRequestData
import ads.network.MainThreadPoster
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity

class TaskRunner(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as AdView).releaseView()
            1 -> (target as ExecutorService).shutdown()
            2 -> {
                val arg = target as AdRequestData
                val context: Context = arg.context
                // The lookup runs only while the stored value is empty, and the class lock stops
                // two requests from running it at the same time.
                synchronized(AdStrings::class.java) {
                    if ("" == AdStrings.extraInfo) {
                        var userAgent: String?
                        try {
                            // If this throws, a new WebView is asked for its user agent, and the
                            // JVM http.agent property is the last fallback.
                            userAgent = WebSettings.getDefaultUserAgent(context)
                        } catch (e: Exception) {
                            try {
                                val wv = WebView(context)
                                userAgent = wv.settings.userAgentString
                            } catch (e2: Exception) {
                                userAgent = System.getProperty("http.agent")
                            }
                        }
                        AdStrings.extraInfo = userAgent
                    }
                }
                val task = androidx.activity.b_2(arg, 2)
                if (BackgroundExecutor.isRunning()) {
                    synchronized(MainThreadPoster.requestMap!!)
                    {
                        val adUid = arg.adUnitId
                        if (MainThreadPoster.requestMap == null) {
                            MainThreadPoster.requestMap = java.util.HashMap<String?, Future<*>>()
                        } else {
                            // A newer request for the same ad unit id replaces the older one: the
                            // old future leaves the map and is cancelled with interruption if it
                            // is still pending.
                            val f = MainThreadPoster.requestMap!![adUid]
                            if (f != null) {
                                MainThreadPoster.requestMap!!.remove(adUid)
                                if (!f.isDone && !f.isCancelled) {
                                    f.cancel(true)
                                }
                            }
                        }
                        try {
                            MainThreadPoster.requestMap!![arg.adUnitId] =
                                BackgroundExecutor.submit(task)!!
                        } catch (e: RejectedExecutionException) {
                            // A rejected task runs on its own thread and is not put in the map, so
                            // a later request for the same id cannot cancel it.
                            Thread(task).start()
                        }
                    }
                } else {
                    Thread(task).start()
                }
            }
            else -> (target as YJFeedbackPopupActivity).showNextPopup()
        }
    }
}
