package app.iccard.ad

import ads.model.NativeAdData
import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.ad.ui.NativeAdClientLoader
import app.ad.ui.StationAdClientFactory
import app.iccard.state.AdState
import jp.co.weltalin.android.apps.transit.ad.YdaAdDesignCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IcCardAdRepositoryImplTest {

    @Test
    fun loadedAdBecomesSuccessWithItsDesignCode() = runBlocking {
        val ad = nativeAd(designCode = "ydn_infeedvideo_001")
        val repository = IcCardAdRepositoryImpl(object : NativeAdClientLoader {
            override suspend fun loadClient(): NativeAdData = ad
        })

        repository.loadAd()

        val state = repository.adStateFlow.value as AdState.SuccessState
        assertSame(ad, state.adData)
        // The IC-card screen shows its video ad for this design code.
        assertEquals(YdaAdDesignCode.YdnInFeedVideo001, state.adDesignCode)
    }

    @Test
    fun noFillFromTheAppsAdLoaderEndsInErrorState() = runBlocking {
        val repository = IcCardAdRepositoryImpl(
            StationAdClientFactory(RuntimeEnvironment.getApplication())
        )

        repository.loadAd()

        assertEquals(AdState.ErrorState, repository.adStateFlow.value)
    }

    private fun nativeAd(designCode: String) = NativeAdData(
        omidJs = null, verificationScripts = ArrayList(), adUnitId = "unit", adType = "native",
        designCategory = null, requestId = "req", caption = null, title = "title",
        description = "description", displayText = null, displayUrl = null,
        lpUrl = "https://localhost/lp", adId = "ad1", imageUrl = null, imageStandardUrl = null,
        imageStandardWidth = 0, imageStandardHeight = 0, vast = null, feedbackData = null,
        imarkText = null, imarkOptoutUrl = null, principal = null, buttonText = null, price = null,
        badgeText = null, badgeType = null, ratingStars = null, ratingText = null, impsUrl = null,
        designCode = designCode, questions = null, transitionCode = 0, exImpsUrl = null,
        isLogTarget = false, items = null, templateCode = null, fixedMediaImageUrl = null,
        webArchiveExpiry = null, fixedMediaLpUrl = null, ctaIsShown = null,
    )
}
