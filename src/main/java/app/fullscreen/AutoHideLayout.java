/*
 * A RelativeLayout that can have a delayed hide queued on its handler, with hidePending marking
 * that a hide is queued.
 */
package app.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

public final class AutoHideLayout extends RelativeLayout {

    public boolean hidePending;
    public Handler handler;
    public AutoHideTask hideTask;

    /**
     * Does nothing unless a hide is pending. If handler is null, the flag is still cleared.
     */
    public final void cancelHide() {
        if (!this.hidePending) {
            return;
        }
        if (null != this.handler) {
            this.handler.removeCallbacks(this.hideTask);
        }
        this.hidePending = false;
    }

    public AutoHideLayout(final Context context) {
        super(context);
    }
}
