/*
 * Forwards two unrelated setters: turning off legacy-only mode on a Bluetooth LE scan settings
 * builder, so scans also report extended advertisements, and marking a view important for
 * autofill.
 */
package androidx.compose.ui.graphics;

import android.bluetooth.le.ScanSettings;
import android.view.View;

public final class ScanAndAutofillHelper
{
    public static void disableLegacy(final ScanSettings.Builder builder) {
        builder.setLegacy(false);
    }

    // 1 is View.IMPORTANT_FOR_AUTOFILL_YES
    public static void setImportantForAutofillYes(final View view) {
        view.setImportantForAutofill(1);
    }
}
