/*
 * Sends stream logs while a player plays. onPlayerEvent sums played time from PLAYING events only
 * and sends a started log, then a playing log each time that sum reaches the next multiple of
 * reportInterval. stop sends an ended log and resets the shared counters for reuse.
 */
package jp.co.weltalin.gyao.foundation.player.task

import android.annotation.SuppressLint

import datalake.DataLakeClient
import datalake.DataLakeClientImpl

import io.reactivex.rxjava3.core.Observable

import jp.co.weltalin.gyao.foundation.player.Player
import jp.co.weltalin.gyao.foundation.player.PlayerTask

import kotlin.math.roundToInt

/**
 * [Player] の再生状況に応じてストリームログを送信する [PlayerTask] です。
 *
 * @property dataLakeClient ログを送信するための [DataLakeClient] です。
 * @property reportInterval ログを送信する周期を指定します。ミリ秒を単位として入力します。
 * @property extraParams ログに付加するパラメータです。
 */
public class StreamLogTask(
    private val dataLakeClient: DataLakeClient,
    private val reportInterval: Int,
    private val extraParams:Map<String,Any>
) : PlayerTask {

    /**
     * 動画（視聴）の再生を起動する端末です。
     */
    public enum class Device(public val value: String) {
        PHONE("phone"), TABLET("tablet"), TV("tv")
    }

    /**
     * 動画（視聴）の再生を起動するトリガーです。
     */
    public enum class Trigger {
        AUTO_PLAY, USER_ACTION, UNKNOWN
    }

    private var reportCount: Int = 0
    /**
     * -1 means no PLAYING event since the last reset; the first one sets 0 instead of adding time.
     */
    private var playedMillis: Int = -1
    private var lastInfo: Player.PlayerInfo = Player.PlayerInfo()

    override fun onPlayerEvent(info: Player.PlayerInfo, elapsedSeconds: Int) {

        if (info.status != Player.Status.PLAYING) return

        // 経過時間を算出（初回は 0 から計測を始める）
        playedMillis = if (playedMillis == -1) 0
        else {
            // Scaled by playback rate: at rate 2.0, one elapsed second adds 2000 ms.
            val elapsedTime = elapsedSeconds * 1000 * info.playbackSpeed.rate
            elapsedTime.roundToInt() + playedMillis
        }

        // ログを送信
        if (playedMillis >= reportInterval * reportCount) {
            // The log reports the threshold, not the actual time: with interval 10000, events send
            // 0, 10000, 20000; one log per event, so a large jump catches up on later events.
            sendLog(reportInterval * reportCount, info, if (reportCount != 0) "playing" else "started")
            reportCount++
        }

        lastInfo = info
    }

    /**
     * On duplicate keys this map overrides extraParams, and the fixed keys in sendLog override
     * both.
     */
    private var defaultParams:Map<String,Any> = emptyMap()

    override fun start() {}

    override fun onCompleted() {}

    /**
     * sec and pos use integer division, so 12345 ms is sent as 12.
     */
    @SuppressLint("CheckResult")
    internal fun sendLog(millis: Int, info: Player.PlayerInfo, s: String) {
        // ペイロード(media key-value)
        val mediaPayload = extraParams + defaultParams + mapOf(
                "sid" to (info.session?.id ?: ""),
                "sec" to millis / 1000,
                "pos" to info.currentTimeMillis / 1000,
                "playback_rate" to info.playbackSpeed.rate,
                "bitrate" to info.videoFormat.bitrate,
                "state" to s
        )
        // api, config and isDebug are read from DataLakeClientImpl, so any other client makes this
        // cast throw.
        with (dataLakeClient as DataLakeClientImpl) {
            // Result and errors are dropped, so a failed send is not retried.
            api.deliverStream(mapOf(
                "tk" to config.token,
                "r" to listOf(
                    mapOf(
                        "p" to config.product,
                        "d" to config.device,
                        "data" to mediaPayload
                    )
                )
            ).let {
                if (isDebug) it + mapOf(
                    "debug" to mapOf(
                        "type" to "mym",
                        "msg" to "android.gyao.foundation"
                    )
                ) else it
            }).subscribe(
                { /* 応答は使用しない */ },
                { /* 送信エラーは無視する */ }
            )

        }
    }

    override fun stop() {
        if (playedMillis == -1) return
        sendLog(playedMillis, lastInfo, "ended")
        reportCount = 0
        playedMillis = -1
        lastInfo = Player.PlayerInfo()
    }

    override fun errors(): Observable<PlayerTask.PlayerTaskException> {
        return Observable.empty()
    }
}
