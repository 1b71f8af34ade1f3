package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;

public final class ExportedReceiverHelper
{
    // A null receiver only returns the current sticky intent; 4 is Context.RECEIVER_NOT_EXPORTED
    public static Intent getStickyIntent(final Context context, final IntentFilter intentFilter) {
        // Returns null when no matching sticky broadcast is current.
        return context.registerReceiver(null, intentFilter, 4);
    }

    /**
     * Resets the output field so a later decode writes it again.
     */
    public static void clearOutConfig(final BitmapFactory.Options options) {
        options.outConfig = null;
    }
}
