package jp.co.weltalin.android.customlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import logserver.LogUploadServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomLogSenderTest {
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

    /** Starts the logger on Wi-Fi with the given log host, over plain HTTP, sending at each flush. */
    private void startLogger(String hostAndPort) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        Properties config = new Properties();
        config.put(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, hostAndPort);
        config.put(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, "0");
        config.put(CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS, "0");
        assertTrue(CustomLogger.getInstance().start(app, config));
        long end = System.currentTimeMillis() + 15000;
        while (CustomLogManager.getInstance().eventBuffer == null && System.currentTimeMillis() < end) Thread.sleep(50);
    }

    /** Logs the top page's view, with its tab's link and its content type. */
    private void logTopPage() throws Exception {
        CustomLogSender sender = new CustomLogSender(RuntimeEnvironment.getApplication(), "", "");
        CustomLogLinkModuleCreator module = new CustomLogLinkModuleCreator("tab");
        module.addLinks("home", "1");
        CustomLogList<CustomLogMap> links = new CustomLogList<>();
        links.add(module.get());
        HashMap<String, String> params = new HashMap<>();
        params.put("conttype", "top");
        sender.logView("toppage", links, params);
    }

    /** A page view is buffered with its parameters, sent as one batch to the log server, then cleared. */
    @Test
    public void pageViewIsQueuedSentAndCleared() throws Exception {
        server = new LogUploadServer(0);
        server.start();
        startLogger(server.hostAndPort());
        logTopPage();

        long end = System.currentTimeMillis() + 15000;
        JSONObject row = null;
        while (row == null && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            CustomLogger.getInstance().flush();
            for (String body : server.received) {
                JSONArray rows = new JSONObject(body).getJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    if (rows.getJSONObject(i).has("_sn")) row = rows.getJSONObject(i);
                }
            }
        }
        assertTrue(row != null);
        assertEquals("toppage", row.getString("_sn"));
        assertEquals("top", row.getString("conttype"));
        assertEquals("linkviews", row.getString("_cl_type"));

        JSONArray pending = new JSONArray();
        while (System.currentTimeMillis() < end) {
            pending = new JSONArray();
            CustomLogManager.getInstance().eventBuffer.prepareToFlush(pending, new java.util.ArrayList());
            if (pending.length() == 0) break;
            Thread.sleep(100);
        }
        assertEquals(0, pending.length());
    }

    /** A post that the log server never answers gives way: a later flush sends the page view. */
    @Test
    public void aPostThatIsNeverAnsweredGivesWayToALaterFlush() throws Exception {
        // The log host leaves its first post unanswered and answers the others with 202.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger posts = new AtomicInteger();
        AtomicInteger answered = new AtomicInteger();
        host.createContext("/api/v1/clb", exchange -> {
            if (posts.incrementAndGet() == 1) {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            } else {
                exchange.getRequestBody().transferTo(OutputStream.nullOutputStream());
                exchange.sendResponseHeaders(202, -1);
                answered.incrementAndGet();
            }
            exchange.close();
        });
        host.setExecutor(Executors.newCachedThreadPool());
        host.start();
        try {
            startLogger("127.0.0.1:" + host.getAddress().getPort());
            logTopPage();

            long end = System.currentTimeMillis() + 30000;
            while (answered.get() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(200);
                CustomLogger.getInstance().flush();
            }
            assertEquals(1, answered.get());
        } finally {
            release.countDown();
            host.stop(0);
        }
    }
}
