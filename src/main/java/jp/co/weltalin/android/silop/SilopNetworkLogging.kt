/*
 * Configures and drives network logging as a single shared object that hands the work to use
 * cases. initialize stores the type and ground and sets the status to INITIALIZED; start,
 * startOneTime and updateLoginState do nothing until then. schedule reads the login state on the
 * given dispatcher, then passes it to updateLoginState on the main thread, which stops logging
 * when logged out or unconfigured and starts it only for background ground. start, startOneTime
 * and stop run on GlobalScope, so lorraraRunningStatus changes inside use-case callbacks after
 * these calls have returned.
 */
package jp.co.weltalin.android.silop

import android.content.Context
import androidx.annotation.IntRange
import jp.co.weltalin.android.silop.debug.SilopStateLogger
import jp.co.weltalin.android.silop.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.silop.domain.InitializeLorrara
import jp.co.weltalin.android.silop.domain.StartLorraraUseCase
import jp.co.weltalin.android.silop.domain.StartOneTimeLorraraUseCase
import jp.co.weltalin.android.silop.domain.StopLorraraUseCase
import jp.co.weltalin.android.silop.model.LorraraNetworkLoggingGround
import jp.co.weltalin.android.silop.model.LorraraNetworkLoggingType
import jp.co.weltalin.android.silop.model.LorraraRunningStatus
import jp.co.weltalin.android.silop.util.ServiceType
import jp.co.weltalin.android.silop.util.SilopSdkState
import jp.co.weltalin.android.silop.util.isLoggedIn
import androidx.annotation.VisibleForTesting as d
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SilopNetworkLogging {
    /**
     * 初期化に必要な引数
     */
    enum class Type(val value: LorraraNetworkLoggingType) {
        Network(LorraraNetworkLoggingType.NETWORK),
        Throughput(LorraraNetworkLoggingType.THROUGHPUT),
        Both(LorraraNetworkLoggingType.BOTH)
    }

    /**
     * 初期化に必要な引数
     */
    enum class Ground(val value: LorraraNetworkLoggingGround) {
        Foreground(LorraraNetworkLoggingGround.FOREGROUND),
        Background(LorraraNetworkLoggingGround.BACKGROUND)
    }

    /**
     * Created on first use and shared by the opt-in checks in start and startOneTime.
     */
    private val state: SilopSdkState by lazy {
        SilopSdkState(ServiceType.SilopNetworkLogging, SilopStateLogger.stateListener)
    }

    /**
     * Stays NONE until initialize runs; either field left at NONE makes
     * isNetworkLoggingSettingValid false.
     */
    private var loggingType: LorraraNetworkLoggingType = LorraraNetworkLoggingType.NONE
    private var groundType: LorraraNetworkLoggingGround = LorraraNetworkLoggingGround.NONE

    internal var lorraraRunningStatus: LorraraRunningStatus = LorraraRunningStatus.NOT_INITIALIZED
    /**
     * Read only when start builds StartLorraraUseCase, so setInterval affects later start calls
     * and not one already running.
     */
    internal var intervalMinute: Int = 30

    /**
     * 初期化
     * @param context アプリケーションコンテキスト
     * @param type   NetworkLoggingTypeを指定
     * @param ground NetworkLoggingGroundを指定
     */
    fun initialize(context: Context, type: Type, ground: Ground) {
        initialize(context, type, ground, false)
    }

    private fun initialize(context: Context, type: Type, ground: Ground, isDebugMode: Boolean) {
        loggingType = type.value
        groundType = ground.value

        val uc = InitializeLorrara(context)
        // An early return here leaves loggingType and groundType already set while the status
        // stays NOT_INITIALIZED.
        val callback = LorraraReceiver::class.java.canonicalName ?: return
        uc.initialize(callback, type.value, ground.value, isDebugMode)

        // Set only after uc.initialize returns, so a throw there keeps the other entry points
        // returning early.
        lorraraRunningStatus = LorraraRunningStatus.INITIALIZED
    }

    private fun isNetworkLoggingSettingValid(): Boolean {
        // Both values must be set: for example, THROUGHPUT with ground NONE gives false.
        return !((loggingType == LorraraNetworkLoggingType.NONE) || (groundType == LorraraNetworkLoggingGround.NONE))
    }

    private fun isAutoStart(): Boolean {
        // Only background ground starts automatically; foreground must be started by calling
        // start.
        return groundType == LorraraNetworkLoggingGround.BACKGROUND
    }

    internal fun isNotInitialized(): Boolean {
        return (lorraraRunningStatus == LorraraRunningStatus.NOT_INITIALIZED)
    }

    /**
     * アゴーネットワークロギングがloginに連動して開始するようにする
     * @param context アプリケーションコンテキスト
     * @param ioDispatcher コルーチンを実行させるスレッド
     */
    @JvmOverloads
    fun schedule(context: Context, ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
        // Each call makes a new scope that is never cancelled. isLoggedIn runs off the main
        // thread, and only the result moves to Main.
        CoroutineScope(ioDispatcher).launch {
            //ログイン状態を確認
            val isLoggedIn = isLoggedIn(context)
            withContext(Dispatchers.Main) {
                updateLoginState(context, isLoggedIn)
            }
        }
    }

    /**
     * ログイン状態更新に伴いログの開始停止をハンドリングする
     * @param context アプリケーションコンテキスト
     * @param isLoggedIn ログインしている場合はtrue
     */
    internal fun updateLoginState(context: Context, isLoggedIn: Boolean) {
        // Before initialize, login changes are ignored completely and no stop is issued.
        if (isNotInitialized()) {
            return
        }

        if (!isLoggedIn) {
            // 未ログインの場合はログを停止する
            stop()
            return
        }

        if (!isNetworkLoggingSettingValid()) {
            // 設定が無効の場合はログを停止する
            stop()
            return
        }

        // A logged-in foreground setup with valid settings falls through without starting or
        // stopping anything.
        if (isAutoStart()) {
            // バックグラウンド指定の場合は自動で開始する
            start(context)
        }
    }

    /**
     * ログ取得間隔を設定する（1分以下は無視）
     * @param intervalMinute 分単位
     */
    fun setInterval(@IntRange(from = 2) intervalMinute: Int) {
        // The annotation only guides lint, so this check enforces the limit at run time: 1, 0 or
        // any negative value keeps the old interval, while 2 is stored.
        if (intervalMinute <= 1) {
            return
        }
        this.intervalMinute = intervalMinute
    }

    /**
     * 位置情報のトラッキングを開始(定期的な位置情報取得)
     * （オプトイン確認＆interval引数が必要）
     * @param context アプリケーションコンテキスト
     */
    fun start(context: Context) = GlobalScope.launch {
        if (isNotInitialized()) {
            return@launch
        }

        // The opt-in result picks the branch: true starts periodic logging with the current
        // interval, and false runs the stop use case.
        val useCase = CheckLocationOptInUseCase(context, state)
        useCase(this, Unit) {
            if (it) {
                val startUseCase = StartLorraraUseCase(intervalMinute)
                startUseCase(this, Unit) {
                    lorraraRunningStatus = LorraraRunningStatus.STARTED
                }
            } else {
                val stopUseCase = StopLorraraUseCase()
                stopUseCase(this, Unit) {
                    lorraraRunningStatus = LorraraRunningStatus.STOPPED
                }
            }
        }
    }

    /**
     * 一度きりの位置情報取得。（オプトイン確認）
     * @param context アプリケーションコンテキスト
     */
    fun startOneTime(context: Context) = GlobalScope.launch {
        if (isNotInitialized()) {
            return@launch
        }

        val useCase = CheckLocationOptInUseCase(context, state)
        useCase(this, Unit) {
            // There is no else branch, so a declined opt-in leaves the status and any running
            // logging unchanged.
            if (it) {
                val oneTimeUseCase = StartOneTimeLorraraUseCase()
                oneTimeUseCase(this, Unit) {
                    lorraraRunningStatus = LorraraRunningStatus.STARTED_ONE_TIME
                }
            }
        }
    }

    /**
     * 位置情報のトラッキング(定期的な位置情報取得)を停止
     */
    fun stop() = GlobalScope.launch {
        // Unlike start, this has no initialization check, so calling stop before initialize still
        // runs the stop use case and sets STOPPED.
        val useCase = StopLorraraUseCase()
        useCase(this, Unit) {
            lorraraRunningStatus = LorraraRunningStatus.STOPPED
        }
    }

    @d
    fun getStateForDebug() = lorraraRunningStatus.name

    @d
    fun initializeForDebug(context: Context, type: Type, ground: Ground) {
        // Runs the same path as the public initialize but passes true for debug mode.
        initialize(context, type, ground, true)
    }
}
