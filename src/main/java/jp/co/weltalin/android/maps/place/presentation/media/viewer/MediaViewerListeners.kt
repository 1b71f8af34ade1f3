package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.activity.OnBackPressedCallback
import event.Action
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import navigation.closeFragment
import swipe.PageSwipeState

/** Back closes the viewer. */
internal class AdListener(private val fragment: BaseMediaViewerFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.closeFragment()
    }
}

/** While the menu sheet is open the pages can't be swiped. */
internal class VideoAdStore(private val fragment: BaseMediaViewerFragment) : (Boolean) -> Unit {
    override fun invoke(isShown: Boolean) {
        fragment.mediaViewModel.sendCommand(if (isShown) PageSwipeState.LockSwipe else PageSwipeState.UnlockSwipe)
    }
}

/** The menu's report entry asks to report the shown media. */
internal class NoticeClickListener(private val fragment: BaseMediaViewerFragment) : () -> Unit {
    override fun invoke() {
        fragment.mediaViewModel.action.value = Action.RequestReport()
    }
}

/** The menu's help entry opens the help page. */
internal class CouponViewModel(private val fragment: BaseMediaViewerFragment) : () -> Unit {
    override fun invoke() {
        fragment.hostBridge?.openUrl("https://places.example/help")
    }
}

/** The menu sheet closed: nothing more to do. */
internal class NoticeLinkListener(private val fragment: BaseMediaViewerFragment) : () -> Unit {
    override fun invoke() = Unit
}

/** A tap on the shown media's source opens its page. */
internal class PageResumedListener(private val fragment: BaseMediaViewerFragment) : (MediaViewerModel.DataSource) -> Unit {
    override fun invoke(dataSource: MediaViewerModel.DataSource) {
        dataSource.link?.let { fragment.hostBridge?.openUrl(it) }
    }
}
