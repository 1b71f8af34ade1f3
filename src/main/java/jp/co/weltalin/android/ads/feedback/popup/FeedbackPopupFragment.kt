package jp.co.weltalin.android.ads.feedback.popup

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import jp.co.weltalin.android.apps.transit.R

import feedback.popup.ui.CancelClickListener
import feedback.popup.ui.PopupCallback
import feedback.popup.ui.ReplyClickListener
import feedback.popup.ui.SendClickListener
import feedback.popup.ui.SkipClickListener

/**
 * FeedbackPopupFragment
 *
 * This class extends DialogFragment and will display the feedback popup fragment according to the specification.
 *
 * DialogFragment　を継承し、広告のフィードバックポップアップを表示するクラス
 *
 * @constructor
 * @param isBlack  Flag for using dark mode of the UI resource.
 *                 UIリソースのダークモード反映を制御するためのフラグ
 * @param bottomAligned  Flag for stacking popup at the bottom part of the screen.
 *                       ポップアップが画面下部に表示されるかどうかを制御するフラグ
 * @param listener  [PopupCallback] instance for callback of each actions.
 *                  各処理のコールバックを受け取るための[PopupCallback]の実装クラス
 */
class FeedbackPopupFragment(
    val isBlack: Boolean = false,
    val bottomAligned: Boolean = false,
    val listener: PopupCallback? = null,
) : DialogFragment() {

    /**
     * Create and return block and alert dialog component.
     *
     * ブロックとアラートのダイアログ対象プロパティを作成して返す。
     */
    @Suppress("LongMethod")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Close the popup when a saved state is restored.
        // 画面の状態が保存された場合ポップアップを閉じる。
        if (savedInstanceState != null) dismiss()
        // With no attached activity, the dialog cannot be built, and an IllegalStateException is
        // thrown instead.
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            // The view for block popup.
            // ブロックポップアップのViewを用意する。
            val popupContainer = View.inflate(
                context,
                ResIdProvider.getLayoutId(ResIdProvider.PopupLayout.BLOCK, isBlack),
                null
            ).also { view ->
                builder.setView(view)
            }
            // The component for controlling the popup block.
            // ポップアップブロックを制御するプロパティをそれぞれ定義する。
            val overlay = popupContainer.findViewById<View>(
                ResIdProvider.getBlockPartId(ResIdProvider.PopupBlockPart.OVERLAY, isBlack)
            )
            // The LOADING frame is kept as `container` because the ProgressBar is added to it
            // below and it is handed to the send and reply listeners.
            val container = popupContainer.findViewById<FrameLayout>(
                ResIdProvider.getBlockPartId(ResIdProvider.PopupBlockPart.LOADING, isBlack)
            )

            val hiddenView = popupContainer.findViewById<TextView>(
                ResIdProvider.getBlockPartId(ResIdProvider.PopupBlockPart.HIDDEN_VIEW, isBlack)
            )
            val opinionView = popupContainer.findViewById<LinearLayout>(
                ResIdProvider.getBlockPartId(ResIdProvider.PopupBlockPart.OPINION_VIEW, isBlack)
            )
            val settingText = popupContainer.findViewById<TextView>(
                ResIdProvider.getBlockPartId(ResIdProvider.PopupBlockPart.SETTING_TEXT, isBlack)
            )
            val cancelView = popupContainer.findViewById<TextView>(
                ResIdProvider.getBlockPartId(ResIdProvider.PopupBlockPart.CANCEL, isBlack)
            )
            // Loading view.
            // ローディング用のProgressBar
            val progressBar = ProgressBar(context)
            // The gray tint is applied in both the dark and light themes.
            progressBar.indeterminateTintList = ColorStateList.valueOf(Color.GRAY)
            container.addView(progressBar)
            // Set listener for actions for each components.
            // 各Viewのクリックアクションを定義する。
            hiddenView.setOnClickListener(
                SendClickListener(
                    hiddenView,
                    opinionView,
                    settingText,
                    cancelView,
                    this,
                    overlay,
                    container
                )
            )

            // Only the send and reply listeners get the overlay and loading container. The skip
            // and cancel listeners below receive just the four views and this fragment.
            opinionView.setOnClickListener(
                ReplyClickListener(
                    hiddenView,
                    opinionView,
                    settingText,
                    cancelView,
                    this,
                    overlay,
                    container
                )
            )

            settingText.setOnClickListener(
                SkipClickListener(
                    hiddenView,
                    opinionView,
                    settingText,
                    cancelView,
                    this
                )
            )

            cancelView.setOnClickListener(
                CancelClickListener(
                    hiddenView,
                    opinionView,
                    settingText,
                    cancelView,
                    this
                )
            )
            // Build dialog for block popup.
            // ブロックポップアップの対象ダイアログを作成する。
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Set layout style of this Dialog.
     *
     * バックグランドの透明度などの設定をする。
     */
    override fun onStart() {
        super.onStart()
        // Without bottomAligned, the window keeps the gravity the platform gives dialogs.
        if (bottomAligned) {
            dialog?.window?.setGravity(Gravity.BOTTOM)
        }
        // Clearing the window background leaves only the inflated layout's own background visible.
        dialog?.window?.setBackgroundDrawable(null)
        // The width must be set after super.onStart(), once the dialog window exists.
        adjustDialogWidth()
    }

    /**
     * Adjust the width of this dialog.
     *
     * ポップアップの幅を広告のポップアップデザインに合わせる。
     */
    fun adjustDialogWidth() {
        // Width is the display width minus both horizontal margins, capped at the maximum width.
        // For example, 1080px minus 2 × 48px gives 984px, which a 900px maximum caps at 900px.
        // toInt() truncates any fraction.
        val displayWidth = resources.displayMetrics.widthPixels
        val maxWidth =
            displayWidth - (resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_horizontal_margin) * 2)
        val savedMaxWidth = resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_maximum_width)
        val dialogWidth = if (maxWidth < savedMaxWidth) maxWidth else savedMaxWidth
        dialog?.window?.setLayout(dialogWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Call onCancel function of PopupCallback interface when the popup is dismissed.
     *
     * PopupCallback　インターフェースのonCancelを実行する。
     * @param dialog The dialog that was cancelled.
     *               キャンセルが呼び出された場合のダイアログ
     */
    override fun onCancel(dialog: DialogInterface) {
        // This runs only when the dialog is cancelled, for example by the back key or an outside
        // touch, not when dismiss() is called.
        listener?.onCancel()
    }

    /**
     * Call adjustDialogWidth function to re-adjust the display when the device is turned.
     *
     * デバイスの状態が変わった時には再表示のためにadjustDialogWidth関数を呼ぶ。
     * @param newConfig The new device configuration.
     *                  変更されたコンフィグレーション
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation changes widthPixels, so the width is recomputed against the new display.
        adjustDialogWidth()
    }
}
