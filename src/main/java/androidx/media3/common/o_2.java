package androidx.media3.common;

import app.indoor.map.ViewportProvider;

/**
 * Completion of the viewport's move back to the follow-puck state: a move that did not finish
 * ends following.
 */
public final class o_2 implements f8.CompletionListener {
    public final ViewportProvider a;

    public o_2(ViewportProvider viewportProvider) {
        this.a = viewportProvider;
    }

    @Override
    public void onComplete(boolean finished) {
        if (!finished) {
            a.syncState();
        }
    }
}
