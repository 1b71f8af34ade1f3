/*
 * Callable that adds click signals to a click Uri through one of the host's two signal sources,
 * and fails unless the resulting Uri carries an ms query parameter.
 */
package ads.signals;

import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.zzavv;

import java.util.concurrent.Callable;

public final class ClickUrlSignalAppender implements Callable {
    public final AdRendererHost adRendererHost;
    public final Uri clickUri;
    public final wrapper.WrappedObject view;

    public ClickUrlSignalAppender(AdRendererHost engine, Uri clickUri, wrapper.WrappedObject view) {
        this.adRendererHost = engine;
        this.clickUri = clickUri;
        this.view = view;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Uri uri = this.clickUri;
        try {
            // The alternate source is used only when flag oq.ic is on and the host has one;
            // otherwise the primary clickSignalSource handles the Uri.
            if (!((Boolean) config.ConfigRegistry.instance.flags.a(oq.ic)).booleanValue() || this.adRendererHost.alternateClickSignalSource == null) {
                AdRendererHost adRendererHost = this.adRendererHost;
                uri = adRendererHost.clickSignalSource.a(uri, adRendererHost.context, (View) wrapper.ObjectUnwrapper.unwrap(this.view), null);
            } else {
                AdRendererHost adRendererHost2 = this.adRendererHost;
                uri = adRendererHost2.alternateClickSignalSource.a(uri, adRendererHost2.context, (View) wrapper.ObjectUnwrapper.unwrap(this.view), null);
            }
        } catch (zzavv e) {
            util.AdLogger.error("", e);
        }
        // If the source threw zzavv, uri is still the input, so the call succeeds only when the
        // input already had ms.
        if (uri.getQueryParameter("ms") != null) {
            return uri;
        }
        throw new Exception("Failed to append spam signals to click url.");
    }
}
