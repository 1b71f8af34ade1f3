/*
 * Defines the contract that player implementations follow: control calls, reactive streams for
 * status, errors, duration and prepared state, and value types for a snapshot of playback. Info
 * and Format use -1 or empty values for numeric and text fields that are not yet known, and a
 * fresh Info starts in BUFFERING.
 */
package jp.co.weltalin.gyao.foundation.player

import android.view.View

import jp.co.weltalin.gyao.foundation.player.model.Session

import n9.j_2

interface Player {
    
    open class PlayerException : Exception {
        val info: Info?

        @JvmOverloads
        constructor(cause: Throwable, info: Info? = null) : super(cause) {
            this.info = info
        }

        @JvmOverloads
        constructor(message: String, info: Info? = null) : super(message) {
            this.info = info
        }
    }

    data class Info(
        val isPrepared: Boolean = false,
        val status: Status = Status.BUFFERING,
        val currentTimeMillis: Int = -1,
        val durationMillis: Int = -1,
        val videoFormat: Format = Format(),
        val playbackSpeed: PlaybackSpeed = PlaybackSpeed.DEFAULT,
        val isMuted: Boolean = false,
        val session: Session? = null
    )

    data class Format(
        val mimeType: String = "",
        val width: Int = -1,
        val height: Int = -1,
        val bitrate: Int = -1,
        val frameRate: Float = -1.0f,
        val audioChannels: Int = -1,
        val audioSamplingRate: Int = -1
    )

    data class PlaybackSpeed(
        val speed: Float = 1.0f,
        val pitch: Float = 1.0f
    ) {
        /**
         * DEFAULT equals PlaybackSpeed(), because data class equality compares the same 1.0f
         * values.
         */
        companion object {
            @JvmField
            val DEFAULT = PlaybackSpeed(
                speed = 1.0f,
                pitch = 1.0f
            )
        }
    }

    fun play()
    fun stop()
    fun requestPause()

    fun getDurationMillis(): j_2<Int>
    fun getErrors(): j_2<PlayerException>
    /**
     * Returns a snapshot, while the streams below report changes over time.
     */
    fun getInfo(): Info
    fun getPreparedState(): j_2<Boolean>
    fun getStatus(): j_2<Status>
    fun getView(): View

    fun seekTo(position: Int)

    fun pause()
    fun prepare()
    fun release()
    fun start()

    enum class Status {
        BUFFERING,
        PAUSED,
        PLAYING,
        COMPLETED,
        ERROR
    }
}
