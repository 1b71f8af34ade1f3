/*
 * Mutable int counter starting at zero, moved by one per increment or decrement, with no bounds or
 * synchronization.
 */
package app.session;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class Counter {

    public int count;

    public int getValue() {
        return count;
    }

    public void increment() {
        count++;
    }

    public void decrement() {
        count--;
    }
}
