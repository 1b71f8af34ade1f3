/*
 * Shows a speech-bubble tooltip in a PopupWindow that points at an anchor view from below or
 * above, with a tail image centred on the anchor. show() waits for the anchor to get a window
 * token and builds the bubble with createContentView. It flips the bubble to the other side when
 * it would run off the top or bottom of the screen, then shows it at the window origin while
 * invisible. UpdatePositionRunnable moves it to getPopupLocation's result just before drawing, and
 * ShowViewRunnable reveals it. The lifecycle observer registered in init tears everything down on
 * pause, and an optional coroutine dismisses the bubble after displayDurationMs.
 */
package jp.co.weltalin.android.maps.place.presentation.common.tooltip

import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import c4.debugLog
import jp.co.weltalin.android.apps.transit.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import ta.BaseTooltipBinding
import util.DimensionUtils

/**
 * position is only the preferred side; show() may build the bubble on the opposite side when it
 * does not fit.
 */
class PlaceTooltip(
    private val anchor: View,
    private val lifecycle: Lifecycle,

    text: SpannableString,
    private val position: Position = Position.BOTTOM_CENTER,
    @DrawableRes val iconResId: Int? = null,
) {
    private val text: CharSequence = text

    /**
     * Extra spacing passed to createContentView as Margins; all start at 0 and change only through
     * the companion setMargins.
     */
    private var marginLeft: Int = 0
    private var marginTop: Int = 0
    private var marginRight: Int = 0
    private var marginBottom: Int = 0

    /**
     * The popup built by show(); null before the first show and after onPause clears it.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * showJob holds the one-second retry that waits for a window token; dismissJob holds the
     * auto-dismiss timer.
     */
    private var showJob: Job? = null
    private var dismissJob: Job? = null

    /**
     * Invoked at most once, because onPause clears it and unregisters the observer.
     */
    var pauseCallback: (() -> Unit)? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // Cancels the pending retry and timer before dismissing, so neither can act on the popup
        // after the pause; the observer removes itself, so later lifecycle events no longer reach
        // this tooltip.
        override fun onPause(owner: LifecycleOwner) {
            pauseCallback?.invoke()
            pauseCallback = null
            lifecycle.removeObserver(this)
            showJob?.cancel()
            dismissJob?.cancel()
            popupWindow?.dismiss()
            showJob = null
            dismissJob = null
            popupWindow = null
        }

        override fun onResume(owner: LifecycleOwner) {
            // Re-shows only when a popup exists but is hidden and the retry job has finished; a
            // popup never built, still showing, or shown without a retry does not qualify.
            val popupWindow = popupWindow
            if (popupWindow?.isShowing == false && showJob?.isCompleted == true) {
                show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun setMargins(
            tooltip: PlaceTooltip,
            left: Int = 0,
            top: Int = 0,
            right: Int = 0,
        ) {
            // marginBottom is reset to 0 on every call, so only left, top and right can be set
            // here.
            tooltip.marginLeft = left
            tooltip.marginTop = top
            tooltip.marginRight = right
            tooltip.marginBottom = 0
        }
    }

    init {
        // Registered at construction, so pause handling applies even before show() is called.
        lifecycle.addObserver(lifecycleObserver)
    }

    enum class Position {
        BOTTOM_CENTER, TOP_CENTER
    }

    /**
     * Screen width converted from pixels to dp, e.g. 1080 px at density 2.625 gives 411; computed
     * once when the tooltip is created.
     */
    private val maxWidthDp: Int =
        (getScreenSize().first / anchor.context.resources.displayMetrics.density).toInt()

    /**
     * Pairs the bubble view with the side it was built for, which can differ from position after a
     * flip; UpdatePositionRunnable uses that side to place it.
     */
    data class ContentView(
        val view: View,
        val position: Position,
    )

    /**
     * The parameter order is left, top, bottom, right, and the positional calls in show() rely on
     * it.
     */
    data class Margins(
        val left: Int = 0,
        val top: Int = 0,
        val bottom: Int = 0,
        val right: Int = 0,
    )

    /**
     * Returns the usable screen width and height in pixels: on Android R and later the window
     * bounds minus system bar insets, before that the default display metrics, and 0 to 0 when no
     * WindowManager is available.
     */
    fun getScreenSize(): Pair<Int, Int> {
        val windowManager = ContextCompat.getSystemService(anchor.context, WindowManager::class.java)
        var metrics: Pair<Int, Int>? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            metrics = windowManager?.currentWindowMetrics?.let { windowMetrics ->
                val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                )
                val width =
                    windowMetrics.bounds.width() - insets.left - insets.right
                val height =
                    windowMetrics.bounds.height() - insets.top - insets.bottom
                width to height
            }
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            metrics = displayMetrics.widthPixels to displayMetrics.heightPixels
        }
        return metrics ?: 0 to 0
    }

    private val textResId: Int? = null

    private val clickAction: (() -> Unit)? = null

    private val layoutResId: Int? = null

    private val customView: View? = null

    private val showCloseIcon: Boolean = true

    private val outsideTouchable: Boolean = true

    var dismissCallback: (() -> Unit)? = null

    var autoDismiss: Boolean = true
    private val displayDurationMs: Long = 3_000

    /**
     * Builds the bubble view for one side. It adds the tail image, sets the spacing and the text
     * width limits, and places the tail horizontally so it points at the anchor's centre even when
     * a screen edge pushes the bubble in.
     */
    private fun createContentView(
        position: Position,
        margins: Margins,
    ): View {
        val inflater = LayoutInflater.from(anchor.context)
        val binding = BaseTooltipBinding.inflate(inflater, null, false)
        val popupView = binding.root

        val tail = ImageView(anchor.context).apply {
            val tail = when (position) {
                Position.BOTTOM_CENTER -> R.drawable.nv_place_tooltip_bottom_tail
                Position.TOP_CENTER -> R.drawable.nv_place_tooltip_top_tail
            }
            setBackgroundResource(tail)

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Measured here so its size is known for the margin and tail placement below, before
            // any layout pass.
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }

        binding.tailContainer.addView(tail)

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The bubble is offset from the tail side by the tail height less 2dp, so the two overlap
        // slightly; e.g. a 24px tail with a dpToPx(2) of 6 gives an 18px margin.
        val margin = when (position) {
            Position.BOTTOM_CENTER -> {
                Margins(top = tail.measuredHeight - DimensionUtils.dpToPx(2, anchor.context))
            }
            Position.TOP_CENTER -> {
                Margins(bottom = tail.measuredHeight - DimensionUtils.dpToPx(2, anchor.context))
            }
        }
        val bottom = margin.bottom + margins.bottom
        val top = margin.top + margins.top
        val right = margin.right + margins.right
        val left = margin.left + margins.left
        layoutParams.setMargins(left, top, right, bottom)
        binding.container.layoutParams = layoutParams

        val textView = binding.tooltipText
        textView.movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod makes link spans in the text tappable, and the transparent highlight
        // hides the tap highlight.
        textView.highlightColor = Color.TRANSPARENT

        textResId?.let {
            textView.setText(it)
        } ?: textView.setText(text)

        // An explicit iconResId wins; otherwise there is no icon when the close icon is off or the
        // bubble dismisses itself, a cross when there is no click action, and a chevron when there
        // is one.
        val chevronIconResId = iconResId ?: if (showCloseIcon.not() || autoDismiss) {
            null
        } else if (clickAction == null) {
            R.drawable.nv_place_ic_btn_cross_22_h
        } else {
            R.drawable.nv_place_ic_icon_chevronright_small
        }

        val chevronView = binding.closeIcon
        val chevron = chevronIconResId?.let {
            chevronView.setImageResource(it)
            chevronView.visibility = View.VISIBLE

            // The icon's share of the text row is its intrinsic width plus its start margin, or 0
            // when no icon is shown.
            val chevronIntrinsicWidth = chevronView.drawable.intrinsicWidth
            val chevronMargin = (chevronView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                MarginLayoutParamsCompat.getMarginStart(params)
            } ?: 0
            val chevronTotalWidth = chevronIntrinsicWidth + chevronMargin
            chevronView.setOnClickListener { popupWindow?.dismiss() }

            chevronTotalWidth
        } ?: 0

        if (chevronIconResId == null) {
            chevronView.visibility = View.GONE
        }

        // Horizontal space around the text: the container's padding plus its start and right
        // margins.
        val paddingMargin =
            binding.container.paddingStart + binding.container.paddingEnd + (
                (binding.container.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    MarginLayoutParamsCompat.getMarginStart(params)
                } ?: 0
                ) + ((binding.container.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)

        // Text width is capped by the screen width and by maxWidthDp converted back to pixels,
        // each less the padding and the icon width.
        val contentMaxWidth = getScreenSize().first - paddingMargin - chevron
        val defaultMaxWidth =
            DimensionUtils.dpToPx(maxWidthDp, anchor.context) - binding.container.paddingStart - binding.container.paddingEnd - chevron
        textView.maxWidth = minOf(contentMaxWidth, defaultMaxWidth)

        val root = popupView
        // getPopupLocation measures root, which gives measuredWidth and measuredHeight their
        // values for the steps below; the x it returns is the bubble's left edge when centred on
        // the anchor.
        val anchorLocation = getPopupLocation(root, position)
        val screenWidth = getScreenSize().first

        // On right overflow the bubble is taken to end at the screen edge, so the anchor centre
        // within it is rootWidth + anchorX + anchorWidth/2 − screenWidth; the tail is centred
        // there, but its right edge stays at least 12dp plus the right margin from the bubble's
        // right end.
        val xpos = if (screenWidth < anchorLocation.first + root.measuredWidth) {
            val maxX = root.measuredWidth - margins.right - tail.measuredWidth
            minOf(
                maxX - DimensionUtils.dpToPx(12, anchor.context),
                root.measuredWidth + IntArray(2).run {
                    anchor.getLocationOnScreen(this)
                    this[0]
                } + anchor.measuredWidth / 2 - screenWidth - tail.measuredWidth / 2
            )
        } else {
            // Otherwise the tail is centred at half the bubble width, moved left by any negative
            // left edge, but no closer than 16dp plus the left margin to the bubble's left end;
            // e.g. width 600 and left edge −100 give a centre of 200.
            maxOf(
                margins.left + DimensionUtils.dpToPx(16, anchor.context) + tail.measuredWidth / 2,
                (root.measuredWidth / 2) + minOf(0, anchorLocation.first)
            ) - tail.measuredWidth / 2
        }

        val ypos = when (position) {
            Position.BOTTOM_CENTER -> {
                // A bottom tooltip's tail sits at the top, offset by the given top margin.
                margins.top
            }

            Position.TOP_CENTER -> {
                // A bubble above the anchor has its tail at the bottom of root, lifted by the
                // bottom margin.
                root.measuredHeight - tail.measuredHeight - margins.bottom
            }
        }

        tail.x = xpos.toFloat()
        tail.y = ypos.toFloat()

        // テキスト幅から必要な行数に制限する
        val measureText = textView.paint.measureText(text.toString())
        // The line count is the single-line text width divided by maxWidth, rounded down, plus
        // one; e.g. 1500px of text at a 600px max width allows 3 lines.
        textView.maxLines = ((measureText / textView.maxWidth).toInt() + 1)
        return root
    }

    /**
     * Computes the popup's top-left screen position, centred horizontally on the anchor, with its
     * top just below the anchor for BOTTOM_CENTER or its bottom just above it for TOP_CENTER; e.g.
     * anchor x 100, width 200 and popup width 400 give x 0. Measuring the view here also sets its
     * measured size for callers.
     */
    fun getPopupLocation(
        view: View,
        position: Position,
    ): Pair<Int, Int> {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val popupWidth = view.measuredWidth
        val popupHeight = view.measuredHeight

        val anchorLocationArray = IntArray(2).apply {
            anchor.getLocationOnScreen(this)
        }
        val anchorX = anchorLocationArray[0]
        val anchorY = anchorLocationArray[1]
        val anchorWidth = anchor.width
        val anchorHeight = anchor.height

        return when (position) {
            Position.BOTTOM_CENTER -> {
                anchorX - (popupWidth - anchorWidth) / 2 to anchorY + anchorHeight
            }
            Position.TOP_CENTER -> {
                anchorX - (popupWidth - anchorWidth) / 2 to anchorY - popupHeight
            }
        }.let {
            val marginLeftAndRight = 0
            it.first + marginLeftAndRight to it.second
        }
    }

    /**
     * Retries one second later while the lifecycle is resumed, as long as the anchor has no
     * window; cancelling showJob first keeps at most one retry pending.
     */
    fun show() {
        showJob?.cancel()
        val windowToken = anchor.windowToken
        if (windowToken == null) {
            showJob = lifecycle.coroutineScope.launchWhenResumed {
                delay(1_000)
                show()
            }
            return
        }

        // A custom view or an inflated layout is used as is, with no tail and no overflow flip.
        val customView = customView ?: run {
            layoutResId?.let {
                LayoutInflater.from(anchor.context).inflate(it, null)
            }
        }
        val contentView = if (customView != null) {
            ContentView(
                customView,
                position
            )
        } else {
            val popupView = createContentView(
                position,
                Margins(marginLeft, marginTop, marginBottom, marginRight)
            )
            val anchorLocation = getPopupLocation(
                popupView,
                position
            )
            val screenHeight = getScreenSize().second
            // Top and bottom swap for the flipped side, so spacing meant for the edge facing the
            // anchor stays on that edge.
            val overflowMargins = Margins(marginLeft, marginBottom, marginTop, marginRight)
            when (position) {
                Position.BOTTOM_CENTER -> {
                    // Flips to above the anchor when the bubble's bottom would pass the screen
                    // height.
                    if (screenHeight < anchorLocation.second + popupView.measuredHeight) {
                        ContentView(
                            createContentView(
                                Position.TOP_CENTER,
                                overflowMargins
                            ),
                            Position.TOP_CENTER
                        )
                    } else {
                        ContentView(
                            popupView,
                            position
                        )
                    }
                }

                Position.TOP_CENTER -> {
                    // Flips to below the anchor when the bubble's top would be above the screen.
                    if (anchorLocation.second < 0) {
                        ContentView(
                            createContentView(
                                Position.BOTTOM_CENTER,
                                overflowMargins
                            ),
                            position = Position.BOTTOM_CENTER
                        )
                    } else {
                        ContentView(
                            popupView,
                            position
                        )
                    }
                }
            }
        }

        // popupWindow is assigned only after apply returns; the click listeners and the timer read
        // it later, when it is already set.
        popupWindow = PopupWindow(
            contentView.view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = outsideTouchable
            contentView.view.setOnClickListener {
                dismiss()
                clickAction?.invoke()
            }
            if (autoDismiss) {
                // The timer removes the observer before dismissing, so a later pause no longer
                // runs pauseCallback or the teardown for this tooltip.
                dismissJob = lifecycle.coroutineScope.launchWhenResumed {
                    delay(displayDurationMs)
                    lifecycle.removeObserver(lifecycleObserver)
                    popupWindow?.dismiss()
                }
            }
            setOnDismissListener { dismissCallback?.invoke() }

            debugLog("PlaceTooltip anchor.isLaidOut : ${anchor.isLaidOut}")
            if (anchor.isLaidOut) {
                showAtLocation(anchor, Gravity.TOP or Gravity.START, 0, 0)
            } else {
                anchor.post {
                    showAtLocation(anchor, Gravity.TOP or Gravity.START, 0, 0)
                }
            }

            // The popup is shown at the window origin but hidden, so it is not seen there before
            // UpdatePositionRunnable moves it and ShowViewRunnable reveals it.
            contentView.view.visibility = View.INVISIBLE

            // 描画直前に表示位置を更新する
            OneShotPreDrawListener.add(
                contentView.view,
                UpdatePositionRunnable(contentView.view, this@PlaceTooltip, contentView, this)
            )
        }
    }
}
