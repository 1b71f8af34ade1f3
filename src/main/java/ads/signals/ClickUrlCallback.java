/*
 * Works like the click callback, but checks URLs against the owner's click-URL hosts and paths and
 * is gated by pingClickUrls. It keeps no match count. The list is forwarded to the JavaScript
 * interface, and each URL is then pinged when enabled or forced. Matching URLs get the query
 * parameter set to "1". Others are sent unchanged, and only while the A7 flag is on.
 */
package ads.signals;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.b50;
import com.google.android.gms.internal.ads.ec2;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.sy1;

import java.util.ArrayList;

import settings.Settings;
import util.AdLog;

public final class ClickUrlCallback implements ec2 {
    public final boolean forceClick;
    public final IcCardScreenLambdas owner;
    public final b50 javascriptInterface;

    public ClickUrlCallback(IcCardScreenLambdas icCardScreenLambdas, b50 javascriptInterface, boolean z) {
        this.javascriptInterface = javascriptInterface;
        this.forceClick = z;
        this.owner = icCardScreenLambdas;
    }

    @Override
    public final void zza(Throwable th) {
        try {
            this.javascriptInterface.z("Internal error: " + th.getMessage());
        } catch (RemoteException e) {
            AdLog.logException("", e);
        }
    }

    @Override
    public final void zzb(Object obj) {
        try {
            // The cast requires an ArrayList, and a ClassCastException from another list type is
            // not caught here.
            ArrayList<Uri> list = (ArrayList) obj;
            // Forwarding happens first, so a RemoteException here skips every ping below.
            this.javascriptInterface.w0(list);
            IcCardScreenLambdas icCardScreenLambdas = this.owner;
            // forceClick overrides a disabled pingClickUrls for this batch only.
            if (icCardScreenLambdas.pingClickUrls || this.forceClick) {
                for (Uri uri : list) {
                    if (IcCardScreenLambdas.matchesUrl(uri, icCardScreenLambdas.clickUrlHosts, icCardScreenLambdas.clickUrlPaths)) {
                        sy1 pinger = icCardScreenLambdas.pinger;
                        pinger.a(IcCardScreenLambdas.withQueryParameter(uri, icCardScreenLambdas.queryParamName, "1").toString(), null, null, null);
                    } else {
                        if (((Boolean) Settings.instance.flags.a(oq.A7)).booleanValue()) {
                            icCardScreenLambdas.pinger.a(uri.toString(), null, null, null);
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            AdLog.logException("", e);
        }
    }
}
