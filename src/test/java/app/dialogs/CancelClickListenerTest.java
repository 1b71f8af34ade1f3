package app.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CancelClickListenerTest {

    @Test
    public void negativeButtonCancelsTheShownDialog() {
        boolean[] cancelled = {false};
        AlertDialog dialog = new AlertDialog.Builder(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_DeviceDefault_Dialog)
                .setNegativeButton("cancel", new CancelClickListener())
                .setOnCancelListener(d -> cancelled[0] = true)
                .create();
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
    }
}
