package app.vector;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.internal.atv_ads_framework.m0_2;
import com.mapbox.maps.NativeObserver;
import com.mapbox.maps.SourceAdded;
import com.mapbox.maps.SourceAddedCallback;

import java.util.List;

/**
 * Mixes two roles: static PathBuilder helpers that append line commands, and a SourceAddedCallback
 * whose run passes each event to NativeObserver.d. combineCodes adds two codes to the value m0_2.d
 * returns for a hash, with int wraparound on overflow.
 */
public final class PathUtils implements SourceAddedCallback {
    public static int combineCodes(int hashCode, int codeA, int codeB) {
        int result = m0_2.d(hashCode);
        // Example: if m0_2.d returns r, codes 3 and 4 give r + 7.
        result += codeA;
        result += codeB;
        return result;
    }

    /**
     * Returns every node the builder holds, including commands added before this call.
     */
    public static List buildNodes(PathBuilder builder, float startX, float startY, float midY) {
        builder.verticalLineTo(startX);
        builder.lineTo(startY, midY);
        builder.close();
        return builder.getNodes();
    }

    public static void addSegment(PathBuilder builder, float x, float y, float z) {
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(y);
        builder.horizontalLineTo(z);
        builder.close();
    }

    /**
     * moveTo starts a new subpath, so both relative lines are measured from it: move to (2,3),
     * relX 5 and relY 1 end at (3,8).
     */
    public static void moveAndRelative(PathBuilder builder, float moveX, float moveY, float relX, float relY) {
        builder.moveTo(moveX, moveY);
        builder.verticalLineToRelative(relX);
        builder.horizontalLineToRelative(relY);
    }

    @Override
    public void run(SourceAdded added) {
        NativeObserver.d(added);
    }
}
