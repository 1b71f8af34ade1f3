package jp.co.weltalin.cybevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.auth.AuthErrorHandler;
import jp.co.weltalin.cybevio.sso.YJLoginException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A request refused for an old login token asks the user to log in again, and the dialog's button
 * opens the login screen of the login SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPromptTest {

    @Test
    public void anOldTokenErrorLeadsToTheLoginScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        AuthErrorHandler.INSTANCE.showAuthError(activity, new RuntimeException("sync failed"));
        assertNull(ShadowDialog.getLatestDialog());

        AuthErrorHandler.INSTANCE.showAuthError(activity,
                new RuntimeException(new YJLoginException("invalid_token", "The token is old.")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("jp.co.weltalin.cybevio.sso.IssueRefreshTokenActivity", started.getComponent().getClassName());
    }
}
