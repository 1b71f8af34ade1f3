/*
 * Handles an install-referrer broadcast. When the intent's "referrer" extra is non-empty, it opens
 * a URL built from a string resource, the referrer and a trailing slash. It then saves the
 * referrer under the same key in the private "install_referrer" preferences.
 */
package jp.co.weltalin.android.apps.transit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import common.UrlOpener;

public class InstallReferrerReceiver extends BroadcastReceiver {

    /** コンテキスト. */
    private Context context;

    @Override
    public void onReceive(Context localContext, Intent intent) {
        this.context = localContext;

        String referrer = intent.getStringExtra("referrer");
        // A null or empty referrer skips both the URL open and the save, so the receiver does
        // nothing.
        boolean isEmptyReferrer = (referrer == null || referrer.equals("")
                || referrer.length() == 0);

        if (!isEmptyReferrer) {
            UrlOpener.open(context.getString(R.string.url_rd_install_referrer) + referrer + "/");

            SharedPreferences preferences = localContext.getSharedPreferences("install_referrer",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("referrer", referrer);
            // commit() writes synchronously, so the value is stored before onReceive returns.
            editor.commit();
        }
    }
}
