package app.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;


import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import jp.co.weltalin.pushpf.PushConfig;
import jp.co.weltalin.pushpf.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** A message handed to the app's FirebaseMessagingService reaches the push platform's receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessagingServiceTest {

    private void initPushManager(Context context, String token) {
        if (token != null) {
            context.getSharedPreferences("pushpf_registration", Context.MODE_PRIVATE).edit()
                    .putString("consumeruri", token).commit();
        }
        PushConfig config = new PushConfig();
        config.prodId = "yjtransit";
        config.authType = PushConfig.AuthType.OTHER_AUTH;
        PushManager.INSTANCE.initialize(context, config);
    }

    private List<Intent> receive(Application app) {
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("transit@fcm")
                .addData("message", "Rail delayed").addData("key_scenario_id", "s1").build());
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void messageIsRebroadcastWithItsData() {
        Application app = RuntimeEnvironment.getApplication();
        initPushManager(app, "token-1");
        List<Intent> sent = receive(app);
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals("jp.co.weltalin.pushpf.RECEIVE", intent.getAction());
        assertEquals(app.getPackageName(), intent.getPackage());
        assertEquals("Rail delayed", intent.getStringExtra("message"));
        assertEquals("s1", intent.getStringExtra("key_scenario_id"));
    }

    @Test
    public void messageWithoutRegisteredTokenIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        initPushManager(app, null);
        assertTrue(receive(app).isEmpty());
    }

    @Test
    public void newTokenBecomesTheConsumerUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        initPushManager(app, null);
        Robolectric.setupService(PushMessagingService.class).onNewToken("token-2");
        for (int i = 0; i < 100 && PushManager.INSTANCE.getToken() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("token-2", PushManager.INSTANCE.getToken());
        assertEquals("token-2", PushManager.INSTANCE.pushClient.consumerUri);
    }
}
