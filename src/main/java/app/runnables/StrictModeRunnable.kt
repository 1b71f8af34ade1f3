package app.runnables

import ads.banner2.BannerClient
import ads.feedback.AdBannerView
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import java.io.Serializable

/**
 * Packs one of two tasks into a Runnable, chosen by constructor. The first sets type 0, and run
 * passes the stored policy and violation to FragmentStrictMode.b. The second sets type 1, and any
 * nonzero type makes run cast the target to BannerClient, cast its cached ad view to AdBannerView
 * and read yjAdBannerListener. The index argument is not stored.
 */
class StrictModeRunnable : Runnable {

    val type: Int
    val target: Any
    val payload: Serializable

    constructor(policy: FragmentStrictMode.Policy, violation: Violation) {
        type = 0
        target = policy
        payload = violation
    }

    constructor(banner: BannerClient, index: Int, message: String) {
        type = 1
        target = banner
        payload = message
    }

    override fun run() {
        when (type) {
            0 -> FragmentStrictMode.b(
                target as FragmentStrictMode.Policy,
                payload as Violation
            )
            else -> {
                val client = target as BannerClient
                client.adCache.let {
                    val wrapper = it.adView
                    val view = wrapper as AdBannerView
                    view.yjAdBannerListener
                }
            }
        }
    }
}
