/*
 * Runs one of two jobs, chosen by the type code, over three untyped slots that are cast at run
 * time. Type 0 checks whether the platform cookie manager accepts third-party cookies for the
 * listener's flag and records that in the extras bundle. It then generates a banner query for the
 * holder. Any other type sets event_state to 1 on buffered offline pings for one query id, then
 * passes the database and callback to yb1.c.
 */
package ads.signals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.internal.ads.yb1;

import query.QueryGenerator;
import request.Request;
import runtime.AdServices;
import util.OfflinePingCallback;

public final class AdLoadTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The int type is the third parameter, between the second and third slots, so argument order
     * differs from field order.
     */
    public AdLoadTask(Object obj, Object obj2, int i, Object obj3) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CookieManager cookieManager = AdServices.instance.platformHelper.getCookieManager();
                // A null cookie manager gives false instead of failing, so accept_3p_cookie is
                // always written before the request is built.
                boolean z = cookieManager != null && cookieManager.acceptThirdPartyCookies(((DetailListener) this.first).flag);
                Bundle bundle = (Bundle) this.second;
                bundle.putBoolean("accept_3p_cookie", z);
                Request.Builder builder = (Request.Builder) new Request.Builder().setExtras(bundle);
                QueryGenerator.generate(((DetailListener) this.first).context, AdFormat.BANNER, new Request(builder), (WebViewHolder) this.third);
                return;
            default:
                ContentValues contentValues = new ContentValues();
                contentValues.put("event_state", 1);
                ((SQLiteDatabase) this.first).update("offline_buffered_pings", contentValues, "gws_query_id = ?", new String[]{(String) this.second});
                yb1.c((SQLiteDatabase) this.first, (OfflinePingCallback) this.third);
                return;
        }
    }
}
