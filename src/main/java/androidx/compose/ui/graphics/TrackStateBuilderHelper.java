/*
 * Marks a track change event builder as the off state and leaves its other fields unchanged.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class TrackStateBuilderHelper
{
    // 0 is TrackChangeEvent.TRACK_STATE_OFF
    public static void setTrackStateOff(final TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }
}
