/*
 * Starts an slogin request from an activity and relays its outcome to a registered
 * SloginCallbacks. callSLogin packs the id_token, nonce, login type "suggest", redirect URI,
 * client ID, SDK version, login-type detail and the id_token's version into a Bundle. It passes
 * the Bundle, with id 1 and a SloginLoaderCallbacks that reports back to this object, to a call on
 * the activity's support loader manager. Each result is delivered to the listener once, and the
 * listener is then cleared.
 */
package jp.co.weltalin.cybevio.sso.api.slogin;

import android.content.Context;
import android.os.Bundle;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenObject;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail;
import jp.co.weltalin.cybevio.sso.aidl.DeleteSharedIdToken;
import jp.co.weltalin.cybevio.sso.aidl.DeleteSharedIdTokenListener;

import o.u706c;

/**
 * SLOGIN 実行のクラスです。
 */
public class SloginClient implements SloginCallbacks {
    private static final String TAG = SloginClient.class.getSimpleName();

    private Context context;

    /**
     * Null until setCallbacks and again after any result is delivered; a result that arrives while
     * it is null is dropped.
     */
    private SloginCallbacks callbacks;

    /**
     * SLOGIN 実行用メソッド
     * @param activity 呼び出し元のアクティビティ
     * @param idToken id_token
     * @param nonce nonce
     * @param detail SSOログインタイプ
     */
    public void callSLogin(final u706c activity, final String idToken, final String nonce, final SSOLoginTypeDetail detail) {
        context = activity.getApplicationContext();
        YJLoginManager manager = YJLoginManager.getInstance();

        Bundle params = new Bundle();
        params.putString("idToken", idToken);
        params.putString("snonce", nonce);
        params.putString("loginType", "suggest");
        params.putString("redirectUri", manager.getCustomUriScheme());
        params.putString("clientId", manager.getClientId());
        params.putString("sdk", YJLoginManager.getVersion());
        params.putSerializable("loginTypeDetail", detail);
        try {
            // The id_token version picks the slogin endpoint. If parsing fails, failure is
            // reported and no slogin request is made.
            IdTokenObject obj = new IdTokenObject(idToken);
            params.putInt("version", obj.getIdTokenVersion());

        } catch (IdTokenException e) {
            // A null code skips the deletion branch in failedSlogin and reports failure to the
            // listener at once.
            failedSlogin(null);
            return;
        }

        SloginLoaderCallbacks callbacks = new SloginLoaderCallbacks(activity, this);
        activity.getSupportLoaderManager().ॱ(1, params, callbacks);
    }

    @Override
    public void succeedSlogin() {
        if (callbacks != null) {
            callbacks.succeedSlogin();
        }
        removeCallbacks();
    }

    @Override
    public void failedSlogin(final String errorCode) {
        CybeVioLogger.info(TAG, "Slogin failed. errorCode:" + errorCode);
        if (errorCode != null) {
            // The code must be numeric, since Integer.parseInt throws NumberFormatException
            // otherwise.
            int errorNumber = Integer.parseInt(errorCode);
            // Codes below 11000, e.g. "10500", first delete the shared id_token and report failure
            // only when deletion finishes; "11000" or higher reports at once. In every case the
            // listener receives null, not the code.
            if (errorNumber < 11000) {
                new DeleteSharedIdToken(context).perform(new DeleteSharedIdTokenListener() {
                    @Override
                    public void onFinishedDeleteSharedIdToken() {
                        if (callbacks != null) {
                            callbacks.failedSlogin(null);
                            removeCallbacks();
                        }
                    }
                });
                // Return so that the direct report below does not also run.
                return;
            }
        }

        if (callbacks != null) {
            callbacks.failedSlogin(null);
            removeCallbacks();
        }
    }

    /**
     * SloginCallbacks を設定します。
     * @param callbacks SloginCallbacks
     */
    public void setCallbacks(final SloginCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * SloginCallbacks を削除します。
     */
    public void removeCallbacks() {
        this.callbacks = null;
    }
}
