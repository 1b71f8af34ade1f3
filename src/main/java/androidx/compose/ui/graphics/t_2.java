package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Receiver registration of API 33 and later, which takes the export flag.
 */
public final class t_2 {
    private t_2() {}

    // 4 is Context.RECEIVER_NOT_EXPORTED, as in ExportedReceiverHelper.
    public static void c(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }
}
