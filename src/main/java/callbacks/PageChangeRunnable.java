package callbacks;

import jp.co.weltalin.android.yjvoice.screen.HorizontalSwipeView;

/**
 * Tells the swipe view's listener, on the main thread, which page is now shown.
 */
public final class PageChangeRunnable implements Runnable {
    private final HorizontalSwipeView view;
    private final int page;

    public PageChangeRunnable(HorizontalSwipeView view, int page) {
        this.view = view;
        this.page = page;
    }

    @Override
    public void run() {
        HorizontalSwipeView.OnPageChangeListener listener = HorizontalSwipeView.getPageChangeListener(view);
        if (listener != null) {
            listener.onPageChanged(page);
        }
    }
}
