/*
 * A five-star rating view that keeps its value in half-star steps and redraws five star images as
 * full, half or empty whenever the value is set. Construction inflates the layout and, outside
 * edit mode, reads the click mode, the indicator flag and the starting rating from XML attributes.
 * The touch area gets a listener chosen by performClickForRating, or none in indicator mode. The
 * static onTouchRating maps a touch's x position to a rating and replays the star animations. It
 * also attaches listeners that hide the soft keyboard when the first animation ends after a lift.
 */
package jp.co.weltalin.android.maps.place.common.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.weltalin.android.apps.transit.R
import res.Styleables
import ta.ViewPlaceRatingbarBinding
import v9.ActivityUtil
import x9.AnimationsInitializer
import x9.RatingTouchListener
import z7.DefaultRatingTouchListener
import kotlin.math.floor

@SuppressLint("ClickableViewAccessibility")
class PlaceRatingBar : ConstraintLayout {

    /**
     * Only set outside edit mode, so updateStars and the touch-listener methods must not run
     * before init or in the layout preview.
     */
    private lateinit var binding: ViewPlaceRatingbarBinding

    private val animations by lazy(AnimationsInitializer(this))

    /**
     * Setting 3.7 stores floor(7.4) * 0.5 = 3.5 and redraws the stars at once. Negative input
     * floors further down, so -0.2 becomes -0.5.
     */
    var rating: Double = 0.0
        set(value) {
            // 0.5刻みに切り捨てて反映する
            field = floor(value / RATING_MULTIPLIER) * RATING_MULTIPLIER
            updateStars(field)
        }

    /**
     * Decides which touch listener updateTouchListener installs.
     */
    private var performClickForRating: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(attrs)
    }

    interface OnRatingBarChangeListener

    private class HideKeyboardListener constructor(
        private val event: MotionEvent,
        private val placeRatingBar: PlaceRatingBar
    ) : Animator.AnimatorListener {

        /**
         * Runs once per listener because it removes itself first. Android also reports end after
         * cancelling a running animator, so the cancel-and-restart in onTouchRating fires pending
         * listeners too.
         */
        override fun onAnimationEnd(animator: Animator) {
            animator.removeListener(this)
            /**
             * ACTION_UP時以外は処理しない。
             * */
            if (event.action == MotionEvent.ACTION_UP) {
                // キーボード閉じる処理
                val activity = placeRatingBar.context?.let { ActivityUtil.findActivity(it) }
                activity?.let {
                    val token = it.currentFocus?.windowToken
                    // hideSoftInputFromWindow needs the focused window's token. With no focused
                    // view, an invalid activity or a dead binder, the keyboard is left as it is,
                    // and any exception is only printed.
                    if (ActivityUtil.isActivityValid(activity) && token != null && token.isBinderAlive) {
                        try {
                            val inputMethodManager =
                                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(token, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }
    }

    /**
     * Edit mode inflates only the plain layout, so previews draw without the binding or the
     * attributes.
     */
    private fun init(set: AttributeSet?) {
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.view_place_ratingbar, this, true)
        } else {
            LayoutInflater.from(context).let { inflater ->
                binding = ViewPlaceRatingbarBinding.inflate(inflater, this, true)
            }
            val a = context.theme.obtainStyledAttributes(set, Styleables.PlaceRatingBar, 0, 0)
            // Indices 1, 0 and 2 hold the click mode, the indicator flag and the starting rating.
            // The click mode is read first because setIndicator(false) installs a listener based
            // on it.
            performClickForRating = a.getBoolean(1, false)
            setIndicator(a.getBoolean(0, false))
            // Assigned only after the binding exists, since the setter redraws the stars.
            rating = a.getFloat(2, 0f).toDouble()
            a.recycle()
        }
    }

    fun setOnRatingBarChangeListener(listener: OnRatingBarChangeListener) {
        // リスナーは保持しない
    }

    fun setPerformClickForRating(performClickForRating: Boolean) {
        // Swaps the touch area's listener right away, replacing whichever listener is currently
        // set.
        this.performClickForRating = performClickForRating
        updateTouchListener()
    }

    /**
     * 評価に応じて星の画像を更新します。
     */
    private fun updateStars(rating: Double) {
        binding.star1.setImageResource(rating.starResource(1.0))
        binding.star2.setImageResource(rating.starResource(2.0))
        binding.star3.setImageResource(rating.starResource(3.0))
        binding.star4.setImageResource(rating.starResource(4.0))
        binding.star5.setImageResource(rating.starResource(5.0))
    }

    private fun updateTouchListener() {
        if (performClickForRating) {
            binding.touchArea.setOnTouchListener(
                RatingTouchListener(this, 0)
            )
        } else {
            binding.touchArea.setOnTouchListener(
                DefaultRatingTouchListener(this, 2)
            )
        }
    }

    fun setIndicator(indicator: Boolean) {
        // Indicator mode clears the touch listener so the bar only displays. Otherwise a listener
        // is set and the bar becomes focusable in touch mode, which lets requestFocus in
        // onTouchRating take focus.
        if (indicator) {
            binding.touchArea.setOnTouchListener(null)
        } else {
            updateTouchListener()
            isFocusableInTouchMode = true
        }
    }


    companion object {
        /**
         * 評価の最小単位
         * 例: 1.3は 1.0 に切り捨てる
         */
        private const val RATING_MULTIPLIER = 0.5

        @DrawableRes
        private fun Double.starResource(compared: Double): Int {
            // Star number compared is full when the rating reaches it, half when the rating is
            // within 0.5 below it, and empty otherwise. For example, rating 3.5 gives stars 1 to 3
            // full, star 4 half because 3.5 >= 3.5, and star 5 empty.
            return when {
                this >= compared -> {
                    R.drawable.nv_place_riff_icon_toggle_star_12_h
                }
                this >= compared - 0.5 -> {
                    R.drawable.nv_place_riff_icon_toggle_star_half_12_h
                }
                else -> {
                    R.drawable.nv_place_riff_icon_toggle_star_empty_12_h
                }
            }
        }

        /**
         * Builds a scale-in from zero to full size on both axes, 400 ms each and played together,
         * with an overshoot of tension 3 after delay milliseconds. The set is returned unstarted.
         */
        @JvmStatic
        fun createScaleAnimation(placeRatingBar: PlaceRatingBar, view: ImageView, delay: Int): AnimatorSet {
            return AnimatorSet().apply {
                placeRatingBar.apply {
                    play(
                        ObjectAnimator.ofFloat(view, SCALE_X, 0.0f, 1.0f).apply { duration = 400 }
                    ).with(
                        ObjectAnimator.ofFloat(view, SCALE_Y, 0.0f, 1.0f).apply { duration = 400 }
                    )
                }
                interpolator = OvershootInterpolator(3.0f)
                startDelay = delay.toLong()
            }
        }

        @JvmStatic
        fun onTouchRating(placeRatingBar: PlaceRatingBar, view: View, event: MotionEvent): Boolean {
            // A touch left of the view or beyond its width is reported as unhandled with false,
            // and nothing else happens.
            if (event.x < 0f || view.width < event.x) {
                // 範囲外のタッチは処理しない
                return false
            } else {
                // Every in-range touch adds another listener to the first animation. Each listener
                // keeps its own event and removes itself when that animation ends, and only those
                // from ACTION_UP hide the keyboard then.
                placeRatingBar.animations.first().addListener(HideKeyboardListener(event, placeRatingBar))
                if (event.action == MotionEvent.ACTION_DOWN) {
                    placeRatingBar.requestFocus()
                }
                if (MotionEvent.ACTION_DOWN == event.action || MotionEvent.ACTION_MOVE == event.action) {

                    val width = view.width
                    // Each star spans width / 5 pixels. With width 500, x 230 gives 2.3, which
                    // floors to 2.0 in half steps, and x 260 gives 2.6, which floors to 2.5.
                    val rating = event.x.toDouble().let {
                        if (it < 0.0 || width < it) return true
                        (it / (width / 5f)).let { tapRating ->
                            floor(tapRating / RATING_MULTIPLIER) * RATING_MULTIPLIER
                        }
                    }
                    // An unchanged rating skips the redraw and leaves the animations alone, so
                    // dragging within one half star does not replay them.
                    if (placeRatingBar.rating == rating) return true
                    placeRatingBar.rating = rating
                    // Each animation is cancelled before it starts, so a replay begins from the
                    // start even if it was still running.
                    placeRatingBar.animations.forEach {
                        it.cancel()
                        it.start()
                    }
                } else {
                    // NOP
                }
            }
            // Up, cancel and other in-range events change nothing except adding a listener, and
            // are still reported as handled.
            return true
        }
    }
}
