/*
 * Holds three independent wrappers: one builds a platform Credential from a data bundle and a
 * type, one attaches a Context to an AudioTrack builder, and one marks an EditText as a
 * handwriting delegate.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;
import android.credentials.Credential;
import android.media.AudioTrack;
import android.os.Bundle;
import android.widget.EditText;

public final class n0_2 {
    public static Credential c(Bundle data, String type) {
        // The constructor takes the type first, so the two parameters are swapped on the way
        // through.
        return new Credential(type, data);
    }

    public static void f(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void g(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}
