/*
 * Decides whether location opt-in is allowed, reusing a cached answer for about twelve hours and
 * otherwise asking the opt-in API with the stored access token. One companion-level mutex
 * serializes every call of execute. Inside it, the flow checks the token, computes a jittered
 * back-off from the stored retry interval and count, doubles that interval when retries exist, and
 * then either returns the cached state or makes the request. A success stores the fetched state,
 * while an error response or a thrown exception raises the retry count and falls back to the
 * cached state. Each outcome is also reported through state.changeStatus.
 */
package jp.co.weltalin.android.silop.domain

import android.content.Context
import jp.co.weltalin.android.silop.data.SdkPreferences
import jp.co.weltalin.android.silop.data.network.OptInApi
import jp.co.weltalin.android.silop.data.network.OptinResponse
import jp.co.weltalin.android.silop.model.OptInState
import jp.co.weltalin.android.silop.util.CheckLocationOptInStatusType
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.silop.util.SilopSdkState
import jp.co.weltalin.android.silop.util.SystemWrapper
import jp.co.weltalin.android.silop.util.getAccessToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Headers
import retrofit2.Response
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Keeps no state of its own. Retry count, retry interval and the cached answer are all read and
 * written through an SdkPreferences built on each call.
 */
internal class CheckLocationOptInUseCase(
    private val context: Context,
    private val state: SilopSdkState
) : UseCase<Unit, Boolean>() {
    companion object {
        private const val TAG = "CheckLocationOptInUseCase"

        // リトライ間隔の上限(秒)
        private const val MAX_INTERVAL_SECOND = 1800L

        // リトライ間隔の増加倍率
        private const val MULTIPLIER = 2L

        // ジッターの幅
        private const val RANDOMIZATION_FACTOR = 0.5

        // 処理の同期を取るための排他ロック
        private val MUTEX = Mutex()

        // optInEnabledのキャッシュを更新する間隔
        internal val CACHE_UPDATE_INTERVAL = TimeUnit.HOURS.toMillis(12)
    }

    /**
     * Returns true only when a fresh response grants opt-in or, after a failure, when the cached
     * state is ENABLED. An empty token returns false before any preference is read. Because MUTEX
     * lives in the companion object, calls from all instances run one at a time. The early returns
     * inside withLock still release the lock.
     */
    override suspend fun execute(parameter: Unit): Boolean {
        // 並行処理などで下手に接続しないようにする
        MUTEX.withLock {
            SdkLog.debug(TAG, "execute.")

            val sdkPreferences = SdkPreferences(context)

            val accessToken = context.getAccessToken()

            if (accessToken.isNullOrEmpty()) {
                SdkLog.debug(TAG, "accessToken is null or empty.")
                state.changeStatus(CheckLocationOptInStatusType.AccessTokenEmpty)
                return false
            }

            // バックオフ計算
            // 基準となる時間
            val waitTime: Long = getBackoffJitterValue(
                sdkPreferences.optInLatestRetryInterval,
                sdkPreferences.optInLatestRetryTimes
            )

            // The wait time above is computed from the interval before this doubling, so the
            // doubled value only takes effect on the next call.
            if (sdkPreferences.optInLatestRetryTimes > 0) {
                // リトライ済みの場合はリトライ間隔を増加させる
                incrementCurrentInterval(sdkPreferences)
            }

            // With no retries the wait is zero, so the cache is reused for twelve hours. After
            // failures, the window grows by the jittered wait in seconds.
            if (!shouldUpdateOptIn(waitTime, sdkPreferences)) {
                // 保存済みのoptInEnabledで判定する
                return (sdkPreferences.optInEnabled == OptInState.ENABLED)
            }
            SdkLog.debug(TAG, "fetch from network.")
            state.changeStatus(CheckLocationOptInStatusType.EventStarted)

            // Any Throwable from the request is routed to the fallback path, not just network
            // errors.
            val optinResponse = try {
                // OptIn判定のリクエスト
                getOptIn(accessToken)
            } catch (e: Throwable) {
                // リクエスト失敗時の判定
                return handleRequestFailure(sdkPreferences, e)
            }

            // レスポンス処理
            return handleResponse(sdkPreferences, optinResponse)
        }
    }

    private suspend fun getOptIn(accessToken: String): Response<OptinResponse> {
        return OptInApi.getOptIn(accessToken)
    }

    /**
     * A 2xx response decides the result from the body, and a null body or missing flag counts as
     * not granted and stores DISABLED. Any other status logs the code and error body, raises the
     * retry count and falls back to the cached state.
     */
    private fun handleResponse(sdkPreferences: SdkPreferences, optInResponse: Response<OptinResponse>): Boolean {
        return when {
            optInResponse.isSuccessful -> {
                // 成功時はoptinの値を利用してtrue|falseを判定する
                SdkLog.debug(TAG, "response success.")
                state.changeStatus(CheckLocationOptInStatusType.EventFinished)
                sdkPreferences.resetOptIn()

                val isOptInEnabled = optInResponse.body()?.optin ?: false
                val optInState = if (isOptInEnabled) {
                    OptInState.ENABLED
                } else {
                    state.changeStatus(CheckLocationOptInStatusType.EventNotGranted)
                    OptInState.DISABLED
                }

                // This stored state is what later calls return while the cache is still fresh.
                sdkPreferences.optInEnabled = optInState

                isOptInEnabled
            }
            else -> {
                // エラー時はコードとエラーボディをログに出力する
                val errorCode = optInResponse.raw().code
                val errorBody = optInResponse.errorBody()?.string()
                SdkLog.debug(TAG, "error code : $errorCode")
                SdkLog.debug(TAG, "error message : $errorBody")

                state.changeStatus(CheckLocationOptInStatusType.OptInInvalidResponse)
                // Raising the count here makes the next call compute a non-zero back-off and
                // double the interval.
                sdkPreferences.optInLatestRetryTimes += 1

                if (!isLocationOptInAllowed(sdkPreferences)) {
                    false
                } else {
                    state.changeStatus(CheckLocationOptInStatusType.EventFinished)
                    true
                }
            }
        }
    }

    /**
     * Mirrors the error-response branch: count the retry, then report success only if the cached
     * state is ENABLED.
     */
    private fun handleRequestFailure(sdkPreferences: SdkPreferences, e: Throwable): Boolean {
        // リクエスト失敗時は保存済みのoptInEnabledから判定する
        SdkLog.warn(TAG, "request failed.", e)
        state.changeStatus(CheckLocationOptInStatusType.OptInRequestFailed)
        sdkPreferences.optInLatestRetryTimes += 1
        return if (isLocationOptInAllowed(sdkPreferences)) {
            SdkLog.debug(TAG, "request failed. But isLocationOptInAllowed is true")
            state.changeStatus(CheckLocationOptInStatusType.EventFinished)
            true
        } else {
            SdkLog.debug(TAG, "request failed. And isLocationOptInAllowed is false")
            false
        }
    }

    private fun isTokenExpired(header: Headers): Boolean {
        // WWW-Authenticateヘッダーでアクセストークンの期限切れを判定する
        return header["WWW-Authenticate"]?.contains("error=\"invalid_token\"") ?: false
    }

    /**
     * Example: 60 becomes 120. A value of 1000 would give 2000, which is at or above 1800, so it
     * is clamped to 1800.
     */
    private fun incrementCurrentInterval(sdkPreferences: SdkPreferences) {
        // リトライ間隔を2倍に増加させる
        if (sdkPreferences.optInLatestRetryInterval * MULTIPLIER >= MAX_INTERVAL_SECOND) {
            sdkPreferences.optInLatestRetryInterval = MAX_INTERVAL_SECOND // リトライ間隔の上限は1800秒
        } else {
            sdkPreferences.optInLatestRetryInterval *= MULTIPLIER
        }
    }

    /**
     * Returns seconds: zero before any retry, otherwise a value from half to one and a half times
     * the stored interval. If Random throws, 0.5 is used, which yields the interval itself.
     */
    private fun getBackoffJitterValue(optInLatestRetryInterval: Long, optInLatestRetryTimes: Int): Long {
        // リトライしていない場合は待ち時間なし
        return if (optInLatestRetryTimes <= 0) {
            0
        } else {
            // ジッターを考慮して時間を決める(大本の時間の50%以上かつ150%以内に収める)
            val coeff = RANDOMIZATION_FACTOR
            val rand = runCatching { Random.nextDouble() }.getOrDefault(0.5)
            getRandomValueFromInterval(
                coeff,
                rand,
                optInLatestRetryInterval
            )
        }
    }

    /**
     * Example: interval 60 with factor 0.5 gives delta 30 and a range of 30 to 90. A random value
     * of 0.25 yields 30 + 0.25 × 60 = 45. toLong truncates any fraction.
     */
    private fun getRandomValueFromInterval(randomizationFactor: Double, randomValue: Double, currentIntervalMillis: Long): Long {
        val delta = randomizationFactor * currentIntervalMillis
        val minInterval: Double = currentIntervalMillis - delta
        val maxInterval = currentIntervalMillis + delta
        // 間隔の範囲を決定
        val range = maxInterval - minInterval

        // 決められた間隔のランダムな1点を選択
        // randomValueは 0.0 以上 1.0 未満
        return (minInterval + randomValue * range).toLong()
    }

    /**
     * Compares the milliseconds elapsed since the cached state was last updated with twelve hours
     * plus the wait converted from seconds. With a wait of 45, the threshold is 43,245,000 ms. The
     * comparison is strict, so exactly reaching the threshold keeps the cache.
     */
    private fun shouldUpdateOptIn(waitTime: Long, sdkPreferences: SdkPreferences): Boolean {
        val diff = SystemWrapper.currentTimeMillis() - sdkPreferences.updateTimeOfOptInEnabled
        return diff > CACHE_UPDATE_INTERVAL + TimeUnit.SECONDS.toMillis(waitTime)
    }

    /**
     * EXPIRED is treated like DISABLED, so only ENABLED lets a failed request still report
     * success.
     */
    private fun isLocationOptInAllowed(sdkPreferences: SdkPreferences): Boolean {
        return when (sdkPreferences.optInEnabled) {
            OptInState.ENABLED -> true
            OptInState.DISABLED -> false
            OptInState.EXPIRED -> false
        }
    }
}
