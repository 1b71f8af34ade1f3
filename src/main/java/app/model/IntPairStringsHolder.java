/*
 * Mutable index plus an android.util.Pair of two strings.
 */
package app.model;

import android.util.Pair;

public final class IntPairStringsHolder {
    public int index;
    public Pair<String, String> range;
}
