package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ads.measurement.ScreenLogger
import app.databinding.ActivityMelribexPushDataBinding
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import app.mimelia.PageViewParam
import java.text.DateFormatSymbols
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.ui.view.melribex.SliderView
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.pushpf.util.PushException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Immediate push settings for operation info, opened from the registration hub and from a notification.
 */
class OthersPushMelribexActivity : BaseToolbarActivity() {

    /** A register or update asked for while logged out; SearchInvoker runs it once the login state changes. */
    @JvmField
    var registerPending = false

    @JvmField
    var updatePending = false

    /** Set when a pending request was dropped because the user is logged out. */
    @JvmField
    var needsLogin = false

    /** Whether push is on for the chosen lines (OthersPushSliderListener turns it on). */
    @JvmField
    var pushEnabled = false

    /** The lines to push for, and the lines to stop pushing for. */
    @JvmField
    val selectedLines = ArrayList<MelribexData>()

    @JvmField
    val unselectedLines = ArrayList<MelribexData>()

    /** Whether the push level switch is on; the level slider is usable only then. */
    @JvmField
    var pushLevelChecked = false

    val pushSettingsManager by lazy { PushSettingsManager(this) }

    lateinit var binding: ActivityMelribexPushDataBinding

    /** The registered lines (and a line handed in under key_melribex), each with its row's check box. */
    private val lineRows = ArrayList<Pair<MelribexData, CheckBox>>()

    /** The binding's handlers: the buttons and the push switch. */
    class ViewModel(@JvmField val activity: OthersPushMelribexActivity) {
        fun cancel(view: View) {
            activity.finish()
        }

        fun saveAndBack(view: View) {
            activity.executePendingRequest()
        }

        fun onPushEnabledChanged(checked: Boolean) {
            activity.setPushEnabled(checked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_others_push_melribex)
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as ActivityMelribexPushDataBinding
        binding.setViewModel(ViewModel(this))
        lifecycleHelper = ScreenLogger(this, PageViewParam.listSettingNotice)
        binding.pushLevelSlider.setSliderPosition(DEFAULT_INDEX)
        binding.pushLevelSlider.setSliderListener(OthersPushSliderListener(this))
        updatePushLevel(false)
        setPushEnabled(false)
        showDayAndTime()
        loadLines()
        loadPushSettings(true, true)
    }

    fun setPushEnabled(enabled: Boolean) {
        pushEnabled = enabled
        binding.pushEnabledSwitch.isChecked = enabled
        // The lines and the push conditions are shown only while push is on.
        binding.melribexSettings.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /** The level slider follows the level switch; a change by the user turns push on, as the slider's own does. */
    fun updatePushLevel(changed: Boolean) {
        binding.pushLevelSwitch.isChecked = pushLevelChecked
        binding.pushLevelSlider.isEnabled = pushLevelChecked
        if (changed) {
            setPushEnabled(true)
        }
    }

    /** Shows the stored push days (SettingDayOfWeekActivity) and push hours (SettingPeriodOfTimeActivity). */
    fun showDayAndTime() {
        val names = DateFormatSymbols.getInstance().shortWeekdays
        binding.pushDayOfWeekText.text = pushSettingsManager.dayOfWeekPref.orEmpty().split(",")
            .mapNotNull { it.toIntOrNull()?.let { day -> names[day] } }.joinToString(" ")
        binding.pushTimeText.text = when (pushSettingsManager.pushTime) {
            resources.getInteger(R.integer.push_time_custom) ->
                pushSettingsManager.customTimes.joinToString(", ") { "${it.first}\u301C${it.second}" }
            resources.getInteger(R.integer.push_time_daytime) -> getString(R.string.push_time_daytime_label)
            else -> getString(R.string.push_time_allday_label)
        }
    }

    /** Lists the registered lines from the rail registration API; a line already pushed for is checked. */
    fun loadLines() {
        RailRegistration().let { registration ->
            registration.fetch().enqueue(object : Callback<RegistrationData> {
                override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
                    val bundle = registration.toBundle(response.body()?.feature) ?: Bundle()
                    for (i in 0 until bundle.size()) {
                        (bundle.getSerializable(i.toString()) as MelribexData?)?.let { addLine(it, null) }
                    }
                    // A line handed in (from its operation info) is chosen for push.
                    (intent.getSerializableExtra(getString(R.string.key_melribex)) as MelribexData?)?.let { addLine(it, true) }
                    binding.noRegist.visibility = if (lineRows.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
                    binding.noRegist.visibility = View.VISIBLE
                }
            })
        }
    }

    /** Adds a row for line, or checks its row when it is listed already; checked null: as its push key is stored. */
    fun addLine(line: MelribexData, checked: Boolean?) {
        val key = "melribex_" + PushSettingsManager.getMelribexKey(line)
        val row = lineRows.firstOrNull { "melribex_" + PushSettingsManager.getMelribexKey(it.first) == key }?.second
            ?: CheckBox(this).also {
                it.text = line.getRailName()
                binding.popupLayout.addView(it)
                lineRows.add(line to it)
            }
        row.isChecked = checked ?: (SsoDatabaseCleaner(this).all[key] == true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        if (requestCode == 1 || requestCode == 2) {
            showDayAndTime()
        } else if (requestCode == resources.getInteger(R.integer.req_code_for_melribex_allcategory)) {
            // MelribexAllCategory registered a line: the lines are listed anew.
            loadLines()
        }
    }

    /** Sends the screen's choices to the push server: the chosen lines on (or every line off when push is off). */
    fun executePendingRequest() {
        selectedLines.clear()
        unselectedLines.clear()
        for ((line, box) in lineRows) {
            (if (box.isChecked) selectedLines else unselectedLines).add(line)
        }
        pushSettingsManager.syncMelribexPush(
            YJLoginUtil.getTokenInfo(this), pushEnabled, selectedLines, unselectedLines, Result(), null
        )
    }

    /**
     * Reads the push keys that are on from the push server (which also refreshes the local store); push counts as
     * on while any key is. showProgress shows a cancellable progress dialog meanwhile; showError shows a failure.
     */
    fun loadPushSettings(showProgress: Boolean, showError: Boolean) {
        val dialog = if (showProgress) SafeProgressDialog(this, getString(R.string.search_msg_title), getString(R.string.search_msg_api)) else null
        dialog?.show()
        pushSettingsManager.executeRequest(
            YJLoginUtil.getTokenInfo(this), YJLoginUtil.getLoginUserId(this),
            object : PushSettingsManager.ResultCallback<android.os.Bundle> {
                override fun onResult(result: Map<String, Boolean>?) {
                    setPushEnabled(pushSettingsManager.getEnabledKeys(result).isNotEmpty())
                }

                override fun onDone() {
                    dialog?.dismiss()
                }

                override fun onError(e: PushException?) {
                    dialog?.dismiss()
                    if (showError) {
                        DialogHelper.showMessageDialog(this@OthersPushMelribexActivity, getString(R.string.err_msg_basic), getString(R.string.err_msg_title_api), null)
                    }
                }
            },
            null
        )
    }

    /** Shows how a push change ended. */
    inner class Result : PushSettingsManager.SettingCallback {
        override fun onFinished() {}

        /** The change is done: the message shows, and the screen returns RESULT_OK once it is closed. */
        override fun showMessage(title: String, message: String) {
            setResult(RESULT_OK)
            DialogHelper.showMessageDialog(this@OthersPushMelribexActivity, message, title, DialogInterface.OnDismissListener { finish() })
        }

        override fun showError(flag: Int, code: String?, title: String, message: String) {
            DialogHelper.showMessageDialog(this@OthersPushMelribexActivity, message, title, null)
        }
    }

    companion object {
        /** The level slider's starting stop. */
        const val DEFAULT_INDEX = SliderView.DEFAULT_POSITION
    }
}
