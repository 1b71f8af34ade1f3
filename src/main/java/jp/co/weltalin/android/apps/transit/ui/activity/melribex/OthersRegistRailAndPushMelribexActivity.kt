/*
 * Shows the rail registration and push settings hub, with a view model built from a topic
 * subscriber and two per-user preference helpers, one for going and one for returning daily
 * pushes. Each time the activity starts, it logs a page view and pushes the current notification
 * permission, channel state and a one-time preference flag into the view model through
 * UpdateStateLambda. It then collects view model events and opens the matching screen or system
 * settings page. Each time it resumes, it runs the notification permission check, except on the
 * resume right after the rail edit screen returns.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.callback.CallbackAdapter
import app.databinding.MelribexRegistBinding
import app.dialogs.DialogHelper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.fcm.PushTopicSubscriber
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.ui.viewmodel.melribex.OthersRegistRailAndPushMelribexViewModel
import jp.co.weltalin.android.apps.transit.ui.viewmodel.melribex.UpdateStateLambda
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil
import jp.co.weltalin.android.apps.transit.util.NotificationUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import kotlinx.coroutines.launch
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam

@StabilityInferred(parameters = 0)
class OthersRegistRailAndPushMelribexActivity : BaseToolbarActivity() {

    /**
     * Assigned in onCreate right after setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MelribexRegistBinding

    private val lazyNotificationChecker = lazy { NotificationManagerCompat.from(this) }
    private val lazyHelper = lazy {
        getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), MODE_PRIVATE)
    }
    private val lazyTracker = lazy { ScreenLogger(this, PageViewParam.editTransinfoHub) }

    /**
     * The factory runs on first access to viewModel. The guid is read once, so both helpers stay
     * tied to the user logged in at that moment. The first helper reads the going preference file
     * and the second reads the returning one.
     */
    private val viewModel: OthersRegistRailAndPushMelribexViewModel by viewModels {
        // Both daily push settings belong to the logged-in user.
        val guid = YJLoginUtil.getGuid(this)
        OthersRegistRailAndPushMelribexViewModel.Factory(
            PushTopicSubscriber(applicationContext),
            MelreNoSharedPrefUtil(getSharedPreferences(getString(R.string.pref_name_daily_push_going), MODE_PRIVATE), guid),
            MelreNoSharedPrefUtil(getSharedPreferences(getString(R.string.pref_name_daily_push_returning), MODE_PRIVATE), guid),
        )
    }

    /**
     * Both launchers are registered in onCreate, because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private lateinit var launcherForOthersPushMelribexActivity: ActivityResultLauncher<Intent>
    private lateinit var launcherForEditRailActivity: ActivityResultLauncher<Intent>
    /**
     * Set by the rail edit result callback and cleared by the RESUMED block. Results are delivered
     * before the activity resumes, so the flag is already true when that block runs.
     */
    var needsRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_others_registrail_and_push_melribex)
        setTitle(getString(R.string.regist_rail_and_push_melribex))

        // Data Binding 設定
        binding = (DataBindingUtil.bind<ViewDataBinding>(getContentView()) as MelribexRegistBinding).apply {
            // Lets the observable view model values bound in the layout follow this activity's
            // lifecycle.
            lifecycleOwner = this@OthersRegistRailAndPushMelribexActivity
        }
        binding.setViewModel(viewModel)

        // ActivityResultLauncher 設定
        launcherForOthersPushMelribexActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackAdapter(this),
        )
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackAdapter(this),
        )
        launcherForEditRailActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            // Back from the rail edit screen: that resume skips the permission check.
            needsRefresh = true
        }

        // 未ログインの場合はログインを促すダイアログを表示する
        if (YJLoginUtil.getTokenInfo(this) == null) {
            DialogHelper.showMessageDialog(
                this,
                ResourceTimeUtils.getStringRes(R.string.login_from_setting_dialog_message),
                ResourceTimeUtils.getStringRes(R.string.login_dialog_title),
                OthersRegistRailDismissListener(this),
            )
        }
        // The extra defaults to false, so the unused-app restriction check runs only when the
        // caller sets it explicitly.
        if (intent.getBooleanExtra("is_from_appeal_with_success", false)) {
            UnusedAppRestrictionUtil.checkUnusedAppRestrictions(this, null)
        }
        // Must be assigned before the coroutines below and onOptionsItemSelected use it.
        lifecycleHelper = ScreenLogger(this, PageViewParam.editTransinfoHub)

        lifecycleScope.launch {
            // The block restarts on every start and is cancelled on stop. So the page view is
            // logged and the state recomputed on each return to the screen, and events are not
            // handled while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                lifecycleHelper.logView(
                    null,
                    CustomLogList<CustomLogMap>().apply {
                        // Each module pairs its link names with the int entries at the same index:
                        // "mpush" has "go" and "back", both 0. The logClick calls below use these
                        // same module and link names.
                        ScreenLogger.addLinkModules("header", arrayOf("up"), intArrayOf(0), null, this)
                        ScreenLogger.addLinkModules("npush", arrayOf("nsetps"), intArrayOf(0), null, this)
                        ScreenLogger.addLinkModules(
                            "mpush",
                            arrayOf("go", "back"),
                            intArrayOf(0, 0),
                            null,
                            this,
                        )
                        ScreenLogger.addLinkModules("line", arrayOf("linemg"), intArrayOf(0), null, this)
                    },
                )

                // Read again on every start, so a change made in system settings shows when the
                // user comes back.
                val isNotificationPermissionAllowed =
                    NotificationManagerCompat.from(this@OthersRegistRailAndPushMelribexActivity).areNotificationsEnabled()

                val sharedPref =
                    getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), MODE_PRIVATE)
                val isDailyMelribexPushActivityNoticed =
                    sharedPref.getBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_is_showed_daily_push_activity), false)

                // Both flags need app-wide notifications on, and each also needs its own channel.
                // For example, with notifications on, "melribex_push" enabled and
                // "melribex_daily_push" disabled, permissionGranted is true and
                // includePushSettings is false. pushEnabled stays true until the daily push screen
                // has been opened once.
                UpdateStateLambda(
                    viewModel,
                    permissionGranted = isNotificationPermissionAllowed &&
                        NotificationUtil.isChannelEnabled(
                            this@OthersRegistRailAndPushMelribexActivity,
                            "melribex_push",
                        ),
                    includePushSettings = isNotificationPermissionAllowed &&
                        NotificationUtil.isChannelEnabled(
                            this@OthersRegistRailAndPushMelribexActivity,
                            "melribex_daily_push",
                        ),
                    pushEnabled = !isDailyMelribexPushActivityNoticed,
                ).updateState()

                // collect suspends until the STARTED block is cancelled, so it has to be the last
                // step of the block.
                viewModel.events.collect { event ->
                    when (event) {
                        is OthersRegistRailAndPushMelribexViewModel.Event.ToImmediateNotification -> {
                            val intent = Intent(
                                this@OthersRegistRailAndPushMelribexActivity,
                                OthersPushMelribexActivity::class.java,
                            )
                            launcherForOthersPushMelribexActivity.launch(intent)
                            lifecycleHelper.logClick("npush", "nsetps", "0")
                        }
                        is OthersRegistRailAndPushMelribexViewModel.Event.ToRegistRail -> {
                            val intent = Intent(
                                this@OthersRegistRailAndPushMelribexActivity,
                                OthersEditRailActivity::class.java,
                            )
                            launcherForEditRailActivity.launch(intent)
                            lifecycleHelper.logClick("line", "linemg", "0")
                        }

                        is OthersRegistRailAndPushMelribexViewModel.Event.ToPushNotice -> {
                            val intent = Intent(
                                this@OthersRegistRailAndPushMelribexActivity,
                                OthersPushNoticeActivity::class.java,
                            )
                            startActivity(intent)
                        }
                        is OthersRegistRailAndPushMelribexViewModel.Event.ToMelreNo -> {
                            // isGoing true gives "go" and false gives "back", matching the links
                            // registered under "mpush".
                            val linkName = if (event.isGoing) {
                                "go"
                            } else {
                                "back"
                            }

                            val launcherIntent = Intent(
                                this@OthersRegistRailAndPushMelribexActivity,
                                OthersMelreNoMelribexActivity::class.java,
                            ).apply {
                                // Passes the direction to the next screen under the shared key
                                // resource, so that screen can tell going from returning.
                                putExtra(
                                    ResourceTimeUtils.getStringRes(R.string.key_is_going),
                                    event.isGoing,
                                )
                            }

                            launcherForOthersPushMelribexActivity.launch(launcherIntent)
                            // Uses the value read at start. Every ToMelreNo event until the next
                            // start writes true again, which leaves the stored flag unchanged. The
                            // pushEnabled already sent keeps its value until the next start
                            // re-reads the preference.
                            if (!isDailyMelribexPushActivityNoticed) {
                                sharedPref.edit()
                                    .putBoolean(
                                        ResourceTimeUtils.getStringRes(R.string.prefs_is_showed_daily_push_activity),
                                        true,
                                    )
                                    .apply()
                            }
                            lifecycleHelper.logClick("mpush", linkName, "0")
                        }

                        is OthersRegistRailAndPushMelribexViewModel.Event.ToPermissionSettings -> {
                            // On API 26 and higher, the app's notification settings page opens
                            // directly. Below that, the app details page opens through a package
                            // URI.
                            val settingsIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                                    putExtra(Settings.EXTRA_APP_PACKAGE, "jp.co.weltalin.android.apps.transit")
                                }
                            } else {
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", "jp.co.weltalin.android.apps.transit", null),
                                )
                            }.apply {
                                // Makes the settings screen start in its own task.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            startActivity(settingsIntent)
                        }
                    }
                }
            }
        }
        // Needs its own coroutine, because the STARTED block never gets past its event collection.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Skips the check only on the resume that follows a rail edit result. Clearing the
                // flag afterwards makes later resumes check again.
                if (needsRefresh.not()) {
                    NotificationPermissionUtil.checkNotificationPermission(this@OthersRegistRailAndPushMelribexActivity)
                }
                needsRefresh = false
            }
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up tap is logged before super handles the home item; the result of super is
            // returned unchanged.
            android.R.id.home -> lifecycleHelper.logClick("header", "up", "0")
        }
        return super.onOptionsItemSelected(item)
    }
}
