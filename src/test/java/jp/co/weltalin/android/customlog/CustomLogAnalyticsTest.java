package jp.co.weltalin.android.customlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import logserver.LogUploadServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomLogAnalyticsTest {
    private LogUploadServer server;

    @Before
    @After
    public void resetLogger() {
        if (server != null) server.stop();
        // The logger starts once per process (the app's start starts it too); each test starts its own.
        ReflectionHelpers.setStaticField(CustomLogger.class, "customLogPrivate", null);
        CustomLogManager.instance = null;
        CustomLogSender2.instance = null;
    }

    /**
     * A session's stay time and the widget user count reach the log server; the user is counted
     * once a day, so a second count on the same day carries no day counter.
     */
    @Test
    public void sessionAndUserCountsAreSent() throws Exception {
        server = new LogUploadServer(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        Properties config = new Properties();
        config.put(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, server.hostAndPort());
        config.put(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, "0");
        config.put(CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS, "0");
        assertTrue(CustomLogger.getInstance().start(app, config));
        long end = System.currentTimeMillis() + 15000;
        while (CustomLogManager.getInstance().eventBuffer == null && System.currentTimeMillis() < end) Thread.sleep(50);

        CustomLogAnalytics.sessionActive(app, "app", "pre");
        CustomLogAnalytics.executor.submit(() -> { }).get();
        CustomLogEnvironment.getEnv().getSession("app", "pre").startTime -= 5;
        CustomLogAnalytics.sessionInactive(app, "app", "pre");
        CustomLogAnalytics.countWidgetUser("countdown", new int[] {1, 2});
        CustomLogAnalytics.countWidgetUser("countdown", new int[] {1, 2});
        CustomLogAnalytics.executor.submit(() -> { }).get();

        List<JSONObject> sessions = new ArrayList<>();
        List<JSONObject> counts = new ArrayList<>();
        while ((sessions.isEmpty() || counts.size() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            CustomLogger.getInstance().flush();
            sessions.clear();
            counts.clear();
            for (String body : server.received) {
                JSONArray rows = new JSONObject(body).getJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (!row.has("__type")) continue;
                    if (row.getString("__type").equals("app")) sessions.add(row);
                    if (row.getString("__type").equals("widget")) counts.add(row);
                }
            }
        }
        assertEquals(1, sessions.size());
        assertTrue(sessions.get(0).getLong("__dur") >= 5);
        assertEquals("1", sessions.get(0).getString("__dret"));
        assertEquals(2, counts.size());
        assertEquals("2", counts.get(0).getString("num"));
        assertTrue(counts.get(0).has("__dret") != counts.get(1).has("__dret"));
    }
}
