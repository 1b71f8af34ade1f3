package jp.co.weltalin.android.apps.transit

import android.content.Context
import android.content.Intent
import android.os.Looper
import cybevio.storage.DataStorage
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.cybevio.sso.IssueRefreshTokenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The login promotion: a logged-out user who comes back to Transit's home tab more than five days after the logout
 * is shown the login screen with one of the promotion's words; the next one waits five days from that showing.
 */
@RunWith(RobolectricTestRunner::class)
class LoginPromotionTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private var transit: ActivityController<Transit>? = null

    @Before
    fun startLoggedOut() {
        // The login stores and the login SDK's promotion outlive a test; each test starts logged out, with none set.
        val instance = DataManager::class.java.getDeclaredField("instance")
        instance.isAccessible = true
        instance.set(null, null)
        DataStorage.instance = null
        YJLoginManager.getInstance().promotionViewConfig = null
        StartProgram.installProviders(context)
    }

    @After
    fun close() {
        transit?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The user taps the bottom menu's home button; returns the login screen it started, if any. */
    private fun tapHome(): Intent? {
        val activity = transit!!.get()
        activity.binding.radioGroupBinding.home.performClick()
        idle()
        return generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.component?.className == IssueRefreshTokenActivity::class.java.name }
    }

    private fun loggedOutDaysAgo(days: Int) {
        context.getSharedPreferences("CybevioAppLoginData", Context.MODE_PRIVATE).edit()
            .putString("last_logout_time", (System.currentTimeMillis() - days * 86_400_000L).toString()).commit()
    }

    @Test
    fun fiveDaysAfterTheLogoutTheHomeTabShowsTheLoginPromotionThenWaitsFiveDaysAgain() {
        loggedOutDaysAgo(4)
        transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        idle()
        assertNull(tapHome())

        loggedOutDaysAgo(6)
        val login = tapHome()
        assertNotNull(login)
        assertNotNull(context.packageManager.resolveActivity(login!!, 0))
        val words = YJLoginManager.getInstance().promotionViewConfig!!.viewInfo.promoWords
        assertTrue(words, words in listOf(R.string.promo_word01, R.string.promo_word02, R.string.promo_word03,
            R.string.promo_word04).map { context.getString(it) })

        // Shown just now: the home tab does not show it again, however long ago the logout was.
        assertNull(tapHome())
    }

    /** A row of the settings that needs a login shows the promotion, with its own words, instead of its screen. */
    @Test
    fun aLoggedOutTapOnTheSettingsBusRowShowsTheLoginPromotion() {
        transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        idle()
        shadowOf(transit!!.get()).clickMenuItem(R.id.action_settings)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(transit!!.get()).nextStartedActivity)
            .setup().get()
        idle()
        settings.binding.busEditView.performClick()
        assertEquals(IssueRefreshTokenActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertEquals(context.getString(R.string.promo_word05),
            YJLoginManager.getInstance().promotionViewConfig!!.viewInfo.promoWords)
    }
}
