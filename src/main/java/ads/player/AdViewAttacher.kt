package ads.player

import android.view.ViewGroup
import app.provider.ServiceProvider
import ad.view.ViewBundle
import com.google.android.gms.internal.ads.d43
import viewregistry.ViewRegistry

/**
 * AdViewAttacher - moves the player view into the loaded ad on the main thread
 * and reports the loaded ad to the bundle's state callback.
 */
class AdViewAttacher(
    /** The ViewBundle containing loaded ad views */
    val adBundle: ViewBundle,
    /** The ad view to attach */
    val videoAdView: VideoAdView
) {

    fun attach(result: d43) {
        // The view moves below run on the main thread, because Android views may only be changed
        // there.
        ServiceProvider.runOnMainThread(Runnable {
            // Remove from previous parent if any
            val parent = videoAdView.parent as? ViewGroup
            // Android refuses to add a view that already has a parent, so the view must be
            // detached first.
            parent?.removeView(videoAdView)

            val videoAd = adBundle.videoAd
            val container = adBundle.container

            videoAd.setAdPlayerView(videoAdView)
            // The player view is set before registering, so the registry receives a fully prepared
            // ad.
            ViewRegistry.register(container, videoAd)

            // Update state
            adBundle.state.onAdLoaded(container.id, result.message)
        })
    }
}
