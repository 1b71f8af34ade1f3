package jp.co.weltalin.cybevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;

import jp.co.weltalin.android.silop.util.CybeVioKt;
import jp.co.weltalin.cybevio.core.oauth2.BearerToken;
import jp.co.weltalin.cybevio.data.DataManager;
import jp.co.weltalin.cybevio.stub.LoginServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The login state an SDK of the app reads through YJLoginManager, and the refresh of an expired
 * access token at the sign-in server's stand-in.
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
