package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ads.measurement.ScreenLogger
import app.api.client.CallbackWrapper
import app.databinding.OnBoardingBinding
import app.mimelia.PageViewParam
import app.weather.ui.CheckItemsLayout
import ci.Token2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.util.AppEventBus
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import androidx.work.impl.model.n1_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 初回起動時のオンボーディング。現在地の近くの路線を選ばせて運行情報に登録する。
 * 結果は key_register_status で Transit に返す（"-1": 登録済み、空: 未設定、エラーコード: 登録失敗、
 * それ以外: 運行情報画面を開く）。
 */
class OnBoardingActivity : LifecycleLoggingActivity() {

    /** The binding's variable; its listeners reach the activity through this$0. */
    class OnBoardingPage(@JvmField val `this$0`: OnBoardingActivity)

    lateinit var mBinding: OnBoardingBinding

    /** Built by OnBoardingPoiCallback from the nearby stations' lines. */
    lateinit var mCheckListViewOnBoarding: CheckItemsLayout

    @JvmField
    var location: Location? = null

    @JvmField
    var tokenInfo: Token2? = null

    /** Lines chosen while logged out; posted once a login brings a token. */
    private var pendingRails: ArrayList<Bundle>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_on_boarding)
        mBinding.setPage(OnBoardingPage(this))
        tokenInfo = YJLoginUtil.getTokenInfo(this)
        // Login progress refreshes the token and posts lines left waiting for a login.
        val onProgress = n1_2(this, 1)
        AppEventBus.eventsLiveData.observe(this) { onProgress.invoke(it) }
        // Transit passes whether location may be read; without it the hint is shown.
        val granted = intent.getBooleanExtra("is_granted_loc_perm", false)
        mBinding.descriptionText.visibility = if (granted) View.GONE else View.VISIBLE
    }

    /** Looks up the stations around location; OnBoardingPoiCallback lists their lines. */
    fun searchNearbyStations() {
        val current = location ?: return
        // contentLayout is the loading view; OnBoardingPoiCallback hides it with the result.
        mBinding.contentLayout.visibility = View.VISIBLE
        PoiSearch().searchNearbySimple(current.latitude, current.longitude)
            .enqueue(CallbackWrapper(OnBoardingPoiCallback(this)))
        // Once the lines are listed, next posts the checked ones.
        mBinding.nextButton.setOnClickListener {
            if (::mCheckListViewOnBoarding.isInitialized) registerCheckedRails()
        }
    }

    fun showNoResult() {
        mBinding.contentLayout.visibility = View.GONE
        mBinding.buttonLayout.visibility = View.GONE
        mBinding.nextButton.visibility = View.GONE
    }

    private fun registerCheckedRails() {
        val rails = mCheckListViewOnBoarding.getCheckItems()
        if (tokenInfo == null) {
            // Registration needs a login; the post runs from onTokenInfoUpdated.
            pendingRails = rails
            YJLoginUtil.startLoginPromo(this)
            return
        }
        postRails(rails)
    }

    /** Called when the login state changes; posts lines left waiting for a login. */
    fun onTokenInfoUpdated() {
        val rails = pendingRails ?: return
        if (tokenInfo != null) {
            pendingRails = null
            postRails(rails)
        }
    }

    private fun postRails(rails: ArrayList<Bundle>) {
        val call = RailRegistration().postRailList(rails)
        if (call == null) {
            finishWithStatus(RESULT_CANCELED, null)
            return
        }
        call.enqueue(CallbackWrapper(object : Callback<RegistrationData> {
            override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
                finishWithStatus(RESULT_OK, "-1")
            }

            override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
                t.printStackTrace()
                finishWithStatus(RESULT_CANCELED, Registration.getErrorCode(t))
            }
        }))
    }

    private fun finishWithStatus(resultCode: Int, status: String?) {
        val data = Intent()
        data.putExtra(getString(R.string.key_register_status), status)
        setResult(resultCode, data)
        finish()
    }

    companion object {
        const val START_PAGE = 0

        /** Logs which way the user left the onboarding ("find" or "notset"). */
        @JvmStatic
        fun sendSelectionLog(activity: OnBoardingActivity, selection: String) {
            ScreenLogger(activity, PageViewParam.topSearchRoute).logClick("onbrd", selection, "0")
        }

        /** Ends the onboarding without registration; a non-empty status opens operation info. */
        @JvmStatic
        fun completeOnBoarding(activity: OnBoardingActivity, status: String?) {
            activity.finishWithStatus(Activity.RESULT_OK, status)
        }
    }
}
