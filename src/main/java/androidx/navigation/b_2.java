package androidx.navigation;

import android.view.View;

import ad.inline.player.VideoAdView;

/**
 * The replay icon of the inline video's end overlay: the replay is tracked. Kind 1 is the only one
 * the view hands in.
 */
public final class b_2 implements View.OnClickListener {
    public final Object a;
    public final int b;

    public b_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void onClick(View v) {
        ((VideoAdView) this.a).replay();
    }
}
