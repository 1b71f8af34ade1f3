/*
 * Lets View-based screens show a Compose carousel ad by hosting it inside a FrameLayout. Each
 * public setter writes into a Compose mutable state. The ComposeView added in init reads those
 * states in its content, so any later change recomposes the carousel. Nothing renders until the
 * ad, its items and the login state are all non-null, and they may be set in any order. The
 * content also passes a colour palette and a coroutine scope to the carousel through composition
 * locals.
 */
package jp.co.weltalin.android.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.ComposeView
import app.carousel.CarouselState
import ads.feedback.FeedbackCallback
import ads.feedback.FeedbackCallback2
import jp.co.weltalin.android.ads.spbpdad.SpbpDynamicCarousel
import jp.co.weltalin.android.ads.spbpdad.theme.ColorPalette
import kotlinx.coroutines.CoroutineScope
import ads.model.NativeAdData

class YJSpbpDynamicCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Backed by Compose state, so assigning new ad data recomposes the content, and null hides it.
     */
    private val nativeAdState = mutableStateOf<NativeAdData?>(null)
    /**
     * NativeAdDataを直接セットするときに使う
     */
    var nativeAdData: NativeAdData?
        get() = nativeAdState.value
        set(value) { nativeAdState.value = value }

    private val loginState = mutableStateOf<Boolean?>(null)

    /**
     * ログインステータスが分かる場合は、このメソッドでセットすること
     * 未セットもしくはnullの場合は何も表示しない
     */
    fun setLogin(loggedIn: Boolean?) {
        loginState.value = loggedIn
    }
    private val darkThemeState = mutableStateOf<Boolean?>(null)
    /**
     * ダークモードではない場合はfalse、ダークモードの場合はtrue、ダークモードが分からない場合は未
     * セットもしくはnullをセットすることでシステムのダークモード設定を使用することができる
     */
    fun setDarkTheme(enable: Boolean?) {
        darkThemeState.value = enable
    }

    /**
     * Starts as a no-op, so the carousel always receives a callable link handler before one is
     * assigned.
     */
    private val onLinkClickedState = mutableStateOf<(String) -> Unit>(NoOpStringConsumer)
    /**
     * リンクがタップされたときに呼ばれるコールバックを実装するプロパティ
     */
    var onLinkClicked: (String) -> Unit
        get () = onLinkClickedState.value
        set(value) {onLinkClickedState.value = value}

    /**
     * Passed to the carousel as onAdClicked, and defaults to a no-op so it never needs a null
     * check.
     */
    private val onAdClickedForLogState = mutableStateOf<(Int) -> Unit>(NoOpIntConsumer)
    var onAdClickedForLog: (Int) -> Unit
        get () = onAdClickedForLogState.value
        set(value) {onAdClickedForLogState.value = value}

    /**
     * Internal, so only this module can set the popup feedback callback, and null is passed
     * through unchanged.
     */
    private val feedbackPopupListenerState = mutableStateOf<FeedbackCallback2?>(null)
    internal var feedbackPopupListener: FeedbackCallback2?
        get () = feedbackPopupListenerState.value
        set(value) {feedbackPopupListenerState.value = value}

    private val feedbackInbannerListenerState = mutableStateOf<FeedbackCallback?>(null)
    var feedbackInbannerListener: FeedbackCallback?
        get() = feedbackInbannerListenerState.value
        set(value) {feedbackInbannerListenerState.value = value}

    companion object {
        /**
         * A static local, so a palette change recomposes the whole provided subtree rather than
         * tracking only the readers.
         */
        internal val LocalColorPalette = staticCompositionLocalOf<ColorPalette>(DefaultPaletteProvider)
        /**
         * Reading this without a provider throws, so the content must provide a scope before
         * composing the carousel.
         */
        internal val LocalCoroutineScope = compositionLocalOf<CoroutineScope>(defaultFactory = MissingCoroutineScopeProvider)
    }

    init {
        ComposeView(context).apply {
            setContent {
                val ad = nativeAdData ?: return@setContent
                val isLoggedIn = loginState.value ?: return@setContent
                val carouselItems = ad.items ?: return@setContent
                // Creates the carousel state once per ad and stores it on the ad itself, so later
                // recompositions reuse it; for example, 5 items give CarouselState(5).
                if (ad.adExtra == null) {
                    ad.adExtra = CarouselState(carouselItems.size)
                }

                // 未セットの場合はシステムのダークモード設定を使う
                val isDarkMode = darkThemeState.value ?: isSystemInDarkTheme()
                // The carousel below still receives the raw preference, which may be null,
                // alongside this resolved palette.
                val colorPalette = if (isDarkMode) ColorPalette.DARK else ColorPalette.LIGHT
                // rememberCoroutineScope ties the scope to this composition, so its coroutines are
                // cancelled when the content leaves the composition.
                CompositionLocalProvider(
                    LocalColorPalette provides colorPalette,
                    LocalCoroutineScope provides rememberCoroutineScope(),
                ) {
                    SpbpDynamicCarousel(
                        nativeAdData = ad,
                        isLoggedIn = isLoggedIn,
                        isDarkTheme = darkThemeState.value,
                        onLinkClick = onLinkClicked,
                        onAdClicked = onAdClickedForLog,
                        feedbackPopupCallback = feedbackPopupListener,
                        feedbackInbannerListeneer = feedbackInbannerListener,
                        null
                    )
                }
            }
        }.also { addView(it) }
    }
}
