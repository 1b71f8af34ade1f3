package policy.dialog

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.privacypolicy.agreement.DisplayState
import app.privacypolicy.agreement.PolicyAgreementViewModel
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreementDialogActivity
import jp.co.weltalin.android.privacypolicyagreement.sdk.constant.PrivacyPolicyAgreementEnv
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.LocalStorage
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.RemoteDataSourceImpl
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementThemeEnum
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import stability.StabilityInstanceHolder

object PrivacyPolicyAgreement {

  object DelayConfig {
    var showDelayMillis = 1000L
    var retryDelayMillis = 1000L
  }

  lateinit var repository: PolicyAgreementViewModel

  internal val logger = StabilityInstanceHolder.instance

  var config: AgreementCallback = AgreementCallback.NoOpCallback.instance

  var listener: PrivacyPolicyAgreementListener = object : PrivacyPolicyAgreementListener {}

  var pendingUrl = ""

  /** pendingUrl under the names the storage and the submit log read. */
  val service: String get() = pendingUrl

  val serviceName: String get() = pendingUrl

  /**
   * The delegate keeps one DataStore for this file name. A second DataStore for the same file in
   * one process fails.
   */
  internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "ppa-for-merger-ly")

  private val shownActivityHashes = mutableSetOf<Int>()

  /**
   * Set to true when a strictly required agreement is dismissed or backed out of, instead of being
   * skipped.
   */
  internal val modalVisible = mutableStateOf(false)

  private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
    // Each ComponentActivity collects the display state in its own lifecycleScope, so collection
    // stops when that activity is destroyed.
    override fun onActivityCreated(activity: Activity, savedInstateState: Bundle?) {
      if (activity !is ComponentActivity) return
      fun showPrivacyPolicyFragment(fragmentActivity: FragmentActivity, agreementType: AgreementType, data: ContentsResponse) {
        val fm = fragmentActivity.supportFragmentManager
        // Showing after the state is saved would throw from the fragment commit. Returning here
        // leaves modalBusy false, so a later emission can try again.
        if (fm.isStateSaved) return
        val tag = null
        val args = bundleOf("agreementType" to agreementType, "contents" to data)
        val df = PolicyDialogFragment().apply {
          arguments = args
        }
        df.show(fm, tag)
        modalBusy.set(true)
      }
      fun showActivity() {
        val i = Intent(activity, PrivacyPolicyAgreementDialogActivity::class.java)
          .apply { flags = Intent.FLAG_ACTIVITY_NO_ANIMATION }
        activity.startActivity(i)
        modalBusy.set(true)
      }
      // Shows the modal only when it is requested, not already shown and the activity has focus;
      // otherwise the reason is logged.
      modalStatusFlow().onEach {  modalStatus ->
        val isDisplayed = modalBusy.get()
        // If any of these conditions holds, the state is only logged. While modalBusy is set, a
        // repeated Display emission does not open a second modal.
        when {
          modalStatus !is DisplayState.Display || isDisplayed || activity.hasWindowFocus().not() ||
            shownActivityHashes.contains(activity.hashCode()) -> {
            Log.d("PrivacyPolicyAgreement", "modalIsDisplayed: ${isDisplayed}")
            Log.d("PrivacyPolicyAgreement", "ModalStatus: ${modalStatus}")
            Log.d("PrivacyPolicyAgreement", "hasWindowFocus: ${activity.hasWindowFocus()}")
            Log.d("PrivacyPolicyAgreement", "hashCode: ${activity.hashCode()}")
          }
          // A FragmentActivity hosts a dialog fragment. Other ComponentActivity types open the
          // separate dialog activity.
          activity is FragmentActivity -> {
            val config = modalStatus.currentConfig
            val data = modalStatus.contentsResponse
            showPrivacyPolicyFragment(activity, config.agreementType, data)
          }
          else -> showActivity()
        }
      }.launchIn(activity.lifecycleScope)
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
  }

  internal val themeState = MutableStateFlow(PrivacyPolicyAgreementThemeEnum.DEFAULT)

  /**
   * Set to true when a modal is shown, and cleared by agree or skip. This keeps one modal from
   * being shown twice across activities.
   */
  internal val modalBusy = AtomicBoolean(false)

  /**
   * Requires repository to be set first, because reading an unset lateinit property throws.
   */
  /** The modal's state flow as the dialog screen reads it. */
  internal val modalStatusFlow: StateFlow<DisplayState?> get() = modalStatusFlow()

  internal fun modalStatusFlow(): StateFlow<DisplayState?> {
    return repository.state.asStateFlow()
  }

  /**
   * Cleared first so the next Display state can be shown again. The launched coroutine is not tied
   * to any lifecycle.
   */
  internal fun skipAgreement() {
    modalBusy.set(false)
    CoroutineScope(Dispatchers.Default).launch { repository.skip() }
  }

  /**
   * Builds the check for the given environment and lets every activity created from now on show
   * the modal.
   */
  internal fun setup(application: TransitApplication, env: PrivacyPolicyAgreementEnv) {
    repository = PolicyAgreementViewModel(RemoteDataSourceImpl(application, env), LocalStorage(config, application.dataStore))
    application.registerActivityLifecycleCallbacks(activityCallbacks)
  }

  internal fun fetchAndDisplayIfNeeded(agreementId: String, locale: String) {
    CoroutineScope(Dispatchers.Default).launch { repository.start(agreementId, locale) }
  }
}
