package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import jp.co.weltalin.android.apps.transit.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyPolicyDialogTest {

    @Test
    public void dialogShowsItsMessageAndItsButtonOpensThePrivacyPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AlertDialogTextColor);
        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(activity);
        builder.setTitleFromText("location");
        builder.setMessageView("message text");
        AlertDialog dialog = builder.setNeutralButton("details", new PrivacyPolicyClickListener(activity)).show();
        assertTrue(dialog.isShowing());
        assertEquals("message text",
                ((TextView) dialog.findViewById(com.mapbox.maps.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.getString(R.string.mapbox_privacy_url), opened.getDataString());
        assertFalse(dialog.isShowing());
    }
}
