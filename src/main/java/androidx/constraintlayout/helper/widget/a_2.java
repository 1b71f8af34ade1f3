package androidx.constraintlayout.helper.widget;

import android.view.View;

/**
 * Delayed actions, chosen by kind. Kind 4: the button disabled on its click is enabled again.
 */
public final class a_2 implements Runnable {
    public final Object a;
    public final int b;

    public a_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        switch (this.b) {
            case 4:
                ((View) this.a).setEnabled(true);
                return;
            default:
        }
    }
}
