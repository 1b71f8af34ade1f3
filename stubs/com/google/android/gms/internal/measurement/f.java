/*
 * Stand-in: part of the measurement library's small script runtime (Google measurement internals,
 * a name the served libraries do not hold). LogHelper's list folds run on it. An array value: k is its
 * length, l reads, m writes, n tells whether an index holds a value, j walks the indices in order.
 */
package com.google.android.gms.internal.measurement;

import java.util.Iterator;
import java.util.TreeMap;

public final class f implements p_2 {
    private final TreeMap<Integer, p_2> items = new TreeMap<>();
    private int length;

    public int k() {
        return length;
    }

    public p_2 l(int index) {
        return items.get(index);
    }

    public void m(int index, p_2 value) {
        items.put(index, value);
        length = Math.max(length, index + 1);
    }

    public boolean n(int index) {
        return items.containsKey(index);
    }

    public Iterator<Integer> j() {
        return items.keySet().iterator();
    }

    @Override
    public Boolean zze() {
        return true;
    }
}
