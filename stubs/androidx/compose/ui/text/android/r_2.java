// Stand-in for a small arithmetic helper of the countdown's timeline that the build placed in this library package
// (the served library has no such name): the x offset of a time on the timeline.
package androidx.compose.ui.text.android;

public final class r_2 {
    /** (time - start) minutes at perMinute pixels each, from origin. */
    public static int a(int time, int start, int perMinute, int origin) {
        return (time - start) * perMinute + origin;
    }
}
