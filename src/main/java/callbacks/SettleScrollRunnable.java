package callbacks;

import jp.co.weltalin.android.yjvoice.screen.HorizontalSwipeView;

/**
 * After a release that was not a page fling, scrolls the swipe view to the nearest whole page and makes it
 * the current one.
 */
public final class SettleScrollRunnable implements Runnable {
    private final HorizontalSwipeView view;

    public SettleScrollRunnable(HorizontalSwipeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int width = view.getWidth();
        int page = HorizontalSwipeView.computePageIndex(view.getScrollX(), width);
        view.smoothScrollTo(page * width, 0);
        HorizontalSwipeView.changePage(view, page);
    }
}
