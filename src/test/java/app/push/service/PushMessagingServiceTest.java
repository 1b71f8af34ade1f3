package app.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import jp.co.weltalin.android.apps.transit.LocalApiServer;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.StartProgram;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexTabFragment;
import jp.co.weltalin.pushpf.PushConfig;
import jp.co.weltalin.pushpf.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A message handed to the app's FirebaseMessagingService goes through the push platform's RECEIVE
 * broadcast and shows as a notification; tapping it opens Transit's operation-info tab.
 */
@RunWith(RobolectricTestRunner.class)
// Retrofit in a sandbox of its own, so that it starts under the VM name that [api] sets (Transit's tab asks the API).
@Config(instrumentedPackages = "retrofit2")
public class PushMessagingServiceTest {

    @Rule
    public LocalApiServer api = new LocalApiServer();

    private Application app;
    private ActivityController<Transit> started;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartProgram.installProviders(app);
    }

    @After
    public void tearDown() {
        if (started != null) {
            started.pause().stop().destroy();
        }
        // PushManager is a process-wide singleton.
        PushManager.INSTANCE.pushConfig = null;
        PushManager.INSTANCE.context = null;
        PushManager.INSTANCE.pushClient = null;
        PushManager.INSTANCE.registrar = null;
    }

    /** The push platform as registration leaves it: initialized, with the device's FCM token stored. */
    private void registerDevice() {
        app.getSharedPreferences("pushpf_registration", Context.MODE_PRIVATE).edit()
                .putString("consumeruri", "fcm-token-1").commit();
        PushConfig config = new PushConfig();
        config.authType = PushConfig.AuthType.OTHER_AUTH;
        PushManager.INSTANCE.initialize(app, config);
    }

    private List<Notification> receive() {
        return receive("melribex_00120003");
    }

    private List<Notification> receive(String topic) {
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("fcm-token-1@fcm.googleapis.com")
                .addData("title", "Line A")
                .addData("message", "Line A is delayed")
                .addData("scenario_id", "sc-7")
                .addData("topic", topic)
                .build());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void operationInfoMessageShowsItsNotification() {
        registerDevice();
        List<Notification> shown = receive();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Line A", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Line A is delayed", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("melribex_push", notification.getChannelId());
        // Tapping it opens Transit's operation info, marked as a push of this scenario.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("sc-7", open.getStringExtra("key_scenario_id"));
        assertTrue(open.getBooleanExtra("key_melribex_flag", false));
        assertEquals(20, open.getIntExtra("key_fragment_id", -1));
        assertTrue(open.hasExtra(app.getString(R.string.key_id)));
    }

    @Test
    public void tappingTheOperationInfoNotificationOpensTheOperationInfoTabAndClearsIt() {
        registerDevice();
        Notification notification = receive().get(0);

        started = Robolectric.buildActivity(Transit.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(started.get().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MelribexTabFragment);
        assertEquals(R.id.melribex, started.get().getNaviManager().getCurrentId());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void aNoticeOfAnotherTopicGoesToTheInfoChannelAndOpensTheAppAsIs() {
        registerDevice();
        Notification notification = receive("infoBlog").get(0);
        assertEquals("info_push", notification.getChannelId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(false, open.getBooleanExtra("key_melribex_flag", true));
        assertEquals(-1, open.getIntExtra("key_fragment_id", -1));
    }

    @Test
    public void messageIsDroppedWithoutARegisteredToken() {
        assertEquals(0, receive().size());
    }
}
