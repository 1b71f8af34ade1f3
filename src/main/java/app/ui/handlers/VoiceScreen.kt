/*
 * Builds a voice input overlay from a layout and adds it to the window manager in show(); hide()
 * removes it again. The constructor inflates the views and wires their click handlers. It also
 * builds a fixed pool of suggestion rows (retryCount + jingleLoops) and karaoke rows (maxRepeat);
 * showContent() attaches and fills these rows later. When setWelleTix gives a non-null session,
 * karaoke rows replace the suggestion rows, and each onResult rebuilds their hint lines and
 * re-marks the matched keywords. The listener fields start as no-op objects, so callers only set
 * the ones they need.
 */
package app.ui.handlers

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.ad.size.TintUtils
import app.dialogs.ActionClickListener
import app.transit.backnav.BackCallbackHandler
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.voice.ui.VoiceConfig
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView
import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout
import welletix.KaraokeDisplayLine
import welletix.WelleTix
import welletix.WelleTixSelector
import transit.ui.collectionSizeOrDefault
import voice.ui.view.ErrorVibrationAnimator
import voice.ui.view.WelleTixView
import voice.ui.view.SettingsView
import java.util.Random
import kotlin.math.min

class VoiceScreen(
    val activity: FragmentActivity,
    val config: VoiceConfig,
) {

    /**
     * Inflated against the decor view for layout params but not attached to it; a non-null parent
     * means the window manager holds it, which show(), isVisible() and RevealAction all test.
     */
    val root: ViewGroup
    val revealLayout: RevealAnimationLayout
    val resultText: TextView
    val beatingView: BeatingView
    /**
     * Nullable and only reached through safe calls, so the code tolerates a layout without these
     * scroll views.
     */
    val suggestionScroll: HorizontalScrollView?
    val karaokeScroll: ScrollView?
    val suggestionContainer: LinearLayout
    val karaokeContainer: LinearLayout
    val startButton: View
    val startButtonIcon: ImageView
    val keyboardButton: ImageView
    val helpButton: ImageView
    val settingsButton: ImageView
    val messageText: TextView
    val closeButton: ImageView

    /**
     * Start offset for translationY in fadeIn, read from a dimension resource; the same resource
     * in pixels becomes the last suggestion row's bottom margin.
     */
    val animationDistance: Float
    val windowManager: WindowManager
    internal val cancelHelper: ErrorVibrationAnimator
    /**
     * Registered in show() right after the root is attached, and unregistered in hide() before it
     * is removed.
     */
    internal val backHandler: BackCallbackHandler

    /**
     * Row pool built once in init; showContent fills only the first min(retryCount,
     * suggestionTexts.size) + min(jingleLoops, buzzTexts.size) rows.
     */
    val suggestionViews = ArrayList<SuggestionItem>()
    val karaokeViews = ArrayList<KaraokeViewHolder>()
    /**
     * Source texts for the rows; showContent draws from copies, so these lists are not used up by
     * a draw.
     */
    val suggestionTexts = ArrayList<String>()
    val buzzTexts = ArrayList<String>()
    val random = Random()

    /**
     * When non-null, showContent shows karaoke rows instead of suggestions; setWelleTix sets it
     * together with karaokeResult.
     */
    var karaokeSession: WelleTix? = null
    var karaokeResult: WelleTixSelector? = null
    /**
     * -1 until show() saves the activity's requested orientation; hide() writes it back.
     */
    var originalOrientation = -1
    /**
     * Set when a popup is added; dismissPopup removes it and resets this to null.
     */
    internal var popupView: SettingsView? = null

    var screenListener: ScreenListener = NO_OP_SCREEN_LISTENER
    var visibilityListener: VisibilityListener = NO_OP_VISIBILITY_LISTENER
    var closeListener: CloseListener = NO_OP_CLOSE_LISTENER

    /** Restarts the beat; postReveal posts it and a cancel takes it back. */
    val revealTask = Runnable { beatingView.startBeating() }

    init {
        val contentRoot = activity.window.decorView as ViewGroup
        val inflater = activity.layoutInflater
        root = inflater.inflate(R.layout.voice_ui_view_screen, contentRoot, false) as ViewGroup
        revealLayout = root.findViewById(R.id.voice_ui_root)
        resultText = root.findViewById(R.id.voice_ui_result_text)
        beatingView = root.findViewById(R.id.voice_ui_beating_view)
        suggestionScroll = root.findViewById(R.id.voice_ui_suggestion_scroll)
        karaokeScroll = root.findViewById(R.id.voice_ui_karaoke_scroll)
        suggestionContainer = root.findViewById(R.id.voice_ui_suggestion_container)
        karaokeContainer = root.findViewById(R.id.voice_ui_karaoke_container)
        startButton = root.findViewById(R.id.voice_ui_start_button)
        startButtonIcon = root.findViewById(R.id.voice_ui_start_button_icon)
        keyboardButton = root.findViewById(R.id.voice_ui_keyboard_button)
        helpButton = root.findViewById(R.id.voice_ui_help_button)
        settingsButton = root.findViewById(R.id.voice_ui_settings_button)
        messageText = root.findViewById(R.id.voice_ui_message)
        closeButton = root.findViewById(R.id.voice_ui_close_button)
        closeButton.setOnClickListener(ConditionClickHandler(this, 0))
        beatingView.setOnClickListener(NavigationClickHandler(this, 0))
        startButton.setOnClickListener(ActionClickListener(this, 1))
        helpButton.setOnClickListener(ClickHandler(this, 0))
        settingsButton.setOnClickListener(IndicatorPreviousAction(this, 0))
        keyboardButton.setOnClickListener(BackClickAction(this))

        val suggestionInflater = activity.layoutInflater
        // One row per suggestion slot and buzz slot. Rows are inflated with the container as
        // parent only for layout params and stay detached until showContent adds them.
        for (i in 0 until config.retryCount + config.jingleLoops) {
            val view = suggestionInflater.inflate(R.layout.voice_ui_item_suggestion, suggestionContainer, false)
            val holder = SuggestionItem(view)
            view.setOnClickListener(CustomLinkCallback(0, this, holder))
            suggestionViews.add(holder)
        }

        val karaokeInflater = activity.layoutInflater
        // Exactly maxRepeat rows, so updateKaraoke can index karaokeViews up to maxRepeat - 1.
        for (i in 0 until config.maxRepeat) {
            val view = karaokeInflater.inflate(R.layout.voice_ui_item_karaoke, karaokeContainer, false)
            karaokeViews.add(KaraokeViewHolder(view))
        }

        animationDistance = activity.resources.getDimension(R.dimen.voice_ui_animation_distance)
        windowManager = activity.windowManager
        cancelHelper = ErrorVibrationAnimator(activity)
        // A view only gets key events while it has focus, so the root is made focusable and
        // focused before the key listener is set.
        root.isFocusableInTouchMode = true
        root.requestFocus()
        root.setOnKeyListener(BackKeyListener(this))
        backHandler = BackCallbackHandler(root, PagerCallback(this, 0))
    }

    fun show() {
        if (root.parent != null) {
            return
        }
        // A fresh params object is filled from the config, so the window manager never holds the
        // config's own instance.
        val params = WindowManager.LayoutParams()
        params.copyFrom(config.layoutParams)
        windowManager.addView(root, params)
        backHandler.registry.register()
        // Saved before the orientation is overwritten, so hide() can restore the value from before
        // show().
        originalOrientation = activity.requestedOrientation
        // Lock the current orientation while the screen is shown
        activity.requestedOrientation = 14
        // Colors and text style are applied again on every show, so a config changed between shows
        // takes effect the next time.
        beatingView.setConfig(config)
        root.setBackgroundColor(config.micTintColor)
        TintUtils.tint(startButtonIcon.drawable, config.backgroundColor)
        TintUtils.tint(closeButton.drawable, config.titleColor)
        TintUtils.tint(helpButton.drawable, config.titleColor)
        TintUtils.tint(settingsButton.drawable, config.titleColor)
        TintUtils.tint(keyboardButton.drawable, config.titleColor)
        resultText.setHintTextColor(config.hintColor)
        resultText.setTextColor(config.rippleTintColor)
        resultText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.silenceThreshold)
        resultText.gravity = config.gravity
        messageText.setTextColor(config.hintTintColor)
        (startButton.background as GradientDrawable).setColor(config.micColor)
        for (item in suggestionViews) {
            (item.view.background as GradientDrawable).setColor(config.iconColor)
            item.text.setTextColor(config.rippleColor)
            item.icon.setColorFilter(config.iconTintColor)
        }
        // Called only after the view is attached and styled.
        visibilityListener.onShow()
    }

    fun isVisible(): Boolean = root.parent != null

    /** Undoes show(): the root leaves the window and the orientation is given back. */
    fun hide() {
        // Expects a prior show(): it does not check isVisible() before removing the root.
        backHandler.registry.unregister()
        windowManager.removeView(root)
        activity.requestedOrientation = originalOrientation
        visibilityListener.onHide()
    }

    fun reset() {
        val config = this.config
        val resultText = this.resultText
        // Puts back the default title hint (or titleText) and clears any shown result.
        VoiceConfig.applyHint(resultText, config.defaultTitleHintRes, config.titleText)
        resultText.text = ""
        val beatingView = this.beatingView
        val animator = beatingView.animatorSet
        // A running animator is cancelled before its references are dropped, so it does not keep
        // driving the views.
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
        beatingView.animatorSet = null
        beatingView.startAnimator = null
        beatingView.beatAnimator = null
        beatingView.endAnimator = null
        beatingView.resetViews()
        beatingView.progressView.visibility = View.GONE
        beatingView.micView.visibility = View.VISIBLE
        beatingView.visibility = View.VISIBLE
        startButton.visibility = View.INVISIBLE
        keyboardButton.visibility = View.INVISIBLE
        // The help button is only ever made visible here; without playJingle it keeps whatever
        // visibility it had.
        if (config.playJingle) {
            helpButton.visibility = View.VISIBLE
        }
        settingsButton.visibility = View.INVISIBLE
        messageText.visibility = View.INVISIBLE
        // Rows are hidden but stay attached; showContent detaches and re-adds them.
        for (item in suggestionViews) {
            item.view.visibility = View.INVISIBLE
        }
        for (holder in karaokeViews) {
            holder.view.visibility = View.INVISIBLE
        }
    }

    fun showStartState() {
        hideSuggestions()
        for (holder in karaokeViews) {
            holder.view.visibility = View.INVISIBLE
        }
        resultText.text = ""
        // With a 0 delay the cleared text still slides up from animationDistance over 300 ms.
        fadeIn(0L, resultText)
        showStartButton()
        if (config.showHint) {
            // Any shake still running on the icon is cancelled first, then a new 200 ms shake
            // toward vibrateRange starts.
            cancelHelper.cancel(startButtonIcon)
            val x = cancelHelper.vibrateRange
            startButtonIcon.animate()
                .translationX(x)
                .setDuration(200L)
                .setInterpolator(ErrorVibrationAnimator.ShakeInterpolator())
                .start()
        }
    }

    fun showStartButton() {
        beatingView.visibility = View.INVISIBLE
        startButton.visibility = View.VISIBLE
        val config = this.config
        if (config.showMicIcon) {
            keyboardButton.visibility = View.VISIBLE
        }
        // showPartialResult takes priority: settings is shown and help hidden. Only without it
        // does playJingle show help.
        if (config.showPartialResult) {
            helpButton.visibility = View.INVISIBLE
            settingsButton.visibility = View.VISIBLE
        } else if (config.playJingle) {
            helpButton.visibility = View.VISIBLE
        }
        val messageText = this.messageText
        messageText.visibility = View.VISIBLE
        // Alpha is set to 0 first, so the message always fades in from invisible, even if it was
        // already showing.
        messageText.alpha = 0.0f
        messageText.animate().alpha(1.0f).setDuration(300L).start()
    }

    fun showContent() {
        suggestionScroll?.scrollTo(0, 0)
        suggestionScroll?.visibility = View.GONE
        karaokeScroll?.scrollTo(0, 0)
        karaokeScroll?.visibility = View.GONE
        var resultAlpha = 0L
        // Switches to the suggestion title hint unless it is already showing with empty text; see
        // hasInput.
        if (hasInput()) {
            VoiceConfig.applyHint(resultText, config.suggestionTitleHintRes, config.hintText)
            resultText.text = ""
            fadeIn(0L, resultText)
        }
        // The pooled rows are detached here before being re-added below; adding a view that still
        // has a parent throws IllegalStateException.
        suggestionContainer.removeAllViews()
        suggestionContainer.visibility = View.GONE
        karaokeContainer.removeAllViews()
        karaokeContainer.visibility = View.GONE
        if (karaokeSession != null) {
            karaokeScroll?.visibility = View.VISIBLE
            karaokeContainer.visibility = View.VISIBLE
            for (holder in karaokeViews) {
                karaokeContainer.addView(holder.view)
            }
            val result = karaokeResult
            if (result != null) {
                // The sources are rebuilt before updateKaraoke draws them into the rows.
                result.rebuildHintSources()
                updateKaraoke(result)
                var alpha = 0L
                // Each row fades in 100 ms after the one before: with maxRepeat 3 the delays are
                // 100, 200 and 300 ms.
                for (index in 0 until config.maxRepeat) {
                    val holder = karaokeViews[index]
                    holder.view.visibility = View.VISIBLE
                    alpha += 100L
                    fadeIn(alpha, holder.view)
                }
            }
        } else {
            suggestionScroll?.visibility = View.VISIBLE
            suggestionContainer.visibility = View.VISIBLE
            for (item in suggestionViews) {
                suggestionContainer.addView(item.view)
            }
            // The last pooled row gets a bottom margin of animationDistance pixels. The change
            // stays on that view for later calls.
            val lastItem = suggestionViews.lastOrNull()
            if (lastItem != null) {
                val bottomMargin = activity.resources.getDimensionPixelSize(R.dimen.voice_ui_animation_distance)
                val layoutParams = lastItem.view.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = bottomMargin
                    lastItem.view.layoutParams = layoutParams
                }
            }
            // With retryCount 3, five suggestion texts, jingleLoops 2 and one buzz text, rows 0–2
            // get search texts and row 3 the buzz text. The total never exceeds the pool size.
            val suggestionCount = min(config.retryCount, suggestionTexts.size)
            val buzzCount = min(config.jingleLoops, buzzTexts.size)
            val total = suggestionCount + buzzCount
            val pendingSuggestions = ArrayList(suggestionTexts)
            val pendingBuzzes = ArrayList(buzzTexts)
            for (index in 0 until total) {
                val item = suggestionViews[index]
                if (index < suggestionCount) {
                    item.icon.setImageResource(R.drawable.voice_ui_ic_search)
                    // Texts are drawn at random without replacement; the last one left is read,
                    // not removed. Because the count never exceeds the list size, no text repeats.
                    val text = if (pendingSuggestions.size == 1) pendingSuggestions[0] else pendingSuggestions.removeAt(random.nextInt(pendingSuggestions.size))
                    item.text.text = text
                } else {
                    item.icon.setImageResource(R.drawable.voice_ui_ic_buzz)
                    val text = if (pendingBuzzes.size == 1) pendingBuzzes[0] else pendingBuzzes.removeAt(random.nextInt(pendingBuzzes.size))
                    item.text.text = text
                }
            }
            // This is the same count as total. The filled rows are shown with fades delayed 100
            // ms, 200 ms and so on.
            val itemCount = min(config.retryCount, suggestionTexts.size) + min(config.jingleLoops, buzzTexts.size)
            for (index in 0 until itemCount) {
                val item = suggestionViews[index]
                item.view.visibility = View.VISIBLE
                resultAlpha += 100L
                fadeIn(resultAlpha, item.view)
            }
        }
    }

    fun hideSuggestions() {
        // The help button is hidden along with the suggestion rows.
        helpButton.visibility = View.INVISIBLE
        for (item in suggestionViews) {
            item.view.visibility = View.INVISIBLE
        }
    }

    fun dismissPopup() {
        // Does nothing when no popup is open.
        val popup = popupView ?: return
        // The switch state is copied into the recognizer config before the popup view is removed.
        config.recognizerConfig.logStoreEnabled = popup.logStoreSwitch.isChecked
        root.removeView(popup)
        popupView = null
        closeListener.onClose()
    }

    fun updateKaraoke(selector: WelleTixSelector) {
        // Needs a session; without one the rows are left untouched.
        val session = karaokeSession ?: return
        val config = this.config
        var maxMatched = 0
        for (index in 0 until config.maxRepeat) {
            var applied = false
            try {
                // There may be fewer sources than maxRepeat. The missing index throws
                // IndexOutOfBoundsException, which is caught, and the row is cleared below.
                val source = selector.hintSources[index]
                val holder = karaokeViews[index]
                val hintLine = holder.hintLine
                val checkmark = holder.checkmark
                hintLine.removeAllViews()
                for (word in source.displayWords) {
                    // One WelleTixView is added per display word, each at the end of the line.
                    hintLine.addView(WelleTixView(activity, config, session, word), hintLine.childCount)
                }
                // maxMatched is a running maximum over the rows seen so far, so row order matters.
                // Example: if row 0 matches 2 of 2 keywords, maxMatched becomes 2; a later row
                // matching 1 of 1 keywords then gets no checkmark.
                val matched = source.countMatchedKeywords()
                if (matched > maxMatched) {
                    maxMatched = matched
                }
                // A checkmark needs a non-empty keyword list that is fully matched and a match
                // count equal to the running maximum.
                val fullyMatched = matched == maxMatched && source.keywords.size > 0 && source.keywords.size == source.countMatchedKeywords()
                checkmark.setColorFilter(config.suggestionColor)
                checkmark.visibility = if (fullyMatched) View.VISIBLE else View.INVISIBLE
                holder.view.setBackgroundColor(if (fullyMatched) config.listeningColor else karaokeContainer.solidColor)
                applied = true
            } catch (ignored: IndexOutOfBoundsException) {
            }
            // A row whose source is missing loses its words and its checkmark, but keeps its
            // background color.
            if (!applied) {
                val holder = karaokeViews[index]
                holder.hintLine.removeAllViews()
                holder.checkmark.visibility = View.INVISIBLE
            }
        }
    }

    fun setWelleTix(hint: WelleTix?) {
        // A null hint clears the session and the selector together.
        karaokeSession = hint
        karaokeResult = if (hint != null) {
            WelleTixSelector(hint.isShuffledByServiceEnabled, config.maxRepeat, hint.hintData)
        } else {
            null
        }
    }

    fun onResult(result: String) {
        val resultText = this.resultText
        // A pending animation is cleared and the view snapped to its end state (no offset, full
        // alpha), so the new text shows at once.
        if (resultText.animation != null) {
            resultText.clearAnimation()
            resultText.translationY = 0.0f
            resultText.alpha = 1.0f
        }
        // Hint lines are rebuilt only when both a session and a selector exist.
        karaokeSession?.let { session ->
            karaokeResult?.let { selector ->
                val sources = selector.hintSources
                // Each source becomes one line checked against the new result, keeping that
                // source's id, service and keywords.
                var lines = ArrayList<KaraokeDisplayLine>(collectionSizeOrDefault(sources, 10))
                for (source in sources) {
                    lines.add(KaraokeDisplayLine(source.sourceId, result, source.service, source.keywords))
                }
                // Filtering applies only if some line matches at least one keyword; otherwise
                // every line is kept.
                if (session.isShowMatchedOnlyEnabled) {
                    val withMatches = ArrayList<KaraokeDisplayLine>()
                    for (line in lines) {
                        if (line.countMatchedKeywords() > 0) {
                            withMatches.add(line)
                        }
                    }
                    if (!withMatches.isEmpty()) {
                        val filtered = ArrayList<KaraokeDisplayLine>()
                        for (line in lines) {
                            if (line.countMatchedKeywords() > 0) {
                                val matchIndices = line.findMatchedIndices()
                                val firstMatched = matchIndices.indexOfFirst { it != -1 }
                                val firstMissing = matchIndices.indexOfFirst { it == -1 }
                                // Skip lines whose first match comes after an unmatched keyword
                                if (firstMatched != -1 && firstMissing != -1 && firstMatched > firstMissing) {
                                    continue
                                }
                                filtered.add(line)
                            }
                        }
                        lines = filtered
                    }
                }
                // The selector's sources are replaced by the new lines, which updateKaraoke then
                // draws.
                selector.hintSources = lines
                updateKaraoke(selector)
            }
        }
        // The result text is set even when no karaoke session exists.
        resultText.text = result
    }

    interface ScreenListener {
        fun onStart()

        fun onStop()

        fun onListening()

        fun onPause()

        fun onResume()

        fun onPartialResult(result: String)

        fun onError()

        fun onDone()
    }

    interface VisibilityListener {
        fun onShow()

        fun onHide()
    }

    interface CloseListener {
        fun onClose()
    }

    fun fadeIn(delay: Long, view: View) {
        // The view starts animationDistance lower and fully transparent, then over 300 ms, after
        // the delay, it rises into place and becomes opaque.
        view.translationY = animationDistance
        view.alpha = 0.0f
        view.animate().alpha(1.0f).translationY(0.0f).setDuration(300L).setStartDelay(delay).start()
    }

    fun postReveal() {
        // Without showHint nothing is posted.
        if (!config.showHint) {
            return
        }
        // The task goes onto the beating view's message queue, so it runs on a later UI loop pass.
        beatingView.post(revealTask)
    }

    fun hasInput(): Boolean {
        val result = resultText
        val hint = result.hint
        // Uses hintText when set, or else the suggestion title hint resource.
        val fallback = config.hintText ?: activity.getString(config.suggestionTitleHintRes)
        // Returns false only when the hint already equals that fallback and the text is empty. Any
        // other hint, or any typed text, counts as input.
        return !TextUtils.equals(hint, fallback) || !TextUtils.isEmpty(result.text)
    }

    /**
     * Holds a suggestion row's view together with its icon and text views.
     */
    class SuggestionItem(val view: View) {
        val icon: ImageView = view.findViewById(R.id.voice_ui_icon)
        val text: TextView = view.findViewById(R.id.voice_ui_text)
    }

    /**
     * Shared no-op defaults for the three listener fields.
     */
    companion object {
        val NO_OP_SCREEN_LISTENER: ScreenListener = object : ScreenListener {
            override fun onStart() {}

            override fun onStop() {}

            override fun onListening() {}

            override fun onPause() {}

            override fun onResume() {}

            override fun onPartialResult(result: String) {}

            override fun onError() {}

            override fun onDone() {}
        }

        val NO_OP_VISIBILITY_LISTENER: VisibilityListener = object : VisibilityListener {
            override fun onShow() {}

            override fun onHide() {}
        }

        val NO_OP_CLOSE_LISTENER: CloseListener = object : CloseListener {
            override fun onClose() {}
        }
    }
}
