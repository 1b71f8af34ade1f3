/*
 * Plays ads by forwarding start, pause and resume commands to adsManager, and publishes one status
 * stream that combines the statuses of the players videoAdPlayer emits with statuses pushed from
 * ad events. The flags adsLoaded, startPending and wasPaused link the event listener, the status
 * subscriptions and start(): a start before LOADED is held back and sent when LOADED arrives, and
 * after PAUSED the next start becomes a resume. attachPlayerView must run before any player is
 * emitted, because the player subscription writes to the lateinit playerView. prepare()
 * initializes the manager, and release() disposes the subscriptions and tears the manager down.
 */
package jp.co.weltalin.gyao.foundation.player

import adcontainer.AdContainerView
import jp.co.weltalin.gyao.foundation.player.PlayerController
import adplayer.VideoAdPlayer

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.internal.du
import com.google.ads.interactivemedia.v3.internal.dv
import com.google.ads.interactivemedia.v3.internal.gu
import com.google.ads.interactivemedia.v3.internal.lt
import com.google.ads.interactivemedia.v3.internal.tt
import com.google.ads.interactivemedia.v3.internal.v1_2
import com.google.ads.interactivemedia.v3.internal.yt

import i2.e_2

import java.util.concurrent.TimeUnit

import jp.co.weltalin.gyao.foundation.value.Media
import jp.co.weltalin.gyao.foundation.value.Vast

import k2.w_2
import k2.y_2

import n9.j_2

import p9.f_2
import p9.h_2
import p9.i_2

import v9.g_2
import v9.s_2

class ImaPlayerController(
    private val context: Context,
    private val adsManager: e_2,
    private val videoAdPlayer: VideoAdPlayer,
    private val containerView: AdContainerView
) : PlayerController {
    /**
     * Inside this class the name Exception means this nested type, so the error listener wraps
     * each AdError with a null Info.
     */
    class Exception(throwable: Throwable) : Player.PlayerException(throwable, null)

    lateinit var playerView: AdBasePlayerView

    /**
     * Set when start() is called before LOADED, then cleared by the LOADED handler after it sends
     * the deferred start.
     */
    private var startPending: Boolean = false
    private var adsLoaded: Boolean = false
    /**
     * True between a PAUSED status and the next start(), and it decides whether start() sends
     * resume or start.
     */
    private var wasPaused: Boolean = false

    override val config: AdBasePlayerView.ViewOptions = AdBasePlayerView.ViewOptions(true)
    override val extras: List<Any> = emptyList()

    private val container: FrameLayout = FrameLayout(context)

    /**
     * Carries statuses that come from ad events rather than from a player, such as SKIPPED
     * reported as COMPLETED, and ERROR.
     */
    private val statusSubject: fa.b_2<Player.Status> = fa.b_2()
    override val status: j_2<Player.Status>
    private val errorSubject: fa.b_2<Player.PlayerException> = fa.b_2()

    override val info: Player.Info
    override fun seekTo(position: Int) {}

    private val disposables: o9.a_2 = o9.a_2(0)

    override val view: View
        get() = container

    override fun play() {
        videoAdPlayer.currentPlayer()?.play()
    }

    override fun stop() {
        videoAdPlayer.currentPlayer()?.stop()
    }

    override fun getVastAd(): Vast.Ad? {
        return null
    }

    override fun requestPause() {
        (adsManager as tt).i(dv.pause)
    }

    init {
        val turnNotCompleted = i_2<Player.Status> { status -> status != Player.Status.COMPLETED }
        val turnCompleted = i_2<Player.Status> { status -> status == Player.Status.COMPLETED }
        val pauseOfPlayer = i_2<Player.Status> { status -> status == Player.Status.PAUSED }
        // wasPaused is read each time a status arrives, so a PLAYING status passes only after a
        // PAUSED one.
        val playingOfPlayer = i_2<Player.Status> { status -> status == Player.Status.PLAYING && wasPaused }

        val statusNotCompleted = videoAdPlayer
            .playerObservable()
            .v { it.getStatus() }.i(turnNotCompleted)
        val statusCompleted = videoAdPlayer
            .playerObservable()
            .v { it.getStatus() }.i(turnCompleted)

        // 完了ステータスだけ少し遅らせて流す
        this.status = j_2.k(
            statusNotCompleted,
            g_2(statusCompleted, 1L, TimeUnit.MICROSECONDS, m9.b_2.a(), false),
            statusSubject
        ).j(q9.a_2.a_6 as h_2<j_2<Player.Status>, j_2<Player.Status>>, false, 3)

        // Read once at construction. With no current player, this is a default Info: BUFFERING,
        // not prepared, and -1 for the times.
        info = videoAdPlayer.currentPlayer()?.getInfo() ?: Player.Info()

        // Hands every emitted player to playerView. Reading the lateinit field throws if
        // attachPlayerView has not run yet.
        y_2.n(
            this.disposables,
            videoAdPlayer.playerObservable().t(
                f_2<Player> { player -> playerView.setPlayer(player) },
                q9.a_2.e, q9.a_2.c
            )
        )

        y_2.n(
            this.disposables,
            videoAdPlayer.playerObservable().v { it.getStatus() }.i(playingOfPlayer).t(
                f_2<Player.Status> {
                    // Example: PAUSED sets wasPaused; a later PLAYING calls start(), which sends
                    // resume once adsLoaded is true, and then the flag is cleared.
                    start()
                    wasPaused = false
                },
                q9.a_2.e, q9.a_2.c))
        y_2.n(
            this.disposables,
            videoAdPlayer.playerObservable().v { it.getStatus() }.i(pauseOfPlayer).t(
                f_2<Player.Status> { wasPaused = true },
                q9.a_2.e, q9.a_2.c))

        // Builds a new ExoPlayer for each ad media from adMediaInfo and ignores the second factory
        // argument.
        videoAdPlayer.playerFactory = { adMediaInfo, _ ->
            val media = Media("", adMediaInfo.a, "", emptyList(), false)
            val player = object : ExoPlayer(context, media, Player.Info(), true) {}
            player.exoPlayer?.o(0.5f)
            player
        }

        // リスナー登録
        val manager = adsManager as yt
        manager.c.add(object : AdEvent.a_2 {
            override fun b(event: AdEvent) {
                when ((event as lt).a) {
                    // Sends a start that was requested before loading finished, so an early
                    // start() is not lost.
                    AdEvent.AdEventType.LOADED -> {
                        adsLoaded = true
                        if (startPending) {
                            startPending = false
                            (adsManager as tt).i(dv.start)
                        }
                    }
                    AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                        (adsManager as tt).h()
                        // Clearing the reference after release means a repeated completion finds
                        // null and the safe call skips a second release.
                        containerView.adResource?.release()
                        containerView.adResource = null
                    }
                    AdEvent.AdEventType.SKIPPED -> {
                        // A skip reaches status observers as COMPLETED, the same as a finished ad.
                        statusSubject.onNext(Player.Status.COMPLETED)
                    }
                    else -> Unit
                }
            }
        })

        manager.d.a.add(object : i2.b_2.a_2 {
            override fun a(p0: i2.b_2) {
                // The error is forwarded wrapped in Exception, with no Info, and reported as ERROR
                // through the merged status stream.
                val error = (p0 as v1_2).b as AdError
                errorSubject.onNext(Exception(error))
                statusSubject.onNext(Player.Status.ERROR)
            }
        })
    }

    /**
     * Disposes the old emptyScreenDisposable before replacing it, so only one subscription feeds
     * fullscreenSubject.
     */
    override fun attachPlayerView(playerView: AdBasePlayerView) {
        (playerView as? AdPlayerView)?.let { adPlayerView ->
            val content = containerView.fullscreenState.observe()
            val originalContentPlayerObservable = s_2(content)
            adPlayerView.emptyScreenDisposable.dispose()
            adPlayerView.emptyScreenDisposable = originalContentPlayerObservable.t(
                adPlayerView.fullscreenSubject::onNext, q9.a_2.e, q9.a_2.c)
        }
        this.playerView = playerView
        // view returns container, so the attached player view becomes what callers display.
        container.addView(playerView)
    }

    override fun pause() {
        (adsManager as tt).i(dv.pause)
    }

    override fun prepare() {
        i2.j_2.a()
        val adsRenderingSettings = w_2()
        adsRenderingSettings.a = 400
        // レンダリング設定で広告マネージャを初期化する
        val manager = adsManager as yt
        // The settings are stored on the manager before params are derived from them and sent with
        // the init value.
        manager.i = adsRenderingSettings
        val params = manager.g(adsRenderingSettings)
        manager.a.a(gu(du.adsManager, dv.init, manager.b, params))
        manager.h.d()
    }

    override fun release() {
        // Throws if attachPlayerView was never called, because playerView is lateinit.
        val view = playerView
        if (view is AdPlayerView) {
            view.emptyScreenDisposable.dispose()
        }
        // リソースの開放
        this.container.removeAllViews()
        this.disposables.c()
        (adsManager as tt).h()
    }

    /**
     * Three cases: not loaded sets startPending; loaded after a pause sends resume; otherwise
     * sends start.
     */
    override fun start() {
        if (adsLoaded) {
            if (wasPaused) {
                (adsManager as tt).i(dv.resume)
            } else {
                (adsManager as tt).i(dv.start)
            }
        } else {
            startPending = true
        }
    }

}
