/*
 * Runs one BsTokenClient request on a background thread and hands the outcome to
 * BrowserSyncActivity on the main thread. A non-empty token goes to the success callback and
 * anything else goes to the failure callback.
 */
package jp.co.weltalin.cybevio.sso.browsersync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

public class BsTokenClientTask extends AsyncTask<Integer, Void, String> {
    private static final String TAG = BsTokenClientTask.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private Context context;
    private BrowserSyncActivity activity;
    private String nonce;

    BsTokenClientTask(Context context, String nonce, BrowserSyncActivity activity){
        this.activity = activity;
        this.context = context.getApplicationContext();
        this.nonce = nonce;
    }

    /**
     * The Integer parameters are ignored. A BrowserSyncException is logged and becomes a null
     * result, so a failure reaches onPostExecute as an empty value rather than an exception.
     */
    @Override
    protected String doInBackground(Integer... voids) {
        String result = null;
        try {
            BsTokenClient bsTokenClient = new BsTokenClient(context, nonce);
            bsTokenClient.requestToken();
            result = bsTokenClient.getToken();
        } catch (BrowserSyncException e) {
            CybeVioLogger.warn(TAG, "Failed to get BsToken. Error Message is \"" + e.getMessage() + "\"");
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result){
        if (TextUtils.isEmpty(result)){
            activity.onRequestBsTokenFailure();
        }else {
            activity.onRequestBsTokenSuccess(result);
        }
        // Dropping both references after the callback keeps the finished task from holding the
        // activity.
        activity = null;
        context = null;
    }
}
