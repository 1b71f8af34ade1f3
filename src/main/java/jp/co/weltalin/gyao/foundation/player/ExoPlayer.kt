/*
 * Plays one Media item through a SimpleExoPlayer and exposes it through the Player interface,
 * drawing into a TextureView held inside an AspectRatioFrameLayout. initPlayer builds the track
 * selector, the player and either an HLS or an extractor media source, then wires listeners and Rx
 * subscriptions. Player callbacks are turned into subject emissions for status, duration, prepared
 * state and errors, and info snapshots them together with position, format, speed and the video
 * flag. prepare() only emits on prepareRequests; the subscription made in initPlayer does the
 * preparing, applies any pending seek and reapplies the video and speed settings. requestPause
 * tears the player down but keeps the position, start rebuilds it, and release also frees the kept
 * SurfaceTexture.
 */
package jp.co.weltalin.gyao.foundation.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout

import audio.AudioAttributes

import checks.Checks

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import disposal.DisposableContainer

import exoplayer.DefaultLoadControl
import exoplayer.DefaultRenderersFactory
import exoplayer.PlaybackParameters
import exoplayer.SimpleExoPlayer

import extractor.DefaultExtractorsFactory

import functions.Consumer
import functions.Predicate

import hls.DefaultHlsDataSourceFactory
import hls.HlsExtractorFactory
import hls.HlsMediaSource

import java.io.IOException

import jp.co.weltalin.gyao.foundation.value.Media

import kotlin.math.min

import loader.LoaderFactory

import reactivex.Observable

import rxdefaults.RxDefaults

import rxext.plusAssign

import source.ExtractorMediaSource
import source.MediaSourceEventListener

import subjects.BehaviorSubject
import subjects.PublishSubject

import trackselection.AdaptiveTrackSelection
import trackselection.DefaultTrackSelector

import upstream.DataSpec
import upstream.DefaultAllocator
import upstream.DefaultBandwidthMeter

import util.Util

import video.VideoRendererEventListener

/**
 * The constructor's info restores the position, play state and speed of an earlier player, and
 * prepareNow makes the constructor call prepare as soon as the player is built.
 */
class ExoPlayer(
    private val context: Context,
    private val media: Media,
    info: Player.PlayerInfo,
    prepareNow: Boolean
) : Player {

    /**
     * Null after releaseInternal until initPlayer runs again, so every use goes through a safe
     * call.
     */
    private var player: SimpleExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Set by stop() and cleared by play(); the prepare subscription reads it so a rebuilt player
     * keeps video disabled.
     */
    private var videoDisabled = false
    private var stopped = false
    /**
     * A value of -1 means no seek is waiting; any other value is reported as the current position
     * and applied right after the next prepare.
     */
    private var pendingSeekPosition = -1
    /**
     * Each prepare() emits true here; each initPlayer adds a fresh subscription, and
     * releaseInternal clears the previous one.
     */
    private val prepareRequests = PublishSubject<Boolean>()
    private val videoView = PlayerTextureView(context)
    /**
     * Built once per instance and handed to every SimpleExoPlayer this instance creates, including
     * the ones rebuilt by start. With bufferingWatermarkMillis 30000 the two buffer arguments
     * become 15000 and 30000; with 10000 both become 10000.
     */
    private val loadControl =
        DefaultLoadControl(
            DefaultAllocator(true, 65536, 0),
            min(
                15_000,
                media.bufferingWatermarkMillis
            ),
            media.bufferingWatermarkMillis,
            2500,
            5000,
            -1,
            true
        )
    private val aspectRatioLayout = AspectRatioFrameLayout(context)
    /**
     * Starts at 0 and is refreshed each time the player reports state 3.
     */
    private val durationSubject = BehaviorSubject.createDefault(0)
    private val statusSubject = BehaviorSubject.createDefault(Player.Status.BUFFERING)
    /**
     * Flips to true once per player on the first state 3 and back to false in releaseInternal.
     */
    private val preparedSubject = BehaviorSubject.createDefault(false)
    /**
     * Replaced by MediaLoadListener whenever the downstream format changes.
     */
    private var currentFormat = Player.VideoFormat()
    private var playbackSpeed = Player.PlaybackSpeed.DEFAULT
    private val errorSubject = PublishSubject<Player.PlayerException>()
    private val disposables = DisposableContainer(0)
    /**
     * Seeded from info and set to true by start after a teardown; handed to each new player when
     * it is created.
     */
    private var playWhenReady = false

    /**
     * The fields are seeded before initPlayer because it reads playWhenReady, and prepare reads
     * pendingSeekPosition and playbackSpeed.
     */
    init {
        pendingSeekPosition = info.currentTimeMillis
        playWhenReady = info.status == Player.Status.PLAYING
        playbackSpeed = info.playbackSpeed
        aspectRatioLayout.addView(
            videoView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        )
        initPlayer()
        if (prepareNow) prepare()
    }

    override val view: View
        get() = aspectRatioLayout

    /**
     * Returns -1 when there is no player or no renderer of type 2, and play and stop skip the
     * track selector call in that case.
     */
    val videoRendererIndex: Int
        get() = player?.run {
            // renderer type 2 is video
            (0 until rendererCount).firstOrNull { getRendererType(it) == 2 }
        } ?: -1

    override val errors
        get() = errorSubject.hide()

    override val status
        get() = statusSubject.g().hide()

    override val preparedState: Observable<Boolean>
        get() = preparedSubject.g().hide()

    override val durationMillis
        get() = durationSubject.g().hide()

    /**
     * The casts hold because the three BehaviorSubjects are created with default values, so value
     * is never empty.
     */
    override val info
        get() = Player.PlayerInfo(
            preparedSubject.value as Boolean,
            statusSubject.value as Player.Status,
            currentPositionMillis,
            (durationSubject.value as Int),
            currentFormat,
            playbackSpeed,
            videoDisabled
        )

    /**
     * After requestPause at 42000 ms this still returns 42000 even though player is null; with no
     * pending seek and no player it returns 0.
     */
    val currentPositionMillis: Int
        get() = if (pendingSeekPosition != -1) pendingSeekPosition
        else player?.currentPosition?.toInt() ?: 0

    /**
     * Runs from init and again from start after requestPause; it wires everything but leaves
     * preparing to the prepareRequests subscription.
     */
    fun initPlayer() {
        val bandwidthMeter = DefaultBandwidthMeter(null, null)
        trackSelector = DefaultTrackSelector(AdaptiveTrackSelection.Factory(bandwidthMeter))
        val maxBitrate = media.maxBitrate
        trackSelector?.apply {
            val maxBitrateLimit = if (maxBitrate == Integer.MAX_VALUE) {
                Integer.MAX_VALUE
            } else {
                maxBitrate
            }
            // The parameters are rebuilt from a builder and assigned back, which is how the
            // selector picks up the new value.
            val builder = parameters.buildUpon()
            builder.j = maxBitrateLimit
            parameters = builder.build()
        }
        // playWhenReady is given to the player at creation, so a player rebuilt by start begins
        // playing as soon as it is ready.
        val newPlayer = SimpleExoPlayer(DefaultRenderersFactory(context), trackSelector, loadControl).apply {
            b.setPlayWhenReady(this@ExoPlayer.playWhenReady)
            setAudioAttributes(AudioAttributes(3, 0, 1, null))
        }

        val mediaSource = context.run {
            val dataSourceFactory = DefaultDataSourceFactory(
                this,
                Util.getUserAgent(this, "GyaoExoPlayer"),
                bandwidthMeter
            )
            val uri = Uri.parse(media.url)
            // The match is a substring test, so a URL with ".m3u8" anywhere, even in its query,
            // takes the HLS branch; every other URL goes to ExtractorMediaSource.
            if (media.url.contains(".m3u8")) {
                val mediaSourceFactory = DefaultHlsDataSourceFactory(dataSourceFactory)
                Checks.checkArgument(true)

                HlsMediaSource(
                    uri,
                    mediaSourceFactory,
                    HlsExtractorFactory.DEFAULT,
                    LoaderFactory(1),
                    3,
                    Handler(Looper.getMainLooper()),
                    MediaLoadListener(),
                    HlsPlaylistParser(),
                    false
                )
            } else {
                ExtractorMediaSource(
                    uri,
                    dataSourceFactory,
                    DefaultExtractorsFactory(),
                    -1,
                    Handler(Looper.getMainLooper()),
                    MediaLoadListener(),
                    null,
                    1024 * 1024
                )
            }
        }

        // onPlayerError builds the Exception from info before ERROR is pushed, so the snapshot
        // still carries the status that came before the failure.
        newPlayer.b.f(object : exoplayer.Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                errorSubject.onNext(
                    Exception(
                        error,
                        info
                    )
                )
                statusSubject.onNext(Player.Status.ERROR)
            }

            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                // playback states: 2 buffering, 3 ready, 4 ended
                when (playbackState) {
                    2 -> statusSubject.onNext(
                        Player.Status.BUFFERING
                    )
                    // Ready maps to PLAYING or PAUSED from the callback's own playWhenReady, and
                    // the duration is read again on each ready event.
                    3 -> {
                        statusSubject.onNext(
                            if (playWhenReady) Player.Status.PLAYING else Player.Status.PAUSED
                        )
                        durationSubject.onNext(newPlayer.getDuration().toInt())
                        if (preparedSubject.value as Boolean == false) preparedSubject.onNext(true)
                    }
                    4 -> statusSubject.onNext(
                        Player.Status.COMPLETED
                    )
                    else -> {
                    }
                }
            }
        })

        newPlayer.g.add(object : VideoRendererEventListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // For 1280x720 with pixel ratio 1.0 this gives about 1.78; a height of 0 falls
                // back to 1 so the division never runs.
                val aspectRatio = if (height == 0) 1f
                else (width * pixelWidthHeightRatio) / height
                aspectRatioLayout.setAspectRatio(aspectRatio)
            }

            override fun onVideoInputFormatChanged(format: Format) {

            }
        })
        // On prepare, the pending seek is applied and then reset to -1, so currentPositionMillis
        // starts reading the live player. stop() is applied again on the new player when video was
        // disabled before the rebuild, and the stored speed is applied last.
        disposables += prepareRequests.i(TruePredicate)
            .x(1L)
            .subscribe(
                {
                    newPlayer.b.prepare(mediaSource)

                    if (pendingSeekPosition != -1) {
                        newPlayer.b.seekTo(pendingSeekPosition.toLong())
                        pendingSeekPosition = -1
                    }

                    if (videoDisabled) {
                        stop()
                    }

                    updatePlaybackSpeed()
                },
                RxDefaults.ERROR_CONSUMER,
                RxDefaults.EMPTY_ACTION
            )
        // surfaceSubject is a BehaviorSubject, so a player rebuilt later gets the latest Surface
        // at once without waiting for a new texture.
        disposables += videoView.surfaceSubject.hide()
            .subscribe(
                SurfaceSink(newPlayer),
                RxDefaults.ERROR_CONSUMER,
                RxDefaults.EMPTY_ACTION
            )

        // Keeps the screen on only while the status is PLAYING.
        disposables += status.subscribe(
            { videoView.keepScreenOn = it == Player.Status.PLAYING },
            RxDefaults.ERROR_CONSUMER,
            RxDefaults.EMPTY_ACTION
        )
        // Assigned last; the prepare subscription and stop() rely on it, and they run only after
        // prepare emits.
        player = newPlayer
    }

    /**
     * Pushes the stored speed and pitch to the current player; does nothing while player is null.
     */
    private fun updatePlaybackSpeed() {
        val newSpeed = playbackSpeed
        player?.b?.setPlaybackParameters(
            PlaybackParameters(
                newSpeed.speed,
                newSpeed.pitch
            )
        )
        playbackSpeed = newSpeed
    }

    override fun prepare() {
        prepareRequests.onNext(true)
    }

    /**
     * After requestPause, start rebuilds and prepares the player only when a pending position was
     * recorded; otherwise it just sets play-when-ready on the live player.
     */
    override fun start() {
        if (stopped) {
            if (pendingSeekPosition != -1) {
                stopped = false
                playWhenReady = true
                initPlayer()
                prepare()
            }
        } else {
            player?.b?.setPlayWhenReady(true)
        }
    }

    override fun pause() {
        player?.b?.setPlayWhenReady(false)
    }

    /**
     * Re-enables the video renderer through the track selector and clears the flag that prepare
     * checks.
     */
    override fun play() {
        trackSelector?.run {
            if (videoRendererIndex >= 0) setRendererDisabled(videoRendererIndex, false)
        }
        videoDisabled = false

    }

    /**
     * Only the video renderer is disabled; the flag makes the next prepare disable it again on a
     * rebuilt player.
     */
    override fun stop() {
        trackSelector?.run {
            if (videoRendererIndex >= 0) setRendererDisabled(videoRendererIndex, true)
        }
        videoDisabled = true
    }

    /**
     * The position must be saved before releaseInternal, because afterwards player is null and
     * currentPositionMillis would fall back to 0.
     */
    override fun requestPause() {
        pendingSeekPosition = currentPositionMillis
        stopped = true
        releaseInternal()
    }

    /**
     * Subscriptions are cleared before the player is released, so no prepare or surface emission
     * reaches a released player; the SurfaceTexture is kept for a later rebuild.
     */
    fun releaseInternal() {
        disposables.clear()
        preparedSubject.onNext(false)
        player?.also {
            it.release()
        }
        player = null
    }

    /**
     * Unlike requestPause this also releases the SurfaceTexture the view kept, so the instance is
     * not meant to play again.
     */
    override fun release() {
        releaseInternal()
        videoView.apply {
            savedSurfaceTexture?.also {
                it.release()
            }
            savedSurfaceTexture = null
        }
    }

    override fun seekTo(position: Int) {
        // While stopped, player is null, so the position is kept for the next start(). Before
        // prepare, it replaces the pending position that prepare applies.
        if (stopped || pendingSeekPosition != -1) {
            pendingSeekPosition = position
        }
        // When a player exists the seek is also sent to it directly.
        player?.b?.seekTo(position.toLong())
    }

    /**
     * Lets only true values through; a value that is not a Boolean throws ClassCastException.
     */
    object TruePredicate : Predicate<Any> {
        override fun test(t: Any) = t as Boolean
    }

    /**
     * Receives each Surface that the view publishes and attaches it to the player given at
     * construction.
     */
    class SurfaceSink(private val player: SimpleExoPlayer) : Consumer<Any> {
        override fun accept(t: Any) {
            val surface = t as Surface
            player.h()
            player.setVideoSurfaceInternal(surface, false)
        }
    }

    /**
     * onSurfaceTextureDestroyed returns false, so the TextureView does not release the texture
     * itself; it is kept in savedSurfaceTexture and put back when the view is attached again.
     */
    class PlayerTextureView(context: Context) : TextureView(context) {
        var savedSurfaceTexture: SurfaceTexture? = null

        val surfaceSubject = BehaviorSubject.create<Surface>()

        init {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {

                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    return false
                }

                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    savedSurfaceTexture = surface
                    // A new Surface is wrapped on each availability, and the subject holds the
                    // latest one for any player subscribed later.
                    surfaceSubject.onNext(Surface(this@PlayerTextureView.surfaceTexture))
                }
            }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            // Restores the kept texture only when the view does not already hold that same
            // texture.
            if (savedSurfaceTexture != null && savedSurfaceTexture != getSurfaceTexture()) {
                setSurfaceTexture(savedSurfaceTexture!!)
            }
        }
    }

    /**
     * Of its callbacks, only onDownstreamFormatChanged has a body; the other callbacks do nothing.
     */
    inner class MediaLoadListener : MediaSourceEventListener {
        override fun onLoadStarted(
            loadEventInfo: DataSpec?,
            dataType: Int,
            trackType: Int,
            trackFormat: Format?,
            trackSelectionReason: Int,
            trackSelectionData: Any?,
            mediaStartTimeMs: Long,
            mediaEndTimeMs: Long,
            elapsedRealtimeMs: Long
        ) {

        }

        override fun onDownstreamFormatChanged(
            dataType: Int,
            format: Format?,
            trackSelectionReason: Int,
            trackSelectionData: Any?,
            mediaTimeUs: Long
        ) {
            // track types 0 (default) and 2 (video)
            when (dataType) {
                // A null value in the format's f field becomes an empty string, and the other
                // fields are copied unchanged into a new VideoFormat.
                0 -> {
                    format?.also {
                        currentFormat = Player.VideoFormat(
                            it.f ?: "",
                            it.j,
                            it.k,
                            it.b,
                            it.l,
                            it.r,
                            it.s
                        )
                    }
                }
                2 -> {
                    format?.also {
                        currentFormat = Player.VideoFormat(
                            it.f ?: "",
                            it.j,
                            it.k,
                            it.b,
                            it.l,
                            it.r,
                            it.s
                        )
                    }
                }
            }

        }

        override fun onUpstreamDiscarded(
            trackType: Int,
            mediaStartTimeUs: Long,
            mediaEndTimeUs: Long
        ) {

        }

        override fun onLoadError(
            loadEventInfo: DataSpec?,
            dataType: Int,
            trackType: Int,
            trackFormat: Format?,
            trackSelectionReason: Int,
            trackSelectionData: Any?,
            mediaStartTimeMs: Long,
            mediaEndTimeMs: Long,
            elapsedRealtimeMs: Long,
            loadDurationMs: Long,
            bytesLoaded: Long,
            error: IOException,
            wasCanceled: Boolean
        ) {

        }

        override fun onLoadCanceled(
            loadEventInfo: DataSpec?,
            dataType: Int,
            trackType: Int,
            trackFormat: Format?,
            trackSelectionReason: Int,
            trackSelectionData: Any?,
            mediaStartTimeMs: Long,
            mediaEndTimeMs: Long,
            elapsedRealtimeMs: Long,
            loadDurationMs: Long,
            bytesLoaded: Long
        ) {

        }

        override fun onLoadCompleted(
            loadEventInfo: DataSpec?,
            dataType: Int,
            trackType: Int,
            trackFormat: Format?,
            trackSelectionReason: Int,
            trackSelectionData: Any?,
            mediaStartTimeMs: Long,
            mediaEndTimeMs: Long,
            elapsedRealtimeMs: Long,
            loadDurationMs: Long,
            bytesLoaded: Long
        ) {

        }
    }

    /**
     * Pairs the player's failure with the info snapshot taken when the error was reported.
     */
    class Exception(
        throwable: Throwable,
        info: Player.PlayerInfo
    ) :
        Player.PlayerException(throwable, info)
}
