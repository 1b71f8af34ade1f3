package jp.co.weltalin.android.apps.transit.ad

import ads.feedback.AdView
import ads.feedback.FeedbackCallback
import ads.model.NativeAdData
import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import jp.co.weltalin.android.apps.transit.StartProgram
import org.robolectric.Shadows.shadowOf

/**
 * The large text ad in the bottom ad slot: the slot's image callback puts it into the large frame,
 * and a tap opens the ad's landing page.
 */
@RunWith(RobolectricTestRunner::class)
class YdaTextLargeTest {

    private val noFeedback = object : FeedbackCallback {
        override fun onBound(adView: AdView) {}
        override fun onOpened() {}
        override fun onFailed(message: String?) {}
        override fun onDismissed() {}
    }

    @Test
    fun textAdFillsTheLargeFrameAndItsTapOpensTheLandingPage() {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val slot = MelribexBottomAdView(activity)
        val ad = nativeAd()
        val adView = YdaTextLarge(activity)

        adView.loadAd(ad, MelribexBottomAdImageCallback(YdaAdDesignCode.YdaText, ad, slot, adView), noFeedback)

        assertSame(adView, slot.binding.largeAdFrame.getChildAt(0))
        assertEquals(View.VISIBLE, slot.binding.largeAdFrame.visibility)
        assertEquals(View.GONE, slot.binding.adFrame.visibility)
        assertEquals("title", adView.binding.title.text.toString())
        assertEquals("shop.localhost", adView.binding.displayUrl.text.toString())

        adView.binding.root.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://localhost/lp", started.dataString)
    }

    private fun nativeAd() = NativeAdData(
        omidJs = null, verificationScripts = ArrayList(), adUnitId = "unit", adType = "native",
        designCategory = null, requestId = "req", caption = null, title = "title",
        description = "description", displayText = null, displayUrl = "shop.localhost",
        lpUrl = "https://localhost/lp", adId = "ad1", imageUrl = null, imageStandardUrl = null,
        imageStandardWidth = 0, imageStandardHeight = 0, vast = null, feedbackData = null,
        imarkText = null, imarkOptoutUrl = null, principal = null, buttonText = null, price = null,
        badgeText = null, badgeType = null, ratingStars = null, ratingText = null, impsUrl = null,
        designCode = "yda_text", questions = null, transitionCode = 0, exImpsUrl = null,
        isLogTarget = false, items = null, templateCode = null, fixedMediaImageUrl = null,
        webArchiveExpiry = null, fixedMediaLpUrl = null, ctaIsShown = null,
    )
}
