package jp.co.weltalin.cybevio.core.oidc.idtoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IdTokenObjectTest {

    private static String token(String payload) {
        String body = Base64.encodeToString(payload.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return "header." + body + ".signature";
    }

    @Test
    public void readsYidAliasAndVersion_fallingBackToUserId() throws Exception {
        IdTokenObject token = new IdTokenObject(token("{\"user_id\":\"u1\",\"ver\":1}"));
        assertEquals("u1", token.getYid());
        assertEquals("u1", token.getAlias());
        assertEquals(1, token.getIdTokenVersion());
        assertEquals("y2", new IdTokenObject(token("{\"yid\":\"y2\",\"user_id\":\"u1\"}")).getYid());
    }

    @Test
    public void malformedTokenIsAnIdTokenException() {
        IdTokenException e = assertThrows(IdTokenException.class, () -> new IdTokenObject("only.two"));
        assertEquals("Invalid ID Token.", e.getError());
        assertThrows(IdTokenException.class, () -> new IdTokenObject(token("not json")));
    }
}
