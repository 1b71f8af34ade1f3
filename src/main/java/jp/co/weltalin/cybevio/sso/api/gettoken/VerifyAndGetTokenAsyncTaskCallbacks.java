/*
 * Bridges the loader host and a VerifyAndGetTokenCallbacks. onCreateLoader copies nonce, code and
 * id_token from the Bundle into a new VerifyAndGetTokenAsyncTask, and onLoadFinished passes its
 * BearerToken to onVerifyAndGetTokenFinished; that token is null when verification or the exchange
 * failed.
 */
package jp.co.weltalin.cybevio.sso.api.gettoken;

import android.content.Context;
import android.os.Bundle;

import jp.co.weltalin.cybevio.core.oauth2.BearerToken;

import o.u14f2;
import o.ufb33;

/**
 * callback を呼び出すロジックをカプセル化したクラスです。
 * {@link VerifyAndGetTokenAsyncTask} とともに利用します。
 */
public class VerifyAndGetTokenAsyncTaskCallbacks implements u14f2.if_<BearerToken> {
    private VerifyAndGetTokenCallbacks callbacks;
    private Context context;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param callbacks callbacks
     */
    public VerifyAndGetTokenAsyncTaskCallbacks(final Context context, final VerifyAndGetTokenCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /**
     * {@link VerifyAndGetTokenAsyncTask} を生成します。
     * @param id ID
     * @param args Bundle
     * @return ufb33
     */
    @Override
    public ufb33<BearerToken> onCreateLoader(final int id, final Bundle args) {
        // args must not be null; a missing key gives null, which is passed on to the task
        // unchanged.
        String nonce = args.getString("nonce");
        String code = args.getString("code");
        String idToken = args.getString("id_token");

        return new VerifyAndGetTokenAsyncTask(context, nonce, idToken, code);
    }

    @Override
    public void onLoadFinished(final ufb33<BearerToken> loader, final BearerToken result) {
        callbacks.onVerifyAndGetTokenFinished(result);
    }

    @Override
    public void onLoaderReset(final ufb33<BearerToken> loader) {
    }
}
