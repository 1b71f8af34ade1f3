/*
 * Handles a future that resolves to a list of click URIs. On failure it sends the error message to
 * the JavaScript interface. On success it counts the first URL matching the owner's click hosts
 * and paths, then passes the whole list to the interface. It then pings each URL when the owner's
 * pingClicks is set or forceClick is true. Matching URLs are pinged with the owner's query
 * parameter set to "1". Other URLs are pinged unchanged, and only while the A7 settings flag is
 * on. A RemoteException from the interface is logged and ends the work.
 */
package ads.signals;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.b50;
import com.google.android.gms.internal.ads.ec2;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.sy1;

import java.util.List;

import settings.Settings;
import util.AdLog;

public final class ClickCallback implements ec2 {
    public final boolean forceClick;
    public final IcCardScreenLambdas owner;
    public final b50 javascriptInterface;

    public ClickCallback(IcCardScreenLambdas icCardScreenLambdas, b50 javascriptInterface, boolean z) {
        this.javascriptInterface = javascriptInterface;
        this.forceClick = z;
        this.owner = icCardScreenLambdas;
    }

    @Override
    public final void zza(Throwable th) {
        try {
            // If the throwable has no message, string concatenation turns it into the text "null".
            this.javascriptInterface.z("Internal error: " + th.getMessage());
        } catch (RemoteException e) {
            AdLog.logException("", e);
        }
    }

    @Override
    public final void zzb(Object obj) {
        try {
            List<Uri> list = (List) obj;
            IcCardScreenLambdas icCardScreenLambdas = this.owner;
            // Counts at most one matching URL per batch
            for (Uri uri : list) {
                if (IcCardScreenLambdas.matchesUrl(uri, icCardScreenLambdas.clickHosts, icCardScreenLambdas.clickPaths)) {
                    icCardScreenLambdas.clickMatchCount.getAndIncrement();
                    break;
                }
            }
            // The list goes to the interface before any ping, so a RemoteException thrown here
            // means no URL is pinged.
            this.javascriptInterface.w0(list);
            IcCardScreenLambdas icCardScreenLambdas2 = this.owner;
            // forceClick, fixed at construction, turns pinging on even when the owner's pingClicks
            // switch is off.
            if (icCardScreenLambdas2.pingClicks || this.forceClick) {
                for (Uri uri : list) {
                    if (IcCardScreenLambdas.matchesUrl(uri, icCardScreenLambdas2.clickHosts, icCardScreenLambdas2.clickPaths)) {
                        sy1 pinger = icCardScreenLambdas2.pinger;
                        pinger.a(IcCardScreenLambdas.withQueryParameter(uri, icCardScreenLambdas2.queryParamName, "1").toString(), null, null, null);
                    } else {
                        // Non-matching URLs are dropped silently while this flag is off.
                        if (((Boolean) Settings.instance.flags.a(oq.A7)).booleanValue()) {
                            icCardScreenLambdas2.pinger.a(uri.toString(), null, null, null);
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            AdLog.logException("", e);
        }
    }
}
