package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import command.PageCommand
import databinding.MediaViewerPagerBinding
import event.Action
import viewmodel.MediaViewerViewModel

/** A page came to the front: the pages hear which one ([PageCommand.Selected]). */
internal class PageSelectedListener(private val fragment: MediaViewerPagerFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        ViewModelProvider(fragment.requireParentFragment())[MediaViewerViewModel::class.java]
            .sendCommand(PageCommand.Selected(position))
    }
}

/** The user starts swiping the pages: the viewer hears of the gesture. */
internal class PageScrollListener(
    private val binding: MediaViewerPagerBinding,
    private val fragment: MediaViewerPagerFragment,
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING && binding.viewPager.isUserInputEnabled) {
            ViewModelProvider(fragment.requireParentFragment())[MediaViewerViewModel::class.java]
                .action.value = Action.GestureMedia(true)
        }
    }
}

/** The direction of the last horizontal scroll on the pager. */
class ScrollDirectionTracker : GestureDetector.SimpleOnGestureListener() {
    var direction = ViewPagerScrollDirection.NONE
        private set

    override fun onDown(e: MotionEvent): Boolean {
        direction = ViewPagerScrollDirection.NONE
        return false
    }

    /** A finger moving left (positive distance) scrolls LEFT, towards the next page. */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        direction = if (distanceX > 0) ViewPagerScrollDirection.LEFT else ViewPagerScrollDirection.RIGHT
        return false
    }
}

/** Feeds the pager's touches to the snack bar's gesture detector and lets the pager handle them. */
class MediaViewerTouchListener(
    private val delegate: MediaViewerSnackBarDelegate,
    private val view: View,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        delegate.gestureDetector.onTouchEvent(event)
        return false
    }
}

/**
 * The snack bar delegate as the pager builds it: [currentIndex] is the last page's index (nullable only to
 * tell this function from the constructor).
 */
fun MediaViewerSnackBarDelegate(
    context: Context,
    lifecycle: Lifecycle,
    containerView: ViewPager2,
    currentIndex: Int?,
) = MediaViewerSnackBarDelegate(context = context, lifecycle = lifecycle, viewPager = containerView, lastIndex = currentIndex ?: -1)

fun MediaViewerSnackBarDelegate.setLastIndex(index: Int) {
    lastIndex = index
}
