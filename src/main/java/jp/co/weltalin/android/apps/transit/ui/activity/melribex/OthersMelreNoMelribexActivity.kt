package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialogs.DialogHelper
import app.timer.ui.ActivityAction
import app.timer.ui.ActivityFactory
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import app.databinding.ActivityOthersMelreNoMelribexBinding
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.ui.activity.MelreNoViewModelProvider
import jp.co.weltalin.android.apps.transit.ui.dialog.CustomDialogTitle
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomIntervalTimePicker
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import kotlinx.coroutines.launch
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam
import app.melreno.melribex.OthersMelreNoMelribexViewModel

class OthersMelreNoMelribexActivity : BaseToolbarActivity() {

    @JvmField val guid = lazy(ActivityAction(this, 2))
    @JvmField val sharedPrefUtil = lazy(ActivityFactory(this, 2))
    @JvmField val sharedPreferencesWrapper = lazy(MelreNoSplitPrefsProvider(this))

    /**
     * The topic subscribed for the other trip, which this trip may not take as well.
     */
    @JvmField val padId = lazy {
        // When the extra is absent this defaults to true, so the returning-trip preferences are
        // read; a going trip always reads the returning file and the reverse, giving the opposite
        // trip's subscribed topic.
        val isGoing = intent.getBooleanExtra(ResourceTimeUtils.getStringRes(R.string.key_is_going), true)
        val otherPrefs = getSharedPreferences(
            ResourceTimeUtils.getStringRes(
                if (isGoing) R.string.pref_name_daily_push_returning else R.string.pref_name_daily_push_going
            ),
            MODE_PRIVATE
        )
        // The shared-preference helper is keyed by the current login GUID, so the topic ID read
        // here belongs to the signed-in user.
        MelreNoSharedPrefUtil(otherPrefs, YJLoginUtil.getGuid(this)).getSubscribedTopicId()
    }

    /**
     * The factory comes from MelreNoViewModelProvider and is cast to ViewModelProvider.Factory, so
     * the view model survives configuration changes while sharing that factory.
     */
    private val viewModel by viewModels<OthersMelreNoMelribexViewModel>(
        factoryProducer = { MelreNoViewModelProvider(this, 1).invoke() as ViewModelProvider.Factory },
    )

    /**
     * Assigned in onCreate before any listener or collector reads it.
     */
    private lateinit var binding: ActivityOthersMelreNoMelribexBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated first because the binding below is attached to contentView
        // rather than inflated itself.
        setContentView(R.layout.activity_others_daily_push_melribex)
        //タイトルをつける
        title = viewModel.notificationTitle

        // Setting lifecycleOwner lets bound expressions observing lifecycle-aware values in
        // viewModel refresh while the activity is active.
        binding = (DataBindingUtil.bind<ViewDataBinding>(contentView) as ActivityOthersMelreNoMelribexBinding).apply {
            lifecycleOwner = this@OthersMelreNoMelribexActivity
            this.viewModel = this@OthersMelreNoMelribexActivity.viewModel
        }

        binding.timePicker.setOnTimeChangedListener(object : CustomIntervalTimePicker.OnTimeChangedListener {
            override fun onTimeChanged(hour: String, minute: String?) {
                // copy replaces only hour and minute, keeping every other field of the current UI
                // state.
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(hour = hour, minute = minute!!)
            }
        })

        // Without a token the user is only told to log in from settings; the screen still loads
        // and requests topics.
        if (YJLoginUtil.getTokenInfo(this) == null) {
            DialogHelper.showMessageDialog(
                this,
                ResourceTimeUtils.getStringRes(R.string.login_from_setting_dialog_message),
                ResourceTimeUtils.getStringRes(R.string.login_dialog_title),
                null
            )
        }
        // lifecycleHelper must be set before the collectors and onOptionsItemSelected use it for
        // logging.
        lifecycleHelper = ScreenLogger(this, PageViewParam.editTransinfoMrg)
        // One progress dialog is built up front and reused: the topicCheck collector shows it on
        // Loading and dismisses it on every other state.
        val dialog = SafeProgressDialog(this).also {
            val title = CustomDialogTitle(this, 0, getString(R.string.search_msg_title))
            title.setup()
            it.setCustomTitle(title)
            it.setMessage(getString(R.string.search_msg_api))
            it.isIndeterminate = true
            it.setCancelable(true)
        }

        viewModel.getUserTopics()

        // The three launches run concurrently as children; repeatOnLifecycle suspends until the
        // activity is destroyed, so it has to come after them or they would never start.
        lifecycleScope.launch {
            launch {
                viewModel.events.collect { event ->
                    when (event) {
                        is OthersMelreNoMelribexViewModel.UiEvent.ToPushNoticeEvent -> {
                            // Opens the notice screen on top; this activity stays on the back
                            // stack.
                            startActivity(
                                Intent(
                                    this@OthersMelreNoMelribexActivity,
                                    OthersPushNoticeActivity::class.java
                                )
                            )
                        }

                        is OthersMelreNoMelribexViewModel.UiEvent.BackEvent -> {
                            // On failure the activity finishes without calling setResult, so the
                            // caller receives the default RESULT_CANCELED.
                            if (event.isSuccess) {
                                // データ送信に成功した場合は登録完了のメッセージを表示し終了する
                                // ログ
                                val isNotificationEnabled = if (event.isNotificationEnabled) "1" else "0"
                                // The notification flag is logged as a string, "1" when enabled
                                // and "0" otherwise.
                                lifecycleHelper.logEvent("reg_stat", hashMapOf("ntc" to isNotificationEnabled))
                                Toast.makeText(this@OthersMelreNoMelribexActivity, R.string.complete_msg_push_set, Toast.LENGTH_SHORT).show()
                                setResult(Activity.RESULT_OK)
                            }
                            finish()
                        }
                    }
                }
            }

            launch {
                viewModel.topicCheck.collect { state ->
                    when (state) {
                        is OthersMelreNoMelribexViewModel.TopicCheckState.Loading -> {
                            dialog.show()
                        }

                        is OthersMelreNoMelribexViewModel.TopicCheckState.Success -> {
                            dialog.dismiss()
                        }

                        is OthersMelreNoMelribexViewModel.TopicCheckState.Error -> {
                            // Same-topic means the going and returning trips resolved to one topic
                            // ID; the title names the other trip, so editing the going trip
                            // (isGoing true) cites the returning one.
                            if (state.isSameTopicId) {
                                dialog.dismiss()
                                /*
                                    出社トピックIDと帰宅トピックIDが同じだった場合
                                 */
                                DialogHelper.showMessageDialog(
                                    this@OthersMelreNoMelribexActivity,
                                    getString(R.string.err_msg_daily_push_same_topic_id),
                                    getString(
                                        R.string.err_msg_title_daily_push_same_topic_id,
                                        if (viewModel.isGoing) {
                                            getString(R.string.daily_push_returning)
                                        } else {
                                            getString(R.string.daily_push_going)
                                        }
                                    ),
                                    null
                                )
                            } else {
                                // Any other error falls back to the generic API error message.
                                dialog.dismiss()
                                DialogHelper.showMessageDialog(
                                    this@OthersMelreNoMelribexActivity,
                                    getString(R.string.err_msg_basic),
                                    getString(R.string.err_msg_title_api),
                                    null
                                )
                            }
                        }
                    }
                }
            }

            launch {
                viewModel.uiState.collect { uiState ->
                    val (hour, minute) = uiState.hour to uiState.minute
                    // A non-numeric or empty hour, e.g. "", falls back to 5.
                    val h = hour.toIntOrNull() ?: DEFAULT_HOUR
                    // The minute string is matched against option keys and the matching option's
                    // value is used; an unknown key such as "" gives 0.
                    val m = CustomIntervalTimePicker.Option.options.find { o -> o.key == minute }?.value ?: DEFAULT_MINUTE

                    // Only hour 24 switches the picker's hour mode, and it is set before
                    // hourPicker.value so the mode is in place when 24 is written.
                    if (h == 24) {
                        binding.timePicker.setHourMode(h)
                    }
                    // Both picker wheels are set directly on each emission, so the displayed time
                    // always follows the latest UI state.
                    binding.timePicker.binding.also {
                        it.hourPicker.value = h
                        it.minutePicker.value = m
                    }
                }
            }

            // The block reruns each time the activity reaches STARTED, so returning from the
            // notice screen logs a fresh page view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val linkList = CustomLogList<CustomLogMap>()
                // Registers the header "up" link at position 0, the same module, name and index
                // that onOptionsItemSelected reports on click.
                ScreenLogger.addLinkModules("header", arrayOf("up"), intArrayOf(0), null, linkList)
                lifecycleHelper.logView(null, linkList)
            }
        }
    }

    /**
     * The click is only logged here; navigation itself is left to the superclass, whose return
     * value is passed through.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // 上へ
            android.R.id.home -> lifecycleHelper.logClick("header", "up", "0")
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Defaults applied when the UI state carries an unusable hour or minute.
         */
        private const val DEFAULT_HOUR = 5
        private const val DEFAULT_MINUTE = 0
    }
}
