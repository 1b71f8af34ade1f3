package jp.co.weltalin.cybevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import jp.co.weltalin.android.apps.transit.StartProgram;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.silop.util.CybeVioKt;
import jp.co.weltalin.cybevio.core.oauth2.BearerToken;
import jp.co.weltalin.cybevio.data.DataManager;
import jp.co.weltalin.cybevio.stub.LoginServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The login state an SDK of the app reads through YJLoginManager, and the refresh of an expired
 * access token at the sign-in server's stand-in, which Transit's start asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginSessionTest {

    private Context context;
    private LoginServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        server = new LoginServerStandIn();
        System.setProperty("cybevio.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("cybevio.server");
        server.stop();
    }

    private void logIn(String refreshToken, long expiration) {
        DataManager.getInstance().saveLoginYID(context, "ALICE");
        DataManager.getInstance().saveAccessToken(context, new BearerToken("old-token", expiration, refreshToken));
    }

    @Test
    public void loggedInFromStoredTokensAndAnExpiredTokenIsRefreshed() {
        assertFalse(CybeVioKt.isLoggedIn(context));

        logIn(server.issueRefreshToken("ALICE"), System.currentTimeMillis() / 1000 - 5);
        assertTrue(CybeVioKt.isLoggedIn(context));
        assertTrue(YJLoginManager.getInstance().isAccessTokenExpired(context));

        String token = CybeVioKt.getAccessToken(context);
        assertNotEquals("old-token", token);
        assertEquals(token, YJLoginManager.q(context));
        assertFalse(YJLoginManager.getInstance().isAccessTokenExpired(context));
        assertFalse(CybeVioKt.isRefreshTokenExpired(context));
    }

    /** Starts Transit from the launcher and serves its main thread until {@code done} holds; then closes it. */
    private void startTransitUntil(BooleanSupplier done) throws InterruptedException {
        ActivityController<Transit> transit =
                Robolectric.buildActivity(Transit.class, new Intent(Intent.ACTION_MAIN)).setup();
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        transit.pause().stop().destroy();
    }

    @Test
    @Config(application = TransitApplication.class)
    public void transitsStartRefreshesAnExpiredTokenOrOpensTheLoginWhenTheRefreshIsRefused() throws Exception {
        StartProgram.installProviders(context);
        logIn(server.issueRefreshToken("ALICE"), System.currentTimeMillis() / 1000 - 5);
        startTransitUntil(() -> !YJLoginManager.getInstance().isAccessTokenExpired(context));
        assertNotEquals("old-token", YJLoginManager.q(context));
        assertFalse(YJLoginManager.getInstance().isAccessTokenExpired(context));

        // The server no longer knows the refresh token: the start opens the login screen.
        logIn("unknown-refresh-token", System.currentTimeMillis() / 1000 - 5);
        Intent[] login = new Intent[1];
        startTransitUntil(() -> (login[0] = loginScreenStarted()) != null);
        assertNotNull(login[0]);
        assertEquals("old-token", YJLoginManager.q(context));
    }

    /** The login screen among the screens started so far, or null. */
    private Intent loginScreenStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName()
                    .equals("jp.co.weltalin.cybevio.sso.IssueRefreshTokenActivity")) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void aRefusedRefreshAsksForLoginAgain() {
        logIn("unknown-refresh-token", System.currentTimeMillis() / 1000 - 5);

        assertNull(CybeVioKt.getAccessToken(context));
        assertTrue(CybeVioKt.isRefreshTokenExpired(context));
        // A token still valid is handed out without asking the server.
        logIn("unknown-refresh-token", System.currentTimeMillis() / 1000 + 600);
        assertEquals("old-token", CybeVioKt.getAccessToken(context));
    }
}
