/*
 * Converts a p91 signal response into a SignalResponseReader over its stream a and field b, adding
 * the request parameters and, when present, the request extras as JSON strings.
 */
package ads.signals;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.gms.internal.ads.gc2;
import com.google.android.gms.internal.ads.p91;
import com.google.android.gms.internal.ads.vb2;
import com.google.android.gms.internal.ads.zzbvq;

import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;

public final class SignalResponseTransformer implements vb2 {
    public final zzbvq signalRequest;

    public SignalResponseTransformer(zzbvq signalRequest) {
        this.signalRequest = signalRequest;
    }

    @Override // com.google.android.gms.internal.ads.vb2
    public final com.google.common.util.concurrent.ListenableFuture zza(Object obj) throws IOException {
        p91 response = (p91) obj;
        SignalResponseReader reader = new SignalResponseReader(new JsonReader(new InputStreamReader(response.a)), response.b);
        zzbvq request = this.signalRequest;
        try {
            // If request.a cannot be converted to JSON, paramsJson falls back to "{}", so it is
            // set on both paths.
            reader.paramsJson = config.ClientServices.instance.utils.k(request.a).toString();
        } catch (JSONException e) {
            reader.paramsJson = "{}";
        }
        Bundle bundle = request.n;
        // Extras are set only for a non-empty bundle; a conversion failure leaves extrasJson unset
        // rather than failing the future.
        if (!bundle.isEmpty()) {
            try {
                reader.extrasJson = config.ClientServices.instance.utils.k(bundle).toString();
            } catch (JSONException e2) {
            }
        }
        return gc2.e(reader);
    }
}
