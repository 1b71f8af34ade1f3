/*
 * Shows an ad's i-icon label, icon and, for some feedback types, a close icon in one horizontal
 * row that reacts to taps. The instance method setup or the static bind stores the ad's text,
 * link, login state, theme and listeners, then calls buildLayout to rebuild the row. buildLayout
 * chooses the click listener from the feedback type and which listeners are present. handleClick
 * registers a FeedbackCallback in StateCache under a key and opens the feedback popup activity;
 * the callback's onHidden later removes that entry. sendFeedback hands the ad data to the
 * in-banner handler, and color or theme changes repaint through updateIconColors.
 */
package jp.co.weltalin.android.ads

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.TouchDelegate
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.ColorInt
import ad.inline.player.ToggleClickListener
import ads.feedback.AdView
import ads.feedback.FeedbackCallback2
import ads.feedback.FeedbackCallback as InBannerFeedbackHandler
import ads.feedback.LayoutChangeListener
import feedback.LocationJobRunner
import ads.feedback.MessageCallback
import ads.model.NativeAdData
import ads.feedback.SwitchClickListener
import ad.sdk.core.AdLogger
import feedback.popup.ui.FeedbackApiListener
import feedback.popup.ui.StateCache
import jp.co.weltalin.android.ads.data.FeedbackData
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity
import jp.co.weltalin.android.apps.transit.R

class YJIIconInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * lateinit: buildLayout reads this text, so setup or bind must run before any buildLayout
     * call, or the read throws UninitializedPropertyAccessException.
     */
    private lateinit var iIconText: String
    private var targetUrl: String? = null
    private var feedbackData: FeedbackData? = null
    private var feedbackListener: FeedbackCallback2? = null
    private var eventBus: InBannerFeedbackHandler? = null
    private var adViewGroup: ViewGroup? = null
    /**
     * Nullable until setup or bind runs; sendFeedback treats null as false.
     */
    private var login: Boolean? = null
    private var darkTheme: Boolean = false
    private var actionListener: MessageCallback? = null

    /**
     * These views are recreated by every buildLayout and stay null until the first build;
     * updateIconColors skips any that are null.
     */
    private var container: LinearLayout? = null
    private var iIconTextView: TextView? = null
    private var iIconImageView: ImageView? = null
    private var iIconCloseImageView: ImageView? = null

    /**
     * Each lazy spacer is created once per view and reused by every rebuild, so it must be
     * detached from the old container before it is added to a new one.
     */
    private val spaceTextToIIcon: Space by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.yjadsdk_iicon_inline_space_text_to_iicon).toInt(),
                0
            )
        }
    }

    private val spaceIIconToClose: Space by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.yjadsdk_iicon_inline_space_iicon_to_close).toInt(),
                0
            )
        }
    }

    private val spaceRight: Space by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.yjadsdk_iicon_inline_space_right).toInt(),
                0
            )
        }
    }

    /**
     * Setting the colour repaints at once; null returns the text and icons to the theme's
     * defaults.
     */
    @ColorInt
    var color: Int? = null
        set(value) {
            field = value
            updateIconColors()
        }

    /**
     * Replaced by setup or bind, but the value only reaches the screen when buildLayout next
     * builds the foreground.
     */
    @ColorInt
    private var pressedColor: Int = Color.parseColor("#401987E5")

    private val resIIcon: Int
        get() = if (darkTheme) R.drawable.yjadsdk_iicon_dark else R.drawable.yjadsdk_iicon_light

    private val resCloseIcon: Int
        get() = if (darkTheme) R.drawable.yjadsdk_iicon_overlay_close_dark else R.drawable.yjadsdk_iicon_overlay_close_light

    private val resTextColor: Int
        get() = if (darkTheme) Color.WHITE else Color.BLACK


    /**
     * handleClick registers this callback in StateCache under id. onHidden re-enables the view
     * that handleClick disabled, passes the body on and removes the cache entry. onOptOut only
     * forwards the message to onFailure.
     */
    class FeedbackCallback(
        private val view: YJIIconInlineView,
        private val id: String
    ) : FeedbackApiListener {
        override fun onHidden(body: String?) {
            view.isEnabled = true
            view.feedbackListener?.onSuccess(body)
            if (id.isNotEmpty()) {
                StateCache.stateCache.remove(id)
            }
        }

        override fun onOptOut(message: String?) {
            view.feedbackListener?.onFailure(message)
        }
    }

    companion object {
        /**
         * Static counterpart of setup with a fixed pressed colour. It always clears
         * feedbackListener, so a "popup" feedback type never gets the popup listener here: for
         * example, type "popup" with bind gives the default listener and no close icon.
         */
        @JvmStatic
        fun bind(
            view: YJIIconInlineView,
            feedbackData: FeedbackData?,
            iIconText: String?,
            targetUrl: String?,
            isLogin: Boolean,
            isDarkTheme: Boolean?,
            actionListener: MessageCallback?,
            eventBusCallback: InBannerFeedbackHandler?
        ) {
            val color = Color.parseColor("#401987E5")
            view.feedbackData = feedbackData
            view.iIconText = iIconText ?: ""
            view.targetUrl = targetUrl
            view.login = isLogin
            // A null isDarkTheme falls back to the light theme, as setup does.
            view.darkTheme = isDarkTheme ?: false
            view.actionListener = actionListener
            view.feedbackListener = null
            view.eventBus = eventBusCallback
            view.pressedColor = color

            // Clearing the foreground and children first means nothing from an earlier build
            // remains while buildLayout rebuilds.
            view.foreground = null
            view.removeAllViews()

            view.buildLayout()
        }

        @JvmStatic
        fun handleClick(view: YJIIconInlineView) {
            val data = view.feedbackData ?: return
            when {
                data.enquete.isNotEmpty() -> {
                    view.isEnabled = false
                    val hashCache = data.hashCode().toString()
                    val cache = FeedbackCallback(view, hashCache)
                    StateCache.stateCache[hashCache] = cache
                    val intent = Intent(view.context, YJFeedbackPopupActivity::class.java)
                    intent.putExtra("FEEDBACK_DATA", data)
                    intent.putExtra("IS_LOGIN", view.login)
                    intent.putExtra("IS_DARK_THEME", view.darkTheme)
                    view.context.startActivity(intent)
                }

                else -> {
                    view.actionListener?.onMessage(view.targetUrl)
                }
            }
        }

        @JvmStatic
        fun sendFeedback(view: YJIIconInlineView) {
            val data = view.feedbackData ?: return
            view.eventBus?.onBound(
                AdView(
                    view.context,
                    data,
                    view.login ?: false,
                    view.eventBus
                )
            )
        }
    }

    /**
     * Sets the icon up for [nativeAdData], as YJIIconOverlayView.setup does: its text and opt-out
     * link, the login state and theme, the link listener, the popup and in-banner feedback
     * listeners and the pressed colour; then rebuilds the layout.
     */
    fun setup(
        nativeAdData: NativeAdData,
        isLogin: Boolean,
        isDarkTheme: Boolean?,
        listener: MessageCallback,
        popupListener: FeedbackCallback2?,
        inbannerLauncher: InBannerFeedbackHandler?,
        pressedColor: Int
    ) {
        feedbackData = nativeAdData.feedbackData
        iIconText = nativeAdData.imarkText ?: ""
        targetUrl = nativeAdData.imarkOptoutUrl
        login = isLogin
        darkTheme = isDarkTheme ?: false
        actionListener = listener
        // Unlike bind, setup keeps the popup listener, so the "popup" branch of buildLayout can be
        // taken.
        feedbackListener = popupListener
        eventBus = inbannerLauncher
        this.pressedColor = pressedColor
        foreground = null
        removeAllViews()
        buildLayout()
    }

    /**
     * Sets the touch delegate now and adds a layout-change listener; each call adds another
     * listener.
     */
    fun attachAdViewGroup(adViewGroup: ViewGroup) {
        this.adViewGroup = adViewGroup
        updateTouchDelegate()
        addOnLayoutChangeListener(LayoutChangeListener(this))
    }

    // Enlarges the vertical touch area of this view inside the ad's view group.
    fun updateTouchDelegate() {
        val adViewGroup = adViewGroup ?: return
        // getDimension returns pixels. For example, a 48 px tall drawing rect with an expansion of
        // 8 becomes top -8 and bottom 56, and only the vertical edges grow.
        val expansion = resources.getDimension(R.dimen.yjadsdk_iicon_inline_touch_area_expansion).toInt()
        val rect = Rect()
        getDrawingRect(rect)
        rect.top -= expansion
        rect.bottom += expansion
        try {
            // Converts the rect into the group's coordinates. This throws IllegalArgumentException
            // when this view is not a descendant of adViewGroup; the error is logged and no
            // delegate is set. The group holds one delegate, so this one replaces any earlier one.
            adViewGroup.offsetDescendantRectToMyCoords(this, rect)
            adViewGroup.touchDelegate = TouchDelegate(rect, this)
        } catch (e: IllegalArgumentException) {
            AdLogger.logError("Failed to expand YJIIconInlineView touchable area. Maybe you've passed the wrong ViewGroup.")
        }
    }

    fun buildLayout() {
        // Detaching the old container's children, the shared spacers included, prevents addView
        // from throwing because a spacer still has a parent.
        container?.removeAllViews()
        removeAllViews()

        container = LinearLayout(context).apply {
            // Fixed height from a dimension resource; the width follows the content.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimension(R.dimen.yjadsdk_iicon_inline_view_height).toInt()
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        iIconTextView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = iIconText
            // The size is given in pixels because getDimension has already scaled it, so it is not
            // scaled twice.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.yjadsdk_iicon_inline_text_font_size)
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                androidx.media.a_2.c(this)
            }
        }
        container!!.addView(iIconTextView)
        container!!.addView(spaceTextToIIcon)

        iIconImageView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        container!!.addView(iIconImageView)

        val clickListener: OnClickListener
        val hasToShowCloseIcon: Boolean
        // "popup" with a feedbackListener, or "inbanner" with an eventBus, gets its own listener
        // and a close icon. Any other case falls back to the default listener and no close icon;
        // for example, "inbanner" with a null eventBus uses the default.
        when {
            feedbackData?.type == "popup" && feedbackListener != null -> {
                clickListener = popupClickListener
                hasToShowCloseIcon = true
            }

            feedbackData?.type == "inbanner" && eventBus != null -> {
                clickListener = inbannerClickListener
                hasToShowCloseIcon = true
            }

            else -> {
                clickListener = defaultClickListener
                hasToShowCloseIcon = false
            }
        }

        if (hasToShowCloseIcon) {
            container!!.addView(spaceIIconToClose)
            iIconCloseImageView = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            container!!.addView(iIconCloseImageView)
        }

        // The right spacer always ends the row, after the close icon when one is shown.
        container!!.addView(spaceRight)

        addView(container!!)
        isClickable = true
        isFocusable = true
        setOnClickListener(clickListener)

        isClickable = true
        isFocusable = true
        // Only the pressed state draws pressedColor over the row; every other state draws no
        // overlay.
        foreground = StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_pressed),
                ColorDrawable(pressedColor)
            )
        }
        // Runs after the views exist, so the current colour or theme applies to the new views.
        updateIconColors()
    }

    /**
     * Built during construction with this view passed in; buildLayout decides which of the three
     * is installed.
     */
    private val defaultClickListener: OnClickListener = LocationJobRunner(this, 0)

    private val popupClickListener: OnClickListener = ToggleClickListener(this, 1)

    private val inbannerClickListener: OnClickListener = SwitchClickListener(this, 0)

    /**
     * Sets the drawables again on every call, so a theme change shows up too. With a colour,
     * SRC_IN tints the icons in that colour while keeping their shape's alpha; with null, the text
     * takes the theme colour and the icon tint is removed.
     */
    fun updateIconColors() {
        val currentColor = color
        if (currentColor != null) {
            iIconTextView?.setTextColor(currentColor)
            iIconImageView?.apply {
                setImageResource(resIIcon)
                setColorFilter(currentColor, PorterDuff.Mode.SRC_IN)
            }
            iIconCloseImageView?.apply {
                setImageResource(resCloseIcon)
                setColorFilter(currentColor, PorterDuff.Mode.SRC_IN)
            }
        } else {
            iIconTextView?.setTextColor(resTextColor)
            iIconImageView?.apply {
                setImageResource(resIIcon)
                clearColorFilter()
            }
            iIconCloseImageView?.apply {
                setImageResource(resCloseIcon)
                clearColorFilter()
            }
        }

    }
}
