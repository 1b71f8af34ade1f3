/*
 * Connects the loader host to SloginCallbacks. onCreateLoader rebuilds a SloginLoader from the
 * Bundle keys written by SloginClient.callSLogin, and onLoadFinished turns the loader's string
 * into succeedSlogin or failedSlogin.
 */
package jp.co.weltalin.cybevio.sso.api.slogin;

import android.content.Context;
import android.os.Bundle;

import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail;

import o.u14f2;
import o.ufb33;

/**
 * callback を呼び出すロジックをカプセル化したクラスです。
 * {@link SloginLoader} とともに利用します。
 */
public class SloginLoaderCallbacks implements u14f2.if_<String> {

    private SloginCallbacks callbacks;

    private Context context;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param callbacks callbacks
     */
    public SloginLoaderCallbacks(final Context context, final SloginCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /**
     * 各種情報を {@link SloginLoader} へ受け渡します。
     * @param id ID
     * @param args Bundle
     * @return ufb33
     */
    @Override
    public ufb33<String> onCreateLoader(final int id, final Bundle args) {
        // Keys must match those written by SloginClient.callSLogin; a missing string key gives
        // null.
        String idToken = args.getString("idToken");
        String snonce = args.getString("snonce");
        String loginType = args.getString("loginType");
        String redirectUri = args.getString("redirectUri");
        String clientId = args.getString("clientId");
        String sdk = args.getString("sdk");
        SSOLoginTypeDetail loginTypeDetail = (SSOLoginTypeDetail) args.get("loginTypeDetail");
        // getInt gives 0 for a missing version, and SloginUtil's switch sends 0 to the v2
        // endpoint.
        int version = args.getInt("version");
        return new SloginLoader(context, idToken, snonce, loginType, redirectUri, clientId, sdk, loginTypeDetail, version);
    }

    @Override
    public void onLoadFinished(final ufb33<String> loader, final String result) {
        // Only the exact SUCCESS string succeeds; null or an error code such as "10500" is passed
        // to failedSlogin as is.
        if (result != null && result.equals(SloginLoader.SUCCESS)) {
            callbacks.succeedSlogin();
        } else {
            callbacks.failedSlogin(result);
        }
    }

    @Override
    public void onLoaderReset(final ufb33<String> loader) {
    }
}
