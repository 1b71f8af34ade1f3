/*
 * Closes a recognition session, optionally uploads its recorded audio as a FLAC log, and converts
 * API responses into RecognizeResult. finish posts a Close command, always clears the connections,
 * and then encodes and uploads any buffered PCM with utterance and terminal metadata. The encoder
 * holder is released before each normal return and before each exception finish throws itself.
 */
package app.yw.recognize

import app.voice2.VoiceLogRequest
import voice.encode.SpeexEncoderHolder
import app.feedback.FeedbackApiResponse
import app.feedback.FeedbackStatus
import app.http2.OkHttpTransport
import app.speech.recognition.NBestResult
import app.speech.recognition.TranscriptToken
import jp.co.weltalin.android.yjvoice2.internal.apicaller.HttpException
import jp.co.weltalin.android.yjvoice2.internal.apicaller.NetworkException
import jp.co.weltalin.android.yjvoice2.internal.apicaller.feedback.FeedbackApiException
import jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2.Yjvoice2ApiCaller
import jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2.command.Command
import jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2.voicedata.VoiceActivityEventType
import jp.co.weltalin.android.yjvoice2.recognizer.vo.Codec
import request.LogRequestBody
import org.json.JSONObject
import response.ApiResponse
import java.nio.ByteBuffer

internal class VoiceRequestSender(
    private val apiCaller: Yjvoice2ApiCaller,
    private val audioData: VoiceLogRequest?,
    private val encoder: SpeexEncoderHolder
) {
    private val flags = RecognizeState()

    /**
     * The Close post comes first, and the finally block clears connections whether or not it
     * succeeds.
     */
    fun finish() {
        var exception: Exception? = null

        val session     = apiCaller.api

        try {
            val header  = Yjvoice2ApiCaller.ContentType.Json.value
            val channel = apiCaller.endpoint
            val command = Command.Close
            val payload = JSONObject().put("command", command.command).toString()

            session.post(header, channel, payload)
        } catch (ex: Exception) {
            exception = ex
        } finally {
            session.clearConnections()
        }

        // Thrown only after cleanup. On this path the audio is not uploaded and the encoder is
        // closed before throwing.
        if (exception != null) {
            encoder.encoder.release()
            throw Yjvoice2ApiCaller.toNetworkException(exception)
        }

        audioData?.let { audio ->
            val pcm      = audio.audioBuffer
            val flac     = audio.codec
            val recordId = audio.recordId
            val uttId    = audio.sessionId
            val client   = audio.client

            // flip makes the written data readable: for example, after 3200 bytes are written,
            // limit becomes 3200 and position 0, so 3200 bytes are allocated below.
            pcm.flip()

            // The output buffer is sized to the PCM length, and the limit that encode leaves on it
            // decides how many bytes are copied next.
            val bytes = pcm.limit().let { size ->
                ByteBuffer.allocateDirect(size).also { byteBuffer ->
                    flac.encoder.encode(byteBuffer, pcm)
                }
            }

            val data = ByteArray(bytes.limit()).also { byteArr ->
                bytes.rewind()
                bytes.get(byteArr)
            }

            // Sample rate and options are sent as null values when the audio has none.
            try {
                (client.a as OkHttpTransport).postLog(
                    jsonBody = LogRequestBody(
                        format = Codec.Flac.value,
                        info = mapOf(
                            "utt_id"  to uttId,
                            "term_id" to recordId,
                            "r"       to audio.sampleRate?.value,
                            "opt"     to audio.options?.value
                        )
                    ).toString(),

                    endpointUrl = client.b as String,
                    body        = data
                ).let { response ->
                    JSONObject(response).run {
                        // getString throws if status, uttId or termId is missing; that
                        // JSONException is caught below and wrapped as NetworkException.
                        FeedbackApiResponse(
                            status = getString("status"),
                            uttId  = getString("uttId"),
                            termId = getString("termId")
                        )
                    }
                }
            } catch (ex: Exception) {
                encoder.encoder.release()
                // An HttpException with a body becomes FeedbackApiException built from the body's
                // status, code and message. Without a body it is rethrown unchanged, and any other
                // failure becomes NetworkException.
                throw if (ex is HttpException) {
                    ex.body?.let { json ->
                        val obj = JSONObject(json)

                        FeedbackApiException(
                            FeedbackStatus(
                                name   = obj.getString("status"),
                                status = obj.getInt("code"),
                                label  = obj.getString("message")
                            ),
                            ex
                        )
                    } ?: ex
                } else {
                    NetworkException(null, ex)
                }
            }

            // clear resets position and limit for reuse without erasing the bytes.
            pcm.clear()
            encoder.encoder.release()

            return
        }
        // Reached only when there is no audio data.
        encoder.encoder.release()
    }

    companion object {
        /**
         * Each flag uses && so that once the stored flag is true, the event check and its
         * assignment are skipped. For example, three responses with no event, START and START give
         * false, true and false.
         */
        fun toRecognizeResult(
            apiResponse: ApiResponse?,
            recognizeState: RecognizeState
        ): RecognizeResult {
            // A missing response or result gives null lists, not empty ones, and tokens come only
            // from the first details entry.
            val nBestResult = apiResponse?.result?.nBest?.map {
                NBestResult(
                    text       = it.text,
                    pron       = it.pron,
                    confidence = it.confidence
                )
            }?.toCollection(arrayListOf())

            val tokenizeList = apiResponse?.result?.details?.getOrNull(0)?.tokens?.map {
                TranscriptToken(
                    word      = it.word,
                    pron      = it.pron,
                    startTime = it.startTime,
                    endTime   = it.endTime
                )
            }?.toCollection(arrayListOf())

            // With no n-best entries, result is an empty string; isFinished defaults to false.
            return RecognizeResult(
                result = apiResponse?.result?.nBest?.getOrNull(0)?.text ?: "",
                filteredResult = apiResponse?.result?.filters?.getOrNull(0)?.text,
                nBestResults = nBestResult,
                isFinished = apiResponse?.isFinished ?: false,
                isStartPointDetected = !recognizeState.startPointDetected &&
                        (apiResponse?.events?.any { it.type == VoiceActivityEventType.START_POINT_DETECTION }
                            ?: false).also { recognizeState.startPointDetected = it },
                isEndPointDetected = !recognizeState.endPointDetected &&
                        (apiResponse?.events?.any { it.type == VoiceActivityEventType.END_POINT_DETECTION }
                            ?: false).also { recognizeState.endPointDetected = it },
                detailResults = tokenizeList,
            )
        }
    }
}
