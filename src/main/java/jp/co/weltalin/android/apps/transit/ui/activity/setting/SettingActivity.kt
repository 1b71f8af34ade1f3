package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ads.measurement.ScreenLogger
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.databinding.SettingActivityBinding
import app.mimelia.PageViewParam
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.CommuteRegistration
import jp.co.weltalin.android.apps.transit.api.util.InfoBlogRssReader
import jp.co.weltalin.android.apps.transit.api.data.InfoBlogData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.util.CybeVioEventNotifier
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * 設定画面。各行のクリックは SettingActivityBinding のリスナーが SettingViewModel 経由で処理する。
 */
class SettingActivity : BaseToolbarActivity() {

    /** Handed to the binding; its listeners reach this screen through activity. */
    class SettingViewModel(@JvmField val activity: SettingActivity)

    lateinit var binding: SettingActivityBinding

    /** The binding's listeners start their intents from this context. */
    val context: Context
        get() = this

    @JvmField
    var accessToken: String? = null

    /** Set by RegistrationCallback; the binding reads it as syrorexRail / hasSyrorex. */
    @JvmField
    var registration: RegistrationData? = null

    @JvmField
    var syrorexEnabled = false

    val syrorexRail: RegistrationData?
        get() = registration

    val hasSyrorex: Boolean
        get() = syrorexEnabled

    /** Set by InfoBlogCallback and handed to SettingInfoActivity. */
    @JvmField
    var infoBlogData: InfoBlogData? = null

    private val calls = CallRegistry()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as SettingActivityBinding
        binding.setViewModel(SettingViewModel(this))
        lifecycleHelper = ScreenLogger(this, PageViewParam.listSetting)
        accessToken = YJLoginUtil.getAccessToken(this)
        updateLoginState()
        CybeVioEventNotifier.eventsLiveData.observe(this, SettingChangeObserver(this, 0))
        fetchInfoBlog()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        calls.cancelAll()
        super.onDestroy()
    }

    /** The pass search or edit tells of a registered or deleted pass: the pass row asks for the registration again. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == resources.getInteger(R.integer.req_code_for_syrorex_search) && resultCode == RESULT_OK) updateLoginState()
    }

    /**
     * Shows the logged-in or logged-out rows, and when logged in fetches the account's nickname
     * (SettingActivityCallback shows it) and the commuter pass registration for the syrorex row.
     */
    fun updateLoginState() {
        val loggedIn = !accessToken.isNullOrEmpty()
        findViewById<View>(R.id.no_login).visibility = if (loggedIn) View.GONE else View.VISIBLE
        findViewById<View>(R.id.on_login).visibility = if (loggedIn) View.VISIBLE else View.GONE
        if (loggedIn) {
            YJLoginUtil.getNickname(this, SettingActivityCallback(this))
            val call = CommuteRegistration().fetchCall()
            call.enqueue(CallbackWrapper(RegistrationCallback(this)))
            calls.calls.add(call)
        }
    }

    private fun fetchInfoBlog() {
        val reader = InfoBlogRssReader()
        val call = (reader.apiService.value as InfoBlogRssReader.InfoBlogRssService).get("xml")
        call.enqueue(CallbackWrapper(InfoBlogCallback(this, reader)))
        calls.calls.add(call)
    }

    /** A stored time of 0 or less counts as none. */
    fun getSavedTime(key: String): Calendar? {
        val time = getSharedPreferences("push_info", Context.MODE_PRIVATE).getLong(key, 0L)
        if (time <= 0L) return null
        return Calendar.getInstance().apply { timeInMillis = time }
    }

    /**
     * The new mark shows while the latest article is newer than the last time the info row was
     * opened (info_top_show_time, written by the row's listener).
     */
    fun showLatestPubTime(latest: Calendar?) {
        val shown = getSharedPreferences("push_info", Context.MODE_PRIVATE).getLong("info_top_show_time", 0L)
        val isNew = latest != null && latest.timeInMillis > shown
        findViewById<ImageView>(R.id.info_new).visibility = if (isNew) View.VISIBLE else View.GONE
    }
}
