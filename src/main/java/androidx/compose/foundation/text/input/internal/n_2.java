/*
 * Builds a GetCredentialException from a type and a message, and adds one visible line's bounds to
 * a CursorAnchorInfo builder; d has an empty body.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.GetCredentialException;
import android.view.inputmethod.CursorAnchorInfo;

public final class n_2 {
    public static GetCredentialException b(String type, String errorMessage) {
        return new GetCredentialException(type, errorMessage);
    }

    public static void d() {
    }

    public static void f(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        // Bounds go in left, top, right, bottom order, and each call records one more line on the
        // builder.
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
