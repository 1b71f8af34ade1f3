/*
 * A Kotlin callback that turns on NFC foreground dispatch for IcCardReaderActivity and switches
 * its dialog state to READING. It acts only when the activity's lifecycle is at least RESUMED,
 * because foreground dispatch may only be enabled while the activity is in the foreground.
 * Otherwise it does nothing and returns Unit.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.app.PendingIntent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;

import androidx.lifecycle.Lifecycle;

import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState;

public final class NfcForegroundEnabler implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final IcCardReaderActivity activity;
    public final PendingIntent pendingIntent;
    public final String[][] techLists;

    public NfcForegroundEnabler(IcCardReaderActivity activity, PendingIntent pendingIntent, String[][] techLists) {
        this.activity = activity;
        this.pendingIntent = pendingIntent;
        this.techLists = techLists;
    }

    @Override
    public final kotlin.Unit invoke() {
        IcCardReaderActivity icCardReaderActivity = this.activity;
        if (icCardReaderActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            NfcAdapter nfcAdapter = icCardReaderActivity.nfcAdapter;
            // When there is no adapter, dispatch is skipped, but the dialog state still becomes
            // READING.
            if (nfcAdapter != null) {
                nfcAdapter.enableForegroundDispatch(icCardReaderActivity, this.pendingIntent, new IntentFilter[0], this.techLists);
            }
            icCardReaderActivity.getViewModel().setDialogState(IcCardDialogState.READING);
        }
        return kotlin.Unit.INSTANCE;
    }
}
