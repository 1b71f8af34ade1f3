/*
 * Builds a small corner badge for an ad: the ad's mark text, an info icon and, for feedback ads, a
 * close mark. The badge also decides what a tap on it does. The data constructor or setup first
 * stores the ad data, theme, corner and callbacks in fields, and then setupLayout rebuilds a
 * wrapper FrameLayout holding a horizontal LinearLayout from those fields. The feedback type picks
 * the container's click action: start a popup activity, hand a banner view to a launcher, or send
 * the opt-out link as a message. The popup's listener is passed through StateCache under an id,
 * and the view stays disabled until that listener reports the popup hidden.
 */
package jp.co.weltalin.android.ads

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.core.content.ContextCompat

import ad.inline.player.HeaderRunnable
import ads.feedback.AdView
import ads.feedback.FeedbackCallback
import ads.feedback.FeedbackCallback2
import ads.feedback.MessageCallback

import ads.model.NativeAdData

import feedback.popup.ui.FeedbackApiListener
import feedback.popup.ui.StateCache

import jp.co.weltalin.android.ads.data.FeedbackData
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity
import jp.co.weltalin.android.apps.transit.R

class YJIIconOverlayView : FrameLayout {

    private var position: YJIIconOverlayPosition = YJIIconOverlayPosition.TOP_RIGHT
    private var pressedColor: Int = Color.parseColor("#401987E5")
    private var isDarkTheme: Boolean = false
    /**
     * Both data paths set this before setupLayout reads it; the attrs constructor never does, so
     * building the layout on that path alone would throw on first read.
     */
    private lateinit var iIconText: String

    /**
     * Each spacer is created once and reused on every rebuild; setupLayout first detaches them
     * from the old container, since a view that still has a parent cannot be added again.
     */
    private val spaceLeftToText by lazy {
        Space(context).apply {
            // The height is 0, so the spacer only adds a horizontal gap of the dimen's width to
            // the row.
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.yjadsdk_iicon_overlay_space_left_to_text).toInt(),
                0
            )
        }
    }
    private val spaceTextToIIcon by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.yjadsdk_iicon_overlay_space_text_to_iicon).toInt(),
                0
            )
        }
    }
    private val spaceIIconToClose by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.yjadsdk_iicon_overlay_space_iicon_to_close).toInt(),
                0
            )
        }
    }
    private val spaceRight by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.yjadsdk_iicon_overlay_space_right).toInt(),
                0
            )
        }
    }

    private var feedbackData: FeedbackData? = null
    private var linkUrl: String? = null
    private var isLogin: Boolean? = null
    private var listener: MessageCallback? = null
    private var popupListener: FeedbackCallback2? = null
    private var inbannerLauncher: FeedbackCallback? = null

    /**
     * Also the fallback action: setupLayout uses it whenever no popup or inbanner handler applies,
     * and the link may be null.
     */
    private val closeClickListener = View.OnClickListener {
        listener?.onMessage(linkUrl)
    }

    /**
     * Does nothing when feedbackData is null; an empty enquete falls back to the same message the
     * close action sends.
     */
    private val popupClickListener = View.OnClickListener {
        feedbackData?.let { feedback ->
            if (feedback.enquete.isEmpty()) {
                listener?.onMessage(linkUrl)
            } else {
                // This blocks repeated taps while the popup is open. Only onHidden turns the view
                // back on.
                this@YJIIconOverlayView.isEnabled = false
                container.isEnabled = false

                // This same string keys the cache entry below and is the entry onHidden removes.
                val id = feedback.hashCode().toString()
                val apiListener = object : FeedbackApiListener {
                    override fun onHidden(res: String?) {
                        this@YJIIconOverlayView.isEnabled = true
                        container.isEnabled = true
                        popupListener?.onSuccess(res)
                        if (!id.isNullOrEmpty()) {
                            StateCache.stateCache.remove(id)
                        }
                    }

                    // Opting out only reports to popupListener; the view stays disabled and the
                    // cache entry stays until onHidden runs.
                    override fun onOptOut(callbackUrl: String?) {
                        popupListener?.onFailure(callbackUrl)
                    }
                }
                // The listener cannot travel in Intent extras, so it is kept in the shared cache
                // under the id. onHidden removes it.
                StateCache.stateCache[id] = apiListener;

                val intent = Intent(context, YJFeedbackPopupActivity::class.java).apply {
                    putExtra("FEEDBACK_DATA", feedback)
                    putExtra("IS_LOGIN", isLogin)
                    putExtra("IS_DARK_THEME", isDarkTheme)
                }
                context.startActivity(intent)
            }
        }
    }

    private val inbannerClickListener = View.OnClickListener {
        feedbackData?.let { feedback ->
            if (feedback.enquete.isEmpty()) {
                listener?.onMessage(linkUrl)
            } else {
                // A null isLogin counts as false, and the launcher gets a new AdView that is given
                // the launcher itself as its callback.
                inbannerLauncher?.onBound(AdView(context, feedback, isLogin ?: false, inbannerLauncher))
            }
        }
    }

    private lateinit var container: LinearLayout
    private lateinit var containerWrapper: FrameLayout

    /**
     * Builds no children: the view stays empty until setup is called.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_STYLE,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Sets the same fields as setup, but skips clearing because a new view has nothing to remove
     * yet.
     */
    @Suppress("ConvertSecondaryConstructorToPrimary")
    constructor(
        context: Context,
        nativeAdData: NativeAdData,
        isLogin: Boolean,
        isDarkTheme: Boolean?,
        position: YJIIconOverlayPosition,
        listener: MessageCallback,
        popupListener: FeedbackCallback2? = null,
        inbannerLauncher: FeedbackCallback?
    ) : super(context) {
        this.feedbackData = nativeAdData.feedbackData
        this.linkUrl = nativeAdData.imarkOptoutUrl
        this.isLogin = isLogin
        // A null theme means the light resources.
        this.isDarkTheme = isDarkTheme ?: false
        this.position = position
        this.listener = listener
        this.popupListener = popupListener
        this.inbannerLauncher = inbannerLauncher
        this.pressedColor = Color.parseColor("#401987E5")
        this.iIconText = nativeAdData.imarkText ?: ""
        setupLayout()
    }

    // Replaces the shown ad data and rebuilds the overlay from scratch
    fun setup(
        nativeAdData: NativeAdData,
        isLogin: Boolean,
        isDarkTheme: Boolean?,
        position: YJIIconOverlayPosition,
        listener: MessageCallback,
        popupListener: FeedbackCallback2?,
        inbannerLauncher: FeedbackCallback?
    ) {
        this.feedbackData = nativeAdData.feedbackData
        this.linkUrl = nativeAdData.imarkOptoutUrl
        this.isLogin = isLogin
        this.isDarkTheme = isDarkTheme ?: false
        this.position = position
        this.listener = listener
        this.popupListener = popupListener
        this.inbannerLauncher = inbannerLauncher
        this.pressedColor = Color.parseColor("#401987E5")
        this.iIconText = nativeAdData.imarkText ?: ""
        // Clears this outer view's foreground only; the container's pressed foreground is
        // recreated in setupLayout.
        foreground = null
        removeAllViews()
        setupLayout()
    }

    private fun setupLayout() {
        // These checks cover the first build, where container and wrapper do not yet exist and
        // reading them would throw.
        if (::container.isInitialized) {
            container.removeAllViews()
        }
        if (::containerWrapper.isInitialized) {
            containerWrapper.removeAllViews()
        }
        removeAllViews()

        // Each when on position is used as a value with no else, so it must name every position
        // constant; adding one breaks the build until all three cases here handle it.
        containerWrapper = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                when (position) {
                    YJIIconOverlayPosition.TOP_RIGHT -> Gravity.TOP or Gravity.END
                    YJIIconOverlayPosition.TOP_LEFT -> Gravity.TOP or Gravity.START
                    YJIIconOverlayPosition.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
                }
            )
            isClickable = true
            isFocusable = true
            // The padding grows the wrapper toward the ad's interior (bottom for top corners, top
            // for the bottom corner), so the wrapper is taller than the container; that extra
            // strip later becomes touch area.
            val touchExpansion = resources.getDimension(R.dimen.yjadsdk_iicon_overlay_touch_area_expansion).toInt()
            when (position) {
                YJIIconOverlayPosition.TOP_RIGHT, YJIIconOverlayPosition.TOP_LEFT -> {
                    setPadding(0, 0, 0, touchExpansion)
                }

                YJIIconOverlayPosition.BOTTOM_RIGHT -> {
                    setPadding(0, touchExpansion, 0, 0)
                }
            }
        }

        container = LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                resources.getDimension(R.dimen.yjadsdk_iicon_overlay_height).toInt(),
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            val cornerRadius = resources.getDimension(R.dimen.yjadsdk_iicon_overlay_corner_radius)
            background = GradientDrawable().apply {
                cornerRadii = when (position) {
                    YJIIconOverlayPosition.TOP_RIGHT -> {
                        // GradientDrawable reads radii as x,y pairs for top-left, top-right,
                        // bottom-right, bottom-left, so TOP_RIGHT rounds only bottom-left,
                        // TOP_LEFT only bottom-right, and BOTTOM_RIGHT only top-left.
                        floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
                    }

                    YJIIconOverlayPosition.TOP_LEFT -> {
                        floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, 0f, 0f)
                    }

                    YJIIconOverlayPosition.BOTTOM_RIGHT -> {
                        floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, 0f, 0f)
                    }
                }
                // resBackgroundColor is a resource id and must be resolved here, whereas
                // resTextColor is already a color value.
                setColor(ContextCompat.getColor(context, resBackgroundColor))
            }

            val pressedDrawable = ColorDrawable(pressedColor)
            // Only the pressed state has a drawable, so the tint is drawn only while the container
            // is held down.
            foreground = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            }
        }

        // left space
        container.addView(spaceLeftToText)

        // text
        TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            text = iIconText
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.yjadsdk_iicon_overlay_text_font_size)
            )
            setTextColor(resTextColor)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                androidx.media.a_2.c(this)
            }
            container.addView(this)
        }
        container.addView(spaceTextToIIcon)

        // iicon
        ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            setImageResource(resIIcon)
            container.addView(this)
        }

        // close icon or inbanner
        val (showButton, listener) = when {
            this.feedbackData?.type == "popup" && this.popupListener != null ->
                true to popupClickListener
            this.feedbackData?.type == "inbanner" && this.inbannerLauncher != null ->
                true to inbannerClickListener
            else -> false to closeClickListener
        }
        if (showButton) {
            // The spacer is added only with the close mark, so without it spaceRight follows the
            // info icon directly.
            container.addView(spaceIIconToClose)
            ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
                setImageResource(resCloseIcon)
                container.addView(this)
            }
        }

        // right space
        container.addView(spaceRight)

        // add view container to FrameLayout
        containerWrapper.addView(container)
        addView(containerWrapper)

        // click and touch listener
        container.setOnClickListener(listener)
        // This is posted so the wrapper's width and height are read after layout; read right away,
        // they could still be 0.
        containerWrapper.post(HeaderRunnable(this, 1))
    }

    /**
     * These getters read isDarkTheme at each call, so they follow the most recent setup.
     */
    private val resBackgroundColor: Int
        get() = when (isDarkTheme) {
            true -> R.color.yjadsdk_iicon_overlay_background_color_dark
            false -> R.color.yjadsdk_iicon_overlay_background_color_light
        }

    private val resCloseIcon: Int
        get() = when (isDarkTheme) {
            true -> R.drawable.yjadsdk_iicon_overlay_close_dark
            false -> R.drawable.yjadsdk_iicon_overlay_close_light
        }

    private val resIIcon: Int
        get() = when (isDarkTheme) {
            true -> R.drawable.yjadsdk_iicon_dark
            false -> R.drawable.yjadsdk_iicon_light
        }

    private val resTextColor: Int
        get() = when (isDarkTheme) {
            true -> Color.WHITE
            false -> Color.BLACK
        }

    internal companion object {
        const val DEFAULT_STYLE = 0

        /** The close mark's tap, relayed by the feedback's click listener: the link goes to the message listener. */
        fun onNaviClick(view: YJIIconOverlayView) = view.closeClickListener.onClick(view)

        /** Run by HeaderRunnable kind 1: the wrapper's own bounds become the container's touch area. */
        fun applyTouchDelegate(view: YJIIconOverlayView) {
            // The rect is in the wrapper's own coordinates from 0,0, so it covers the whole
            // wrapper including its padding. A touch anywhere inside is passed to the container
            // and fires its click listener.
            val rect = Rect()
            rect.set(0, 0, view.containerWrapper.width, view.containerWrapper.height)
            view.containerWrapper.touchDelegate = TouchDelegate(rect, view.container)
        }
    }
}
