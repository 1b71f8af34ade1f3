package jp.co.weltalin.cybevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.IBinder;
import android.util.Base64;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import jp.co.weltalin.cybevio.core.oauth2.BearerToken;
import jp.co.weltalin.cybevio.data.DataManager;
import jp.co.weltalin.cybevio.sdk.ISharedDataService;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sdk.SharedDataService;
import jp.co.weltalin.cybevio.sso.TokenChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Keeping tokens of the login SDK: encrypted per account, their expiry, and sharing them with other apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTokenStorageTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // DataManager is a process-wide singleton caching the storage of the previous test's application.
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    private static String idToken(long exp) {
        String payload = "{\"iss\":\"https://auth.example\",\"aud\":\"client\",\"nonce\":\"n\",\"yid\":\"ALICE\",\"exp\":" + exp + "}";
        return "e30." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
    }

    @Test
    public void keepsTheAccessTokenEncryptedAndTellsWhenItExpired() {
        DataManager dataManager = DataManager.getInstance();
        long now = System.currentTimeMillis() / 1000;
        // Nobody logged in: nothing is saved and nothing counts as expired.
        dataManager.saveAccessToken(context, new BearerToken("at-1", now - 10, "rt-1"));
        assertNull(dataManager.loadAccessToken(context));
        assertFalse(TokenChecker.isAccessTokenExpired(context));

        dataManager.saveLoginYID(context, "Alice");
        dataManager.saveAccessToken(context, new BearerToken("at-1", now + 3600, "rt-1"));
        String stored = context.getSharedPreferences("CybeVioSecret_alice", Context.MODE_PRIVATE)
                .getString("access_token", null);
        assertFalse(stored.contains("at-1"));
        BearerToken loaded = dataManager.loadAccessToken(context, "ALICE");
        assertEquals("at-1", loaded.getAccessToken());
        assertEquals("rt-1", loaded.getRefreshToken());
        assertEquals(now + 3600, loaded.getExpiration());
        assertFalse(TokenChecker.isAccessTokenExpired(context));

        dataManager.saveAccessToken(context, new BearerToken("at-2", now - 1));
        assertNull(dataManager.loadAccessToken(context).getRefreshToken());
        assertTrue(TokenChecker.isAccessTokenExpired(context));
    }

    @Test
    public void readsTheIdTokenExpiryAndDropsATokenThatNoLongerParses() {
        DataManager dataManager = DataManager.getInstance();
        long now = System.currentTimeMillis() / 1000;
        dataManager.saveLoginYID(context, "alice");
        assertTrue(TokenChecker.isIdTokenExpired(context, now));

        dataManager.saveIdTokenString(context, idToken(now + 60));
        assertEquals("ALICE", dataManager.loadIdToken(context).getYid());
        assertEquals(1, dataManager.loadIdToken(context).getIdTokenVersion());
        assertFalse(TokenChecker.isIdTokenExpired(context, now));
        assertTrue(TokenChecker.isIdTokenExpired(context, now + 61));

        dataManager.saveIdTokenString(context, "not-a-jwt");
        assertNull(dataManager.loadIdToken(context));
        assertNull(dataManager.loadIdTokenString(context));
    }

    @Test
    public void sharesTheLoginWithOtherAppsThroughTheService() throws Exception {
        IBinder binder = Robolectric.setupService(SharedDataService.class).onBind(null);
        ISharedDataService service = ISharedDataService.Stub.asInterface(binder);

        service.saveSharedData(new SharedData("snonce-1", "id-token-2"));
        SharedData shared = service.getSharedData();
        assertEquals("snonce-1", shared.getSharedSnonce());
        assertEquals("id-token-2", shared.getV2SharedIdToken());
        assertEquals("id-token-2", shared.getSharedIdToken());
        assertEquals("id-token-2", DataManager.getInstance().loadV2SharedIdToken(context));

        service.deleteSharedIdToken();
        assertNull(service.getSharedData().getSharedIdToken());
        assertEquals("snonce-1", service.getSharedData().getSharedSnonce());
    }

    @Test
    public void readersThatMigrateFirstStillSeeTheCurrentLogin() {
        DataManager dataManager = DataManager.getInstance();
        long now = System.currentTimeMillis() / 1000;
        dataManager.saveLoginYID(context, "Alice");
        dataManager.saveAccessToken(context, new BearerToken("at-1", now + 3600, "rt-1"));

        // Both older entry points migrate the store before reading; that must not drop the login.
        assertEquals("at-1", YJLoginManagerForReflection.INSTANCE.loadAccessToken(context));
        assertFalse(YJLoginManagerForReflection.INSTANCE.isAccessTokenExpired(context));
        assertEquals("at-1", AppLoginExplicit.getInstance().getAccessToken(context));
    }
}
