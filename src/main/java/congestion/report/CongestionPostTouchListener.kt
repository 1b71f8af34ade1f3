/*
 * Handles a finger lift on one of four congestion level buttons. It maps the button id to a
 * CongestionLevel and compares it with the level the activity reports as already posted. With
 * nothing posted, a logged-in user's level is sent as a form map through the post service, and the
 * call is queued with CongestionPostCallback and recorded in the activity's call tracker. A
 * logged-out user is sent to the login prompt instead. With a level already posted, a confirm
 * dialog offers delete for the same level or change for a different one, and every path that
 * passes the early checks ends by logging a vote click.
 */
package congestion.report

import android.view.MotionEvent
import android.view.View
import com.google.gson.Gson
import app.congestion2.CongestionCancelListener
import app.congestion2.CongestionDeleteListener
import app.congestion2.CongestionPostCallback
import app.congestion2.CongestionRemoveCancelListener
import app.congestion2.CongestionUpdateListener
import app.dialogs.DialogHelper
import app.api.client.CallbackWrapper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionLevel
import jp.co.weltalin.android.apps.transit.api.ugc.CongestionPost
import jp.co.weltalin.android.apps.transit.api.ugc.CongestionPostTypeToken
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity
import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionPostBtnView
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * タッチ処理リスナ
 */
class CongestionPostTouchListener(
    private val postButtonView: CongestionPostBtnView
): View.OnTouchListener {

    /**
     * タッチ処理実行
     */
    override fun onTouch(view: View, action: MotionEvent): Boolean {
        // Only ACTION_UP does any work; down, move and other actions fall through to the final
        // return true, so the listener consumes every touch it receives.
        if (action.action == MotionEvent.ACTION_UP) {
            // When the button view has no context, nothing happens and the touch is still
            // consumed.
            postButtonView.context?.let {
                // 対象ボタンに応じた混雑レベルを取得
                val level = when (view.id) {
                    R.id.radio_button_lv1 -> CongestionLevel.LOW
                    R.id.radio_button_lv2 -> CongestionLevel.MIDDLE
                    R.id.radio_button_lv3 -> CongestionLevel.HIGH
                    R.id.radio_button_lv4 -> CongestionLevel.MAX
                    else -> null
                }

                // The button's context must be a CongestionReportActivity; any other context makes
                // this cast throw ClassCastException.
                val activity = it as CongestionReportActivity

                // 以降の処理で使用するボタンコールバックが存在しなければ異常ケースなので処理しない
                if (activity.mBinding.mReport == null) {
                    return true
                }

                // 混雑レベルが決まらないボタンは未初期化扱い
                if (level == null) {
                    // This check runs after the mReport check, so an unmapped button id on a
                    // screen without mReport returns quietly instead of throwing.
                    throw UninitializedPropertyAccessException("lateinit property level has not been initialized")
                }

                // 読み込み中状態の場合は、処理を行わない
                if (activity.isLoading) {
                    return true
                }

                // 投稿中の混雑状態を受取（未投稿の場合は CongestionLevel.NON）
                val congestionLevel = activity.getCongestionLevel()

                // Only this branch sends a request directly; the else branch only opens a dialog
                // whose listeners act on the user's choice.
                if (congestionLevel == CongestionLevel.NON) {
                    // ログイン確認
                    if (!YJLoginUtil.isLoggedIn()) {
                        YJLoginUtil.startLoginPromo(activity)
                    } else {
                        // 未投稿の場合は
                        // 投稿処理開始前にレポートインタフェースからロード中を発行
                        activity.showLoadingDialog()

                        // それぞれの生成引数追加
                        val property = activity.mProperty
                        val postRequest = CongestionPost.PostRequest(property, level)

                        // 投稿
                        val congestionPost = CongestionPost()
                        val service = congestionPost.lazyService.value
                        val gson = Gson()
                        // The request is serialized to JSON and read back as a map using
                        // CongestionPostTypeToken's type, so each serialized field of the request
                        // becomes an entry of the map passed to the post service.
                        val requestMap = gson.fromJson<Map<*, *>>(gson.toJson(postRequest), CongestionPostTypeToken().type)
                        @Suppress("UNCHECKED_CAST")
                        val call = service.post(requestMap as Map<String, String>)

                        val callback = CongestionPostCallback(activity)

                        // コール実行
                        call.enqueue(CallbackWrapper(callback))
                        // The queued call is added to the activity's call tracker list right after
                        // enqueue.
                        activity.callTracker.calls.add(call)
                    }
                } else {
                    // 現在と同じ混雑状態申請
                    if (level == congestionLevel) {
                        // 削除
                        DialogHelper.showChoiceDialog(activity,
                                activity.getString(R.string.congestion_status_lv_cancel_dialog),
                                activity.getString(R.string.congestion_btn_delete),
                                activity.getString(R.string.congestion_btn_cancel),
                                CongestionDeleteListener(activity),
                                CongestionRemoveCancelListener(activity))
                    } else {
                        // 変更
                        val congestionPosition = activity.getCongestionPosition()

                        // The position from getCongestionPosition goes to the update listener
                        // together with the newly chosen level.
                        DialogHelper.showChoiceDialog(activity,
                                activity.getString(R.string.congestion_status_lv_update_dialog),
                                activity.getString(R.string.congestion_btn_change),
                                activity.getString(R.string.congestion_btn_cancel),
                                CongestionUpdateListener(activity, level, congestionPosition),
                                CongestionCancelListener(activity))
                    }
                }

                // 混雑レベル投票のログを送信
                activity.lifecycleHelper.logClick("vote", "cngstion", level.pos)
            }
       }
       return true
    }
}
