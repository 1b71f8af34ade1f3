package jp.co.weltalin.android.yjvoice2.recognizer

import android.os.Build
import app.audio.CallableTask
import app.http2.OkHttpTransport
import app.ui.handlers.ListenerHolder
import app.ui.handlers.ResultForwarder
import app.voice.AppInfo
import app.voice.ConfigApiParams
import app.voice.ConfigPayload
import app.voice.DeviceInfo
import app.voice.RecognizerOptions
import app.yw.recognize.ContinuousResultTask
import app.yw.recognize.RecognizeState
import app.yw.recognize.RecognizerDependencies
import app.yw.recognize.ResultDispatchTask
import app.yw.recognize.VoiceRequestSender
import com.google.android.gms.internal.ads.e13
import jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2.Yjvoice2ApiCaller
import jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2.command.Command
import jp.co.weltalin.android.yjvoice2.recognizer.config.RecognizeDomain
import jp.co.weltalin.android.yjvoice2.recognizer.config.TextNormalizer
import jp.co.weltalin.android.yjvoice2.recognizer.persistance.SharedPreferencesAccessor
import jp.co.weltalin.android.yjvoice2.recognizer.task.SingleThreadExecutionTask
import jp.co.weltalin.android.yjvoice2.recognizer.vo.Codec
import org.json.JSONObject
import response.ApiResponse
import java.util.UUID
import java.util.concurrent.Executor

/**
 * The server-based speech recognizer. A start records from the microphone and streams the audio to
 * the recognition server on the shared single thread: first the config (audio format, application,
 * device, recognizer options) as JSON, then each recorded chunk as uncompressed PCM ("wav"; the
 * SDK's speex and flac encoders are native code that is not rebuilt). Each answer is read as an
 * [ApiResponse]: partial results go to [uiRenderer], the final one to [uiHost], both on
 * [callbackExecutor]. The session ends with the close command, when the server says it is finished,
 * when the task is stopped, or when a request fails (then the final result is empty).
 * The server is the setting "voice.recognizer.server" (a base URL such as http://127.0.0.1:8080).
 */
class AudioStreamRecognizer(
    val recorder: CallableTask,
    val dependencies: RecognizerDependencies,
    val callbackExecutor: Executor
) {
    /** What the next start asks the recognizer for. */
    class Params {
        var option = false
        var domain: RecognizeDomain? = null
        var language: TextNormalizer? = null
        var timeout = 0
        var continuous = false
        var mute = false
        var ngMasked = false
        var extraData: String? = null
    }

    val params = Params()

    /** Receives final results. */
    var uiHost: ResultForwarder? = null

    /** Shows intermediate results. */
    var uiRenderer: ListenerHolder? = null

    var stateListener: Any? = null
    var audioListener: Any? = null

    /** The task of the session in progress, null when stopped. */
    var currentTask: SingleThreadExecutionTask? = null

    /** Starts a session on the shared single thread; a running session is left as it is. */
    fun start() {
        if (currentTask != null) {
            return
        }
        val task = SingleThreadExecutionTask(SingleThreadExecutionTask.sharedExecutor)
        synchronized(task.state) {
            task.state.state = SingleThreadExecutionTask.State.Running
        }
        currentTask = task
        task.executor.execute { recognize(task) }
    }

    private fun isRunning(task: SingleThreadExecutionTask) =
        synchronized(task.state) { task.state.state == SingleThreadExecutionTask.State.Running }

    private fun recognize(task: SingleThreadExecutionTask) {
        val audio = recorder.recorder()
        val caller = Yjvoice2ApiCaller(
            OkHttpTransport(emptyMap()),
            System.getProperty("voice.recognizer.server", "https://voice-recognizer.example") +
                "/recognize?utt_id=" + UUID.randomUUID()
        )
        val state = RecognizeState()
        try {
            audio.checkPermission()
            audio.open()
            caller.api.post(Yjvoice2ApiCaller.ContentType.Json.value, caller.endpoint, ConfigApiParams(config(audio)).toJson())
            while (isRunning(task)) {
                val chunk = audio.read(audio.audioConfig.chunkSize)
                if (!chunk.hasRemaining()) {
                    Thread.sleep(audio.audioConfig.pitchTime.toLong())
                    continue
                }
                val bytes = ByteArray(chunk.remaining()).also { chunk.get(it) }
                val answer = caller.api.postBytes(Yjvoice2ApiCaller.ContentType.OctetStream.value, caller.endpoint, bytes)
                val result = VoiceRequestSender.toRecognizeResult(ApiResponse.parse(answer), state)
                if (result.isFinished) {
                    if (isRunning(task)) callbackExecutor.execute(ResultDispatchTask(this, result))
                    break
                }
                if (result.result.isNotEmpty()) callbackExecutor.execute(ContinuousResultTask(this, result))
            }
        } catch (e: Exception) {
            // A failed session ends on an empty result, which the voice screen shows as a failure.
            if (isRunning(task)) callbackExecutor.execute(ResultDispatchTask(this, VoiceRequestSender.toRecognizeResult(null, state)))
        } finally {
            audio.close()
            try {
                caller.api.post(Yjvoice2ApiCaller.ContentType.Json.value, caller.endpoint, JSONObject().put("command", Command.Close.command).toString())
            } catch (_: Exception) {
            }
            caller.api.clearConnections()
            synchronized(task.state) {
                if (task.state.state == SingleThreadExecutionTask.State.Running) task.state.state = SingleThreadExecutionTask.State.Finished
            }
            synchronized(this) {
                if (currentTask === task) currentTask = null
            }
        }
    }

    /** The config of a session: the recorder's format, the app, this device (with its kept terminal id) and the params. */
    private fun config(audio: app.audio.AudioRecorder): ConfigPayload {
        val preferences = dependencies.persistence.accessor.preferences
        val key = SharedPreferencesAccessor.Key.TERM_ID.name
        val termId = preferences.getString(key, null) ?: UUID.randomUUID().toString().also { preferences.edit().putString(key, it).apply() }
        return ConfigPayload(
            e13(Codec.Lpcm, audio.getFormat().sampleRate, 1),
            AppInfo(dependencies.appData.name, dependencies.appData.version),
            DeviceInfo(Build.MODEL, "Android " + Build.VERSION.RELEASE, termId, null, null, null, null),
            RecognizerOptions(params.domain, true, null, params.language, params.ngMasked, params.option, null, null, null, null)
        )
    }
}
