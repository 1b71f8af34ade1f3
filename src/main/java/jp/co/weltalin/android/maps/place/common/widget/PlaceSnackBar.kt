/*
 * Shows a full-width popup near the bottom of the activity's content view, with an optional icon,
 * a message and an optional action button, and hides it after durationMillis. Callers set the
 * properties on the instance held by a Builder from Factory.create and then call show(). Each
 * show() rebuilds the content from the current property values. A lifecycle observer registered at
 * construction dismisses the popup and cancels pending jobs on pause, and shows the popup again on
 * resume if one was created. dismissAll unregisters that observer, so nothing comes back
 * afterwards.
 */
package jp.co.weltalin.android.maps.place.common.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import util.DimensionUtils
import jp.co.weltalin.android.apps.transit.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import s6.AdRootClickHandler
import ta.SnackBarPlaceBinding
import v9.ActivityUtil

/**
 * スナックバー。<br/>
 * 制約： ライフサイクルオーナーを渡し、その<code>onPause</code>でスナックバーを破棄します。
 *
 * @param context
 * @param lifecycle ライフサイクルオーナーのライフサイクル
 * @param durationMillis スナックバー表示してからユーザーがアクションしなかった場合に非表示にする期間
 *
 */
class PlaceSnackBar internal constructor(
    private val context: android.content.Context,
    private val lifecycle: Lifecycle,
    private val durationMillis: Long
) {

    /**
     * スナックバーメッセージ
     */
    var message: CharSequence = ""

    /**
     * スナックバーアイコン
     */
    @DrawableRes
    var iconRes: Int? = null

    /**
     * アクションボタンの表示テキスト
     */
    var actionText: CharSequence? = null

    /**
     * 表示期間の経過後にスナックバーを破棄するときのアクション
     */
    val dismissAction: () -> Unit = {}

    /**
     * アクションボタン押下時のリスナー
     */
    var actionListener: ((PlaceSnackBar) -> Unit)? = null

    /**
     * 画面最下部からのオフセット (dp)
     */
    val offsetDp: Int = OFFSET_DP_16

    /**
     * Kept after a pause dismisses it, which is how onResume knows to show it again. It is null
     * until the first successful show, so a resume before then does nothing.
     */
    private var popupWindow: PopupWindow? = null

    // コルーチンジョブ
    private var showJob: Job? = null
    /**
     * showJob is a pending retry and hideJob is the auto-dismiss timer. show() cancels both first,
     * so at most one of each is pending.
     */
    private var hideJob: Job? = null

    // ライフサイクルオーナー監視
    private val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        /**
         * onPause になった時点ですべてのスナックバーを破棄する。
         */
        override fun onPause(owner: LifecycleOwner) {
            showJob?.cancel()
            hideJob?.cancel()
            popupWindow?.dismiss()
        }

        /**
         * onResume になったが、前回のスナックバーが表示されていない場合はスナックバーの表示をする。
         */
        override fun onResume(owner: LifecycleOwner) {
            popupWindow?.let {
                // Rebuilds the popup and restarts the hide timer with the full duration, not the
                // time that was left before the pause.
                if (!it.isShowing) {
                    show()
                }
            }
        }
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * ライフサイクルの監視を解除し、スナックバーを破棄します。
     */
    fun dismissAll() {
        lifecycle.removeObserver(lifecycleObserver)
        showJob?.cancel()
        hideJob?.cancel()
        popupWindow?.dismiss()
    }

    fun show() {
        showJob?.cancel()
        hideJob?.cancel()

        // Without a resolvable activity or content view, show() returns silently and schedules no
        // retry.
        val contentView = ActivityUtil.findActivity(context)?.findViewById<View>(android.R.id.content) ?: return

        if (contentView.windowToken == null) {
            // contentView の WindowToken が作成されるまで 1 秒待ち、その後、再度表示を試みる。
            showJob = lifecycle.coroutineScope.launchWhenResumed {
                delay(1_000L)
                show()
            }
            return
        }

        val dataBinding = SnackBarPlaceBinding.inflate(
            LayoutInflater.from(context), null, false
        )

        // アイコン
        dataBinding.ivIcon.visibility = if (iconRes != null) View.VISIBLE else View.GONE
        iconRes?.let {
            dataBinding.ivIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    it
                )
            )
        }

        // メッセージ
        dataBinding.tvMessage.text = message

        // アクションボタン
        dataBinding.btnAction.visibility =
            if (actionText != null && actionListener != null) View.VISIBLE else View.GONE
        // The button is shown only when both text and listener are set, so text alone leaves it
        // hidden.
        actionText?.let { dataBinding.btnAction.text = it }
        actionListener?.let { dataBinding.btnAction.setOnClickListener(AdRootClickHandler(4, it, this)) }

        // ポップアップ表示
        this.popupWindow?.dismiss()
        // Dismissing the previous popup first keeps at most one popup on screen per instance. The
        // 16 dp offset is converted to pixels and measured up from the bottom edge.
        val popupWindow = PopupWindow(
            dataBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            animationStyle = R.style.PlaceSnackBar
        }
        popupWindow.showAtLocation(
            contentView,
            Gravity.BOTTOM,
            0,
            DimensionUtils.dpToPx(offsetDp, context)
        )

        // スナックバーを閉じる処理の準備
        hideJob = lifecycle.coroutineScope.launchWhenResumed {
            // After the duration, dismissAction runs and then dismissAll, which removes the
            // observer so a later resume does not bring the popup back.
            delay(durationMillis)
            dismissAction()
            dismissAll()
        }

        this.popupWindow = popupWindow
    }

    /**
     * ビルダー
     *
     * @param context
     * @param lifecycle ライフサイクルオーナーのライフサイクル
     * @param durationMillis スナックバー表示してからユーザーがアクションしなかった場合に非表示にする期間
     */
    class Builder internal constructor(
        val context: android.content.Context,
        lifecycle: Lifecycle,
        durationMillis: Long
    ) {
        /**
         * Created together with the Builder, so the lifecycle observer is already registered
         * before show() is ever called.
         */
        val snackBar = PlaceSnackBar(context, lifecycle, durationMillis)
    }

    companion object Factory {
        private const val OFFSET_DP_16 = 16

        /**
         * <code>lifecycle</code> の <code>onPause</code> でスナックバーを破棄するビルダーを作成する。
         * 表示期間は 3000 ミリ秒。
         *
         * @param context
         * @param lifecycle ライフサイクルオーナーのライフサイクル
         * @return ビルダー
         */
        fun create(
            context: android.content.Context,
            lifecycle: Lifecycle
        ): Builder {
            // Fixes the display duration at 3000 milliseconds.
            return Builder(context, lifecycle, 3_000)
        }
    }
}
