package app.voice2

import com.google.android.gms.internal.ads.mt
import jp.co.weltalin.android.yjvoice2.internal.apicaller.feedback.params.Opt
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleRate
import voice.encode.FlacEncoderHolder
import java.nio.ByteBuffer

/**
 * The recorded audio of one utterance that VoiceRequestSender uploads to the voice-log server after
 * the close command: the PCM, the encoder it is sent through, the terminal and utterance ids, the
 * client (its transport in a, the log URL in b), the sample rate and the log option.
 */
class VoiceLogRequest(
    val audioBuffer: ByteBuffer,
    val codec: FlacEncoderHolder,
    val recordId: String,
    val sessionId: String,
    val client: mt,
    val sampleRate: SampleRate?,
    val options: Opt?
)
