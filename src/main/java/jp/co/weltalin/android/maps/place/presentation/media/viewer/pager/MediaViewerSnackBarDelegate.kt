/*
 * Shows a snackbar when the user drags the pager at its first or last page and lets go without the
 * pager settling on another page. The page-change callback sends every scroll state to
 * showSnackBarIfBothEnds. A drag start prepares a snackbar builder only at an end page, and a
 * settle discards it. Scroll stop shows it, with a message picked from scrollTracker's direction.
 * The gesture detector feeds that tracker. The pager callback is registered at construction and
 * removed in onDestroy.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager

import android.content.Context
import android.view.GestureDetector
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.PlaceSnackBar

/**
 * メディアビューアの ViewPager が両端でスクロールされたことをスナックバーで通知する。
 */
class MediaViewerSnackBarDelegate(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val viewPager: ViewPager2,
    var lastIndex: Int,
) : DefaultLifecycleObserver {
    /**
     * This is the builder pending between DRAGGING and IDLE, and null means nothing is pending. A
     * SETTLING state in between clears it, so only a drag that goes straight from DRAGGING to IDLE
     * can show a message.
     */
    private var snackBar: PlaceSnackBar.Builder? = null
    private val scrollTracker = ScrollDirectionTracker()
    /**
     * Events given to this detector reach scrollTracker, whose direction the IDLE branch reads.
     */
    val gestureDetector = GestureDetector(viewPager.context, scrollTracker)
    private val pageChangeCallback = PagerPageChangeCallback(
        onPageScrollStateChanged = ::showSnackBarIfBothEnds
    )

    init {
        // If the pager has no child yet, no touch listener is installed.
        viewPager.getChildAt(0)?.let {
            it.setOnTouchListener(
                MediaViewerTouchListener(
                    this,
                    it,
                )
            )
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * ドラッグ開始時に先頭・末尾にいればスナックバーを用意し、停止時にスクロール方向に応じたメッセージで表示する。
     */
    private fun showSnackBarIfBothEnds(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                // This compares against the public lastIndex, so the caller must keep it equal to
                // the last page index. With lastIndex = 4, pages 0 and 4 create a builder and page
                // 2 gives null. With lastIndex = 0, every drag creates one.
                snackBar = if (viewPager.currentItem != 0 && viewPager.currentItem != lastIndex) {
                    null
                } else {
                    PlaceSnackBar.Factory.create(
                        context = context,
                        lifecycle = lifecycle,
                    )
                }
            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                with(snackBar) {
                    // LEFT picks the "last" message and RIGHT the "first" one. Any other direction
                    // returns before the reset below, leaving the builder set until the next
                    // DRAGGING overwrites it.
                    val resId = when (scrollTracker.direction) {
                        ViewPagerScrollDirection.LEFT -> R.string.media_viewer_last
                        ViewPagerScrollDirection.RIGHT -> R.string.media_viewer_first
                        else -> null
                    } ?: return
                    // A drag that began on a middle page leaves this null, so nothing is shown and
                    // the field is still cleared.
                    this?.let {
                        it.snackBar.apply {
                            message = it.context.getString(resId)
                        }.show()
                    }
                    this@MediaViewerSnackBarDelegate.snackBar = null
                }
            }
            ViewPager2.SCROLL_STATE_SETTLING -> {
                snackBar = null
            }
            else -> Unit
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        lifecycle.addObserver(this)
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After this, scroll states no longer reach showSnackBarIfBothEnds.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
