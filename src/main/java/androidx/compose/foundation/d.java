/*
 * Pairs a type-coded media mapper with a DRM session reference whose release calls
 * DrmSessionReference.a, and adds helpers for inspector properties and PathBuilder command runs. c
 * and e close the current subpath before moving to a new start, while d and f only add lines to
 * it.
 */
package androidx.compose.foundation;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;

import mapping.ValueMapper;

public final class d implements ValueMapper, DrmSessionManager.DrmSessionReference {
    /**
     * 1 makes apply rebuild a Timeline.Period from a Bundle; any other value passes a
     * CuesWithTiming to CuesWithTimingSubtitle.a.
     */
    public final int a;

    public d(int type) {
        this.a = type;
    }

    /**
     * Records the boolean, boxed, under name, then returns the inspector's property sequence so
     * the caller can set the next entry.
     */
    public static ValueElementSequence b(boolean value, ValueElementSequence valueElementSequence, String name, InspectorInfo inspectorInfo) {
        valueElementSequence.set(name, value);
        return inspectorInfo.getProperties();
    }

    public static void c(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static void d(PathBuilder pathBuilder, float dy, float dx, float y, float x) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
    }

    public static void e(PathBuilder pathBuilder, float y, float moveX, float moveY, float dy) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * With the pen at (0,0), f(p, 2, 3, 4, 5) reaches (2,0), then (5,4), then (5,9), each step
     * measured from the last.
     */
    public static void f(PathBuilder pathBuilder, float dx, float lineDx, float lineDy, float dy) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineToRelative(lineDx, lineDy);
        pathBuilder.verticalLineToRelative(dy);
    }

    @Override // mapping.ValueMapper
    public Object apply(Object obj) {
        switch (this.a) {
            case 1:
                return Timeline.Period.fromBundle((Bundle) obj);
            default:
                return CuesWithTimingSubtitle.a((CuesWithTiming) obj);
        }
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public void release() {
        DrmSessionManager.DrmSessionReference.a();
    }
}
