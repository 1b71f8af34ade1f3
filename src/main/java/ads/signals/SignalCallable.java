/*
 * Computes a value, chosen by the type code. Type 0 asks a DetailListener for click signals for
 * the given string. Any other type loads info from an InfoLoader with a Context. The result is
 * returned untyped, so callers must know which type they built.
 */
package ads.signals;

import android.content.Context;

import java.util.concurrent.Callable;

import runtime.InfoLoader;

public final class SignalCallable implements Callable {
    public final int type;
    public final Object first;
    public final Object second;

    public SignalCallable(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return ((DetailListener) this.first).getClickSignals((String) this.second);
            default:
                return ((InfoLoader) this.first).load((Context) this.second);
        }
    }
}
