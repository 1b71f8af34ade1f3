/*
 * Stand-in for the network-measurement SDK's entry point (the SDK itself is not served; its task
 * classes in src/main/java have no entry). It keeps the configuration, the receiver class that the
 * host names and whether periodic logging runs; a logging run (once, or each period) broadcasts an
 * empty result to that receiver, as the SDK hands its measurements to the host.
 */
package jp.co.lorrara.networkreachability

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

object NetworkConnectivity {

    enum class LoggingType { Network, Throughput, Both }

    enum class GroundType { Foreground, Background }

    class Configuration(
        val loggingType: LoggingType,
        val groundType: GroundType,
        val isDebugMode: Boolean
    )

    private var context: Context? = null

    var configuration: Configuration? = null
        private set

    var listenerClassName: String? = null
        private set

    /** The period of the running periodic logging in minutes, null while it does not run. */
    var periodicIntervalMinute: Int? = null
        private set

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val periodicRun = object : Runnable {
        override fun run() {
            val minute = periodicIntervalMinute ?: return
            logOnce()
            handler.postDelayed(this, minute * 60_000L)
        }
    }

    @JvmStatic
    fun initializeSdk(context: Context, configuration: Configuration) {
        this.context = context.applicationContext
        this.configuration = configuration
    }

    @JvmStatic
    fun setOnNetworkConnectivityListener(className: String) {
        listenerClassName = className
    }

    @JvmStatic
    fun logPeriodic(intervalMinute: Int) {
        stopLogPeriodic()
        periodicIntervalMinute = intervalMinute
        handler.post(periodicRun)
    }

    @JvmStatic
    fun stopLogPeriodic() {
        periodicIntervalMinute = null
        handler.removeCallbacks(periodicRun)
    }

    @JvmStatic
    fun logOnce() {
        val context = context ?: return
        val className = listenerClassName ?: return
        context.sendBroadcast(Intent().setClassName(context, className))
    }
}
