/*
 * Mutable index, selected flag, string pair and string-integer pair.
 */
package app.model;

import android.util.Pair;

public final class PairHolder {
    public int index;
    public Pair<String, String> namePair;
    public Pair<String, Integer> numberPair;
    public boolean selected;
}
