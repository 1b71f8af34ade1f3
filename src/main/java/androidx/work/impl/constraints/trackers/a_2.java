/*
 * Defers one of two static calls until run: index 0 passes a List and a ConstraintTracker to
 * ConstraintTracker.a, and any other index passes a WorkDatabase and a WorkManagerImpl to
 * CancelWorkRunnable.f.
 */
package androidx.work.impl.constraints.trackers;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import java.util.List;

// Runs one of two deferred calls, chosen by the index in a.
public final class a_2 implements Runnable {

    /**
     * Selects the branch in run; 0 picks the tracker call, and every other value, negative ones
     * included, falls to the default.
     */
    public final int a;

    public final Object b;

    /**
     * Both captured values stay untyped until run casts them, so a value that does not match the
     * index fails there with ClassCastException, not at construction.
     */
    public final Object c;

    public a_2(int index, Object first, Object second) {
        this.a = index;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ConstraintTracker.a((List) this.b, (ConstraintTracker) this.c);
                return;
            default:
                CancelWorkRunnable.f((WorkDatabase) this.b, (WorkManagerImpl) this.c);
                return;
        }
    }
}
