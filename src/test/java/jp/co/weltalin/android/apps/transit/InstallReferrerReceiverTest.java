package jp.co.weltalin.android.apps.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's install-referrer broadcast reaches the manifest's receiver, which keeps the referrer. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    private Application sendReferrer(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        if (referrer != null) {
            intent.putExtra("referrer", referrer);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    @Test
    public void referrerBroadcastIsKept() {
        Application app = sendReferrer("utm_source=store&utm_medium=banner");
        assertEquals("utm_source=store&utm_medium=banner",
                app.getSharedPreferences("install_referrer", Context.MODE_PRIVATE).getString("referrer", null));
    }

    @Test
    public void emptyOrMissingReferrerKeepsNothing() {
        Application app = sendReferrer("");
        sendReferrer(null);
        assertFalse(app.getSharedPreferences("install_referrer", Context.MODE_PRIVATE).contains("referrer"));
    }
}
