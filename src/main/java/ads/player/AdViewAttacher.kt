package ads.player

import android.view.ViewGroup
import app.provider.ServiceProvider
import ad.view.ViewBundle
import com.google.android.gms.internal.ads.d43
import jp.co.weltalin.android.apps.transit.ad.VideoAdController
import viewregistry.ViewRegistry

/**
 * AdViewAttacher - moves the player view into the loaded ad on the main thread
 * and reports the loaded ad to the bundle's state callback.
 */
internal class AdViewAttacher(
    /** The ViewBundle containing loaded ad views */
    val adBundle: ViewBundle,
    /** The ad view to attach */
    val videoAdView: VideoAdView
) {

    /** A null result is the loaded ad; an error leaves the requester's ad unavailable. */
    fun attachAd(result: d43?) {
        // The view moves below run on the main thread, because Android views may only be changed
        // there.
        ServiceProvider.runOnMainThread(Runnable {
            val loader = adBundle.listener.loader
            if (result != null) {
                loader.mutableState.value = VideoAdController.Unavailable
                return@Runnable
            }
            // Remove from previous parent if any
            val parent = videoAdView.parent as? ViewGroup
            // Android refuses to add a view that already has a parent, so the view must be
            // detached first.
            parent?.removeView(videoAdView)

            val videoAd = adBundle.videoView

            videoAd.setAdPlayerView(videoAdView)
            // The player view is set before registering, so the registry receives a fully prepared
            // ad.
            ViewRegistry.register(videoAd.playerViewInfo, videoAd)

            // Update state
            loader.mutableState.value = VideoAdController.LoadedState(videoAd, adBundle.listener.data)
        })
    }
}
