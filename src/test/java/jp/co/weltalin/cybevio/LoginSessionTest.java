package jp.co.weltalin.cybevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ad.size.AuthSession;
import ci.Token2;
import cybevio.storage.DataStorage;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.StartProgram;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.silop.util.CybeVioKt;
import jp.co.weltalin.cybevio.core.oauth2.BearerToken;
import jp.co.weltalin.cybevio.data.DataManager;
import jp.co.weltalin.cybevio.sdk.ISharedDataService;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sdk.SharedDataService;
import jp.co.weltalin.cybevio.sso.IssueRefreshTokenActivity;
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
 * The login state an SDK of the app reads through YJLoginManager, the refresh of an expired
 * access token at the sign-in server's stand-in, which Transit's start asks for, and the login
 * screen it opens when the server refuses the refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginSessionTest {

    private Context context;
    private LoginServerStandIn server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        forgetStores();
        AuthSession.snonce = null;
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

    /**
     * The login user that Transit's start and its home tab read (YJLoginUtil.getLoginUserId) of a
     * login the login screen stored: asked of the user info endpoint once, then kept with the
     * login until the logout.
     */
    @Test
    public void theLoginUserOfTheLoginScreensLoginIsAskedOnceAndKeptUntilTheLogout() {
        DataStorage storage = DataStorage.getInstance();
        storage.saveAccessToken(context, "ALICE", new Token2(System.currentTimeMillis() / 1000 + 600,
                server.issueAccessToken("ALICE"), server.issueRefreshToken("ALICE")));
        storage.saveLoginYid(context, "ALICE");

        assertEquals("ALICE", YJLoginUtil.getLoginUserId(context));
        assertEquals("ALICE", YJLoginUtil.getLoginUserId(context));
        assertEquals(1, server.userInfoRequests());

        YJLoginManager.b(context);
        assertEquals("", YJLoginUtil.getLoginUserId(context));
        assertNull(YJLoginManager.r(context));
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
    public void transitsStartRefreshesAnExpiredTokenOrHasTheUserLogInAgainWhenTheRefreshIsRefused() throws Exception {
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

        // The user logs in on its page: the screen trades the code for tokens and closes logged in.
        shareSnonceFromAnotherApp();
        ActivityController<IssueRefreshTokenActivity> screen = Robolectric.buildActivity(IssueRefreshTokenActivity.class, login[0]).setup();
        WebView page = loginPage(screen.get());
        String authorization = shadowOf(page).getLastLoadedUrl();
        assertEquals("snonce-1", Uri.parse(authorization).getQueryParameter("snonce"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.logIn(authorization, "ALICE"));
        waitUntil(() -> screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        assertTrue(YJLoginManager.isLoggedIn(context));
        String loggedIn = YJLoginManager.q(context);
        assertNotEquals("old-token", loggedIn);
        assertFalse(YJLoginManager.getInstance().isAccessTokenExpired(context));

        // The refresh token the login got is the one the next start refreshes with.
        DataStorage storage = DataStorage.getInstance();
        storage.saveAccessToken(context, storage.loadLoginYid(context), new Token2(System.currentTimeMillis() / 1000 - 5,
                loggedIn, storage.loadCurrentAccessToken(context).refreshToken));
        startTransitUntil(() -> !YJLoginManager.getInstance().isAccessTokenExpired(context));
        assertNotEquals(loggedIn, YJLoginManager.q(context));
    }

    @Test
    public void aLoginThePageRefusesOrWithAnIdTokenForAnotherRequestClosesTheScreenLoggedOut() throws Exception {
        shareSnonceFromAnotherApp();
        // The login page answers with an error instead of a code.
        ActivityController<IssueRefreshTokenActivity> screen = Robolectric.buildActivity(IssueRefreshTokenActivity.class).setup();
        WebView page = loginPage(screen.get());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yjtransit-login:/?error=access_denied&state=x");
        waitUntil(() -> screen.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());

        // The ID token was issued for another nonce than the screen's request: no token is asked for.
        ActivityController<IssueRefreshTokenActivity> again = Robolectric.buildActivity(IssueRefreshTokenActivity.class).setup();
        WebView secondPage = loginPage(again.get());
        String authorization = shadowOf(secondPage).getLastLoadedUrl();
        String nonce = Uri.parse(authorization).getQueryParameter("nonce");
        String redirect = server.logIn(authorization.replace("nonce=" + nonce, "nonce=another"), "ALICE");
        shadowOf(secondPage).getWebViewClient().shouldOverrideUrlLoading(secondPage, redirect);
        waitUntil(() -> again.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again.get()).getResultCode());
        assertFalse(YJLoginManager.isLoggedIn(context));
    }

    /**
     * The login stores are made again for this test's app, each with its storage and key at once, under the lock of
     * its getInstance: a thread an earlier test left may still call them with its own app, and would otherwise make
     * them for that app, or make the two stores' keys at the same time (each then keeps its own).
     */
    private void forgetStores() throws Exception {
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        synchronized (DataManager.class) {
            instance.set(null, null);
            DataManager.getInstance().loadLoginYID(context);
        }
        synchronized (DataStorage.class) {
            DataStorage.instance = null;
            DataStorage.getInstance().getSecretKey(context);
        }
    }

    /** Another app of the login service has shared its login (installed apps are signed on a device). */
    private void shareSnonceFromAnotherApp() throws Exception {
        forgetStores();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        IBinder binder = Robolectric.setupService(SharedDataService.class).onBind(null);
        ISharedDataService.Stub.asInterface(binder).saveSharedData(new SharedData("snonce-1", "shared-token"));
    }

    /** The login screen's web page, once it has the shared snonce and opened the authorization page. */
    private WebView loginPage(IssueRefreshTokenActivity screen) throws InterruptedException {
        ViewGroup container = screen.findViewById(R.id.appsso_webview_container);
        waitUntil(() -> container.getChildCount() > 0);
        return (WebView) container.getChildAt(0);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
