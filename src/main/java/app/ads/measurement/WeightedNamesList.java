/*
 * Collects WeightedNames entries in insertion order, building each one from a name, a names array
 * and a counts array.
 */
package app.ads.measurement;

import java.util.ArrayList;

public final class WeightedNamesList {
    public final ArrayList entries = new ArrayList();

    public final void add(String name, String[] names, int[] counts) {
        this.entries.add(new WeightedNames(name, names, counts));
    }
}
