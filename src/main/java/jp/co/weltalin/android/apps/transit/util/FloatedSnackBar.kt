/*
 * Shows a message bar as a popup floating near the bottom of an Activity's content view and closes
 * it after a set time. Callers set the icon, message and action fields, then call show(), which
 * builds the popup from those fields at that moment. While the content view has no window yet,
 * show() retries itself each second the lifecycle is resumed. A lifecycle observer closes the
 * popup and cancels both pending jobs whenever the screen pauses. The show, dismiss and pause
 * paths all cancel the same two jobs and close the same popup.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.YjTransitPoiEndSnackBarPlaceBinding
import jp.co.weltalin.android.apps.transit.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FloatedSnackBar(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val durationMillis: Long,
) {
    /**
     * Unlike dismiss(), pausing leaves the observer registered, so a later show() works without
     * extra setup.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            showJob?.cancel()
            dismissJob?.cancel()
            popupWindow?.dismiss()
        }
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    @DrawableRes
    var iconResId: Int? = null
    var message: String = ""
    var actionLabel: String? = null
    var onActionClick: ((FloatedSnackBar) -> Unit)? = null

    private val onDismiss: () -> Unit = {}

    /**
     * The popup and both jobs belong to the most recent show() call; each new call cancels them
     * first.
     */
    private var popupWindow: PopupWindow? = null
    private var showJob: Job? = null
    private var dismissJob: Job? = null

    fun dismiss() {
        lifecycle.removeObserver(lifecycleObserver)
        showJob?.cancel()
        dismissJob?.cancel()
        popupWindow?.dismiss()
    }

    fun show() {
        // Calling show() again replaces any popup already on screen, and re-adds the observer that
        // dismiss() removed.
        showJob?.cancel()
        dismissJob?.cancel()
        popupWindow?.dismiss()
        lifecycle.addObserver(lifecycleObserver)

        // Only an Activity context can host the popup; any other context shows nothing.
        val activity = context as? Activity ?: return
        val content = activity.findViewById<View>(android.R.id.content) ?: return

        // ウィンドウがまだ表示されていない場合は、再開中に1秒待ってから表示し直す
        if (content.windowToken == null) {
            // The retried show() first cancels this job, then starts either a new retry or the
            // popup, so only one retry loop is active.
            showJob = lifecycle.coroutineScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    delay(1000L)
                    show()
                }
            }
            return
        }

        val inflater = LayoutInflater.from(context)
        val viewDataBinding = YjTransitPoiEndSnackBarPlaceBinding.inflate(inflater, null, false)

        viewDataBinding.doneIcon.isVisible = iconResId != null
        iconResId?.let { resId ->
            viewDataBinding.doneIcon.setImageDrawable(AppCompatResources.getDrawable(context, resId))
        }

        viewDataBinding.messageText.text = message

        // The button is shown only when both a label and a callback are set.
        viewDataBinding.actionButton.isVisible = actionLabel != null && onActionClick != null
        actionLabel?.let { label ->
            viewDataBinding.actionButton.text = label
        }
        onActionClick?.let { click ->
            viewDataBinding.actionButton.setOnClickListener { click(this) }
        }

        val rootView = viewDataBinding.root

        val popupWindow = PopupWindow(
            rootView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            animationStyle = R.style.yj_transit_poi_end_place_snack_bar
        }
        // The offset is 16 dp in pixels: at density 2.0 it is 32 px above the bottom.
        popupWindow.showAtLocation(
            content,
            Gravity.BOTTOM,
            0,
            (16 * context.resources.displayMetrics.density).toInt(),
        )

        // The countdown runs only while resumed; pausing cancels it and closes the popup anyway.
        dismissJob = lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(durationMillis)
                onDismiss()
                dismiss()
            }
        }

        // Stored after showing, so later show(), dismiss() or pause calls close this popup.
        this.popupWindow = popupWindow
    }
}
