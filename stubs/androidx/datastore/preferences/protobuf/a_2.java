// Stand-in for a small arithmetic helper of the countdown's timeline that the build placed in this library package
// (the served library has no such name): a part of a unit scaled to pixels, added to a base.
package androidx.datastore.preferences.protobuf;

public final class a_2 {
    /** perUnit * part / whole + base, e.g. the pixels of the seconds past a minute. */
    public static int a(int perUnit, int part, int whole, int base) {
        return perUnit * part / whole + base;
    }
}
