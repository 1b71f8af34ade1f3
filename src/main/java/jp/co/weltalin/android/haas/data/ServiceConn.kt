/*
 * Bridges this process to a bound job-execution service over Messenger IPC and turns its replies
 * into suspending calls. Once bound, onServiceConnected stores the service Messenger and sends
 * request 1, while startJob and stopJob send requests 2 and 3. Every request sets replyTo, so the
 * service answers to ReplyHandler. ReplyHandler parses reply 4 into an AppStatus on one channel
 * and signals job completion on the other. Callers suspend in getAppStatus, startJob or stopJob
 * until the matching channel yields a value, and close ends both channels.
 */
package jp.co.weltalin.android.haas.data

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import java.lang.ref.WeakReference
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.util.getStringMap
import jp.co.weltalin.android.haas.util.putStringMap
import kotlinx.coroutines.channels.Channel

/**
 * ジョブ実行Service 接続クラス
 */
internal class ServiceConn : ServiceConnection {

    companion object {
        private const val TAG = "ServiceConn"
    }

    /**
     * ジョブ実行ServiceのComponentName
     */
    private var componentName: ComponentName? = null

    /**
     * ジョブ実行ServiceのMessenger
     */
    private var messenger: Messenger? = null

    /**
     * ジョブ実行Serviceパッケージ情報Channel
     */
    private val channelForAppStatus = Channel<AppStatus?>(Channel.CONFLATED)

    /**
     * ジョブ実行Service通信Channel
     */
    private val channelForJob = Channel<Unit>(Channel.CONFLATED)

    /**
     * メッセージ受信用のMessenger
     */
    private val replyTo: Messenger by lazy {
        // Lazy, so the Handler is built on the first real send, which happens only after a service
        // Messenger exists; Handler() binds to the Looper of that calling thread. The weak
        // reference keeps the handler from holding this connection reachable, and once the
        // connection is collected its replies are dropped.
        Messenger(ReplyHandler(WeakReference(this)))
    }

    /**
     * メッセージハンドラ
     */
    class ReplyHandler(
        private val ref: WeakReference<ServiceConn?>
    ): Handler() {
        override fun handleMessage(msg: android.os.Message) {
            // Replies 5 and 6 only wake a job waiter, while reply 4 fills the status channel.
            when (msg.what) {
                5 ->
                    notifyMessageReceived()
                6 ->
                    notifyMessageReceived()
                4 -> {
                    msg.data.run {
                        // Absent keys fall back to Bundle defaults: a missing name becomes empty,
                        // missing longs become 0 and missing booleans become false.
                        val packageName = getString("package_name") ?: ""
                        val sdkVersionCode = getLong("sdk_version_code")
                        val isLoggedIn = getBoolean("is_logged_in")
                        val locationPermissionGranted =
                            getBoolean("location_permission_granted")
                        val coarseLocationPermissionGranted =
                            getBoolean("coarse_location_permission_granted")
                        val fineLocationPermissionGranted =
                            getBoolean("fine_location_permission_granted")
                        val backgroundLocationPermissionGranted =
                            getBoolean("background_location_permission_granted")
                        val locationOptinNotGranted =
                            getBoolean("location_optin_not_granted")
                        val lastScheduledTime = getLong("last_scheduled_time")

                        // 起動Option
                        val launchOptions = HaasJobScheduler.LaunchOptions().apply {
                            // Default値は 3
                            haasEnabled = getInt("haas_enabled", 3)
                            storeVisitEnabled = getInt("sv_enabled", 3)
                            // SVSendOption
                            storeVisitSendOptions =
                                getStringMap("sv_send_option", emptyMap())
                        }

                        val status = AppStatus(
                            packageName,
                            sdkVersionCode,
                            isLoggedIn,
                            locationPermissionGranted,
                            coarseLocationPermissionGranted,
                            fineLocationPermissionGranted,
                            backgroundLocationPermissionGranted,
                            locationOptinNotGranted,
                            lastScheduledTime,
                            launchOptions
                        )
                        notifyMessageReceived(status)
                    }
                }
                else -> {
                    // Any other code wakes both waiters, the status waiter with null, so neither
                    // stays suspended on an unexpected reply.
                    notifyMessageReceived(null)
                    notifyMessageReceived()
                }
            }
        }

        private fun notifyMessageReceived(data: AppStatus?) {
            // Both channels are conflated, so trySend never suspends. An unread value is replaced
            // by the newer one, and after close the send is silently lost.
            ref.get()?.channelForAppStatus?.trySend(data)
        }

        private fun notifyMessageReceived() {
            ref.get()?.channelForJob?.trySend(Unit)
        }
    }

    /**
     * ジョブ実行Serviceへ接続
     */
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        SdkLog.debug(TAG, "onServiceConnected. ${className.packageName}")
        componentName = className
        messenger = Messenger(service)
        sendMessage(1)
    }

    /**
     * ジョブ実行Serviceへ切断
     */
    override fun onServiceDisconnected(className: ComponentName?) {
        SdkLog.debug(TAG, "onServiceDisconnected. $className")
    }

    /**
     * メッセージ送信
     */
    private fun sendMessage(what: Int, data: Bundle = Bundle()) {
        // Before any connection exists, the request is skipped without logging.
        val messenger = messenger ?: return
        val msg = Message.obtain(null, what)
        try {
            msg.run {
                // replyTo is the only route by which answers reach ReplyHandler.
                replyTo = this@ServiceConn.replyTo
                setData(data)
            }
            messenger.send(msg)
        } catch (e: Throwable) {
            // Send failures are only logged, so a caller in startJob or stopJob still suspends
            // waiting for a reply.
            SdkLog.warn(TAG, "schedule error.", e)
        }
    }

    /**
     * Channelを閉じる
     */
    fun close() {
        // After closing, a suspended or later receive throws ClosedReceiveChannelException instead
        // of waiting.
        channelForAppStatus.close()
        channelForJob.close()
    }

    /**
     * ジョブ実行Serviceのパッケージ情報取得
     */
    suspend fun getAppStatus(): AppStatus? {
        // Resumes with the latest reply 4, or with null from an unexpected reply. A value that
        // arrived before this call is kept by the conflated channel.
        return channelForAppStatus.receive()
    }

    fun getPackageName(): String? = componentName?.packageName

    /**
     * ジョブ実行Service開始
     */
    suspend fun startJob(option: HaasJobScheduler.LaunchOptions) {
        val data = Bundle().apply {
            putInt("haas_enabled", option.haasEnabled)
            putInt("sv_enabled", option.storeVisitEnabled)
            // These keys match the ones ReplyHandler reads back from reply 4.
            putStringMap("sv_send_option", option.storeVisitSendOptions)
        }
        sendMessage(2, data)
        // Any reply 5, 6 or unexpected code resumes this wait, not only a reply tied to this
        // request.
        channelForJob.receive() // 完了を待機
    }

    /**
     * ジョブ実行Service停止
     */
    suspend fun stopJob() {
        sendMessage(3)
        channelForJob.receive() // 完了を待機
    }
}
