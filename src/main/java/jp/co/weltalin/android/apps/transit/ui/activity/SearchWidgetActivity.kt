package jp.co.weltalin.android.apps.transit.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Pair
import androidx.appcompat.app.AlertDialog
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.dialogs.SafeProgressDialog
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.nlu.Nlu
import jp.co.weltalin.android.apps.transit.api.nlu.NluCallbackWrapper
import retrofit2.Call

/**
 * ウィジェットメニュー選択画面。各選択結果を Transit へ繋ぐ。
 */
class SearchWidgetActivity : LifecycleLoggingActivity() {

    /** The screen the dialog listeners finish. */
    @JvmField
    val activity: Activity = this

    /** The NLU request in flight; the progress dialog's cancel cancels it. */
    @JvmField
    var pendingRequest: Call<*>? = null

    @JvmField
    val apiCalls = CallRegistry()

    @JvmField
    var currentQuery: String? = null

    @JvmField var goalName: String? = null

    /** The NLU result type, 99 when the result had none. */
    @JvmField var nluResultType = 0

    /** The location permission level LocationPermission hands back. */
    @JvmField var permissionState = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // searchType selects the flow; a missing or unknown value shows an error.
        when (intent.getStringExtra(getString(R.string.key_widget_search_type))) {
            "spot" -> {
                // 周辺の駅: fragment id 9 opens the result list.
                val i = Intent(this, Transit::class.java)
                i.putExtra("key_fragment_id", 9)
                startActivity(i)
                finish()
            }
            else -> showError(getString(R.string.err_msg_invalid))
        }
    }

    override fun onPause() {
        super.onPause()
        apiCalls.cancelAll()
    }

    /**
     * 経路検索結果画面を開く。With coordinates the start is that point under startName, otherwise
     * startName is the start station; goalName is the goal.
     */
    fun searchRoute(lat: String?, lon: String?, startName: String?) {
        val condition = ConditionData()
        condition.startName = startName
        condition.startLat = lat
        condition.startLon = lon
        condition.goalName = goalName
        val now = Calendar.getInstance()
        condition.year = now.get(Calendar.YEAR)
        condition.month = now.get(Calendar.MONTH) + 1
        condition.day = now.get(Calendar.DAY_OF_MONTH)
        condition.hour = now.get(Calendar.HOUR_OF_DAY)
        condition.minite = now.get(Calendar.MINUTE)
        val i = Intent(this, Transit::class.java)
        i.putExtra(getString(R.string.key_search_conditions), condition)
        // Fragment id 3 opens the route result for these conditions.
        i.putExtra("key_fragment_id", 3)
        startActivity(i)
        finish()
    }

    /** Searches from the current location; SearchWidgetLocationSubscriber runs the search. */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation() {
        val dialog = SafeProgressDialog(this, getString(R.string.mypage_loading_text), getString(R.string.search_msg_gps))
        dialog.show()
        var location: Location? = null
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        try {
            for (provider in manager.getProviders(true)) {
                location = manager.getLastKnownLocation(provider) ?: continue
                break
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        rx.Observable.just(Pair(location, getString(R.string.label_here)))
            .subscribe(SearchWidgetLocationSubscriber(this, dialog))
    }

    /** エラーダイアログ表示。Closing it closes the screen. */
    fun showError(message: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.error_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.error_dialog_button_close, SearchWidgetOkListener(this))
            .setOnCancelListener(SearchWidgetCancelFinishListener(this))
            .show()
    }

    companion object {
        @JvmField
        var mode = 0

        /**
         * Sends the spoken text to NLU; SearchWidgetNluCallback searches with what it finds, and on
         * failure the text itself becomes the goal from the current location.
         */
        @JvmStatic
        fun searchWithText(activity: SearchWidgetActivity, text: String) {
            if (activity.currentQuery != text) {
                activity.currentQuery = text
                val call = Nlu().analyze(text)
                activity.pendingRequest = call
                call.enqueue(CallbackWrapper(NluCallbackWrapper(SearchWidgetNluCallback(activity, text))))
                activity.apiCalls.calls.add(call)
                return
            }
            activity.goalName = text
            activity.requestCurrentLocation()
        }
    }
}
