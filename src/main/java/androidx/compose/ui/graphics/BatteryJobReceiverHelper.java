/*
 * Forwards two platform calls: one sets the battery-not-low constraint on a job builder, the other
 * registers an audio-noisy receiver with an export flag.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;

import app.ui.AudioNoisyReceiver;

public final class BatteryJobReceiverHelper
{
    /**
     * The builder is changed in place and nothing is returned.
     */
    public static void setRequiresBatteryNotLow(final JobInfo.Builder builder, final boolean requiresBatteryNotLow) {
        builder.setRequiresBatteryNotLow(requiresBatteryNotLow);
    }

    // 2 is Context.RECEIVER_EXPORTED
    public static void registerExportedReceiver(final Context context, final AudioNoisyReceiver audioNoisyReceiver, final IntentFilter intentFilter) {
        context.registerReceiver(audioNoisyReceiver, intentFilter, 2);
    }
}
