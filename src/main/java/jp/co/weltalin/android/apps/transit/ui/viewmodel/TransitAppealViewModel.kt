package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.content.Context
import android.nfc.NfcManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.timer.ui2.LazyInitializer
import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.MelreNoAppealChecker
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.ZenleTecAppealChecker
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * アピールを表示するか判断する
 * @param appContext Context
 * @param zenleTecChecker [ZenleTecAppealChecker]
 */
class TransitAppealViewModel(
    val appContext: BaseApplication,
    private val zenleTecChecker: ZenleTecAppealChecker,
) : ViewModel() {
    private val transitPrefs = appContext.getSharedPreferences(
        appContext.getString(R.string.shared_preferences_name),
        Context.MODE_PRIVATE
    )

    /**
     * Read once when the ViewModel is built. Finishing onboarding later does not change it for
     * this instance.
     */
    private val isOnBoardingShown: Boolean =
        transitPrefs.getBoolean(appContext.getString(R.string.prefs_is_showed_on_boarding), false)

    /**
     * A null key means markAppealShown stores nothing for that type.
     */
    enum class AppealType(val sharedPrefKey: String?) {
        None(null),
        MelreNo(ResourceTimeUtils.getStringRes(R.string.prefs_daily_push_appeal_show)),
        IcCardReader("ic_card_appeal_shown_date"),
        ZenleTec(null),
    }

    // 表示ステータス
    val privacyPolicyStatus = MutableStateFlow(PrivacyPolicyDisplayStatus.Initial)

    val appealTypeFlow = privacyPolicyStatus.map {
        // No appeal of any kind is shown until onboarding has been shown.
        if (!isOnBoardingShown) {
            return@map AppealType.None
        }

        when (it) {
            PrivacyPolicyDisplayStatus.Initial -> {
                AppealType.None
            }

            PrivacyPolicyDisplayStatus.NotDisplayed -> {
                // MelreNo comes first, then the IC card appeal, then rail registration.
                // melreNoPref is declared further down, which works because this lambda runs
                // only when the flow is collected, after construction.
                if (MelreNoAppealChecker().shouldShowAppeal(appContext, transitPrefs, melreNoPref, Random)) {
                    AppealType.MelreNo
                } else {
                    val nfcManager = ContextCompat.getSystemService(appContext, NfcManager::class.java)
                    val nfcAdapter = nfcManager?.defaultAdapter
                    when {
                        // -1 means the key was never written. markAppealShown stores a timestamp
                        // here, so this appeal appears only once.
                        nfcAdapter != null && transitPrefs.getLong("ic_card_appeal_shown_date", -1L) == -1L -> {
                            // NFC対応端末で、ICカード読み取りのアピールをまだ表示していない場合
                            AppealType.IcCardReader
                        }

                        zenleTecChecker() -> {
                            AppealType.ZenleTec
                        }

                        else -> {
                            AppealType.None
                        }
                    }
                }
            }

            // While the privacy policy is displayed, no appeal is shown over it.
            PrivacyPolicyDisplayStatus.Displayed -> {
                AppealType.None
            }
        }
    }

    fun markAppealShown(appealType: AppealType) {
        appealType.sharedPrefKey?.let {
            when (appealType) {
                // IC card stores a time in milliseconds so the -1 check above sees it. Other keyed
                // types store false.
                AppealType.IcCardReader -> transitPrefs.edit().putLong(it, System.currentTimeMillis()).apply()
                else -> transitPrefs.edit().putBoolean(it, false).apply()
            }
        }
    }

    /**
     * DailyPush用のSharedPreferences
     */
    val melreNoPref: MelreNoSharedPrefUtil = run {
        val melreNoPrefs = appContext.getSharedPreferences(appContext.getString(R.string.pref_name_daily_push_going), Context.MODE_PRIVATE)
        val loginUserId = YJLoginUtil.getGuid(appContext)
        MelreNoSharedPrefUtil(melreNoPrefs, loginUserId)
    }

    /**
     * The split number ("_0" to "_9"), picked at random once and then kept in preferences.
     */
    val lazyPrivacyPolicy: Lazy<String> = lazy {
        val prefs = appContext.getSharedPreferences(appContext.getString(R.string.pref_name_daily_push_going), Context.MODE_PRIVATE)
        prefs.getString("key_split_num", null) ?: "_${(0..9).random()}".also {
            prefs.edit().putString("key_split_num", it).apply()
        }
    }

    /**
     * The daily melribex topic the appeal offers: a random morning time key with the split number.
     */
    val dailyMelribex: Lazy<String> = lazy { LazyInitializer(this, 1)() as String }

    // The topic that launchMelreNoAppealJob subscribes is the one the appeal shows.
    val lazyNfcAdapter: Lazy<String> get() = dailyMelribex

    // True once the appeal's topic was subscribed; passed on when the user opens the edit screen.
    val appealEditState = MutableStateFlow(false)

    fun launchMelreNoAppealJob() {
        viewModelScope.launch {
            SubscribeMelreNoCoroutine(this@TransitAppealViewModel)()
            appealEditState.value = true
        }
    }

    enum class PrivacyPolicyDisplayStatus {
        Initial,
        NotDisplayed,
        Displayed
    }
}
