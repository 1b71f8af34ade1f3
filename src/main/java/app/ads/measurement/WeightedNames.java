/*
 * Holds a name and two parallel lists, where the count at index i belongs to the name at index i.
 * mergeFrom copies another instance's pairs into this one. It overwrites the count of a name that
 * is already present and appends a name that is new. For example, {a:1, b:2} merged with {b:5,
 * c:7} gives {a:1, b:5, c:7}.
 */
package app.ads.measurement;

import java.util.ArrayList;
import java.util.Collections;

public final class WeightedNames {
    public String name = "";
    public ArrayList names;
    public final ArrayList counts;

    public WeightedNames() {
        this.names = new ArrayList();
        this.counts = new ArrayList();
    }

    /**
     * names and counts need equal lengths, or the two lists lose their index pairing.
     */
    public WeightedNames(String name, String[] names, int[] counts) {
        this.names = new ArrayList();
        this.counts = new ArrayList();
        this.name = name;
        Collections.addAll(this.names, names);
        for (int count : counts) {
            this.counts.add(count);
        }
    }

    public final void mergeFrom(final WeightedNames weightedNames) {
        // Lookups use indexOf, so when a name appears more than once, the first occurrence decides
        // both the source count and the target index.
        for (String key : (ArrayList<String>) weightedNames.names) {
            ArrayList ownNames = this.names;
            if (ownNames.contains(key)) {
                // indexOf returns an int, so this calls remove(int) and removes by position rather
                // than by value; re-adding at that same index keeps the pairing intact.
                this.counts.remove(ownNames.indexOf(key));
                this.counts.add(ownNames.indexOf(key), weightedNames.counts.get(weightedNames.names.indexOf(key)));
            } else {
                ownNames.add(key);
                this.counts.add(weightedNames.counts.get(weightedNames.names.indexOf(key)));
            }
        }
    }
}
