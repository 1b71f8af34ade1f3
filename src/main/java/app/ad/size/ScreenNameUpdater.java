/*
 * Worker task that records the current screen in AppContext. A non-null screenName replaces
 * currentScreenId and currentScreen with a new ScreenInfo. A null name clears currentScreen only
 * when no screen id is stored or the stored id equals this screenId. For example, with "A" stored,
 * a null-name update for "B" changes nothing.
 */
package app.ad.size;

import java.util.Objects;

public final class ScreenNameUpdater implements Runnable {

    public final AppTask tracker;

    public final String screenId;

    public final String screenName;

    public final String screenClass;

    public final long timestamp;

    /**
     * The parameters list screenName before screenId, so callers must not pass them in field
     * order.
     */
    public ScreenNameUpdater(AppTask tracker, String screenName, String screenId, String screenClass, long timestamp) {

        this.screenName = screenName;
        this.screenId = screenId;
        this.screenClass = screenClass;
        this.timestamp = timestamp;
        Objects.requireNonNull(tracker);
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        String screenId = this.screenId;
        AppTask tracker = this.tracker;
        String screenName = this.screenName;
        if (screenName != null) {
            ScreenInfo info = new ScreenInfo(this.screenClass, screenName, this.timestamp);
            AppContext context = tracker.context;
            // The context fields are read and written without locking, so this check must come
            // before touching them.
            context.getWorker().checkOnWorkerThread();
            String currentScreenId = context.currentScreenId;
            if (currentScreenId != null) {
                currentScreenId.equals(screenId);
            }
            context.currentScreenId = screenId;
            context.currentScreen = info;
            return;
        }
        AppContext context = tracker.context;
        context.getWorker().checkOnWorkerThread();
        String currentScreenId = context.currentScreenId;
        // This guard keeps a null update from another screen from wiping the screen that is
        // current now.
        if (currentScreenId == null || currentScreenId.equals(screenId)) {
            context.currentScreenId = screenId;
            context.currentScreen = null;
        }
    }
}
