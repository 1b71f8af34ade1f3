package push.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import http.HttpRequest;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import jp.co.weltalin.pushpf.util.PushException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import push.async.TaggedValue;

/** The push center's answers as the subscription client reads them, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseSubscriptionTest {
    private HttpServer server;
    private int status;
    private String body;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private TaggedValue send() throws PushException {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", "melribex_1");
        HttpRequest request = new HttpRequest("http://localhost:" + server.getAddress().getPort() + "/push/v1/sub/auth/", new HashMap());
        request.setMethod(2, params);
        return BaseSubscription.sendRequest(request);
    }

    @Test
    public void okAnswerReturnsItsBody() throws Exception {
        status = 200;
        body = "{\"ResultSet\":{}}";
        assertEquals("{\"ResultSet\":{}}", send().message);
    }

    @Test
    public void errorAnswerCarriesThePushErrorCode() {
        status = 404;
        body = "{\"Error\":{\"Code\":-1009,\"Message\":\"not subscribed\",\"Detail\":\"none\"}}";
        try {
            send();
            fail();
        } catch (PushException e) {
            assertEquals(-1009, e.response.code);
            assertEquals("StatusCode:404; PushErrorCode:-1009; Message:not subscribed; Detal:none", e.getMessage());
        }
    }

    @Test
    public void noAnswerIsAnErrorWithoutResponse() {
        HttpRequest request = new HttpRequest("http://localhost:1/", new HashMap());
        request.setMethod(1, null);
        try {
            BaseSubscription.sendRequest(request);
            fail();
        } catch (PushException e) {
            assertEquals(null, e.response);
        }
    }
}
