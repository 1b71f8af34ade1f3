/*
 * Forwards render results to the handler, together with a request id. It acts only on a non-null
 * result when the ad type is not 2. JSON signals take priority, and their id is read from the
 * "request_id" field. Otherwise the plain signals are sent under the id given at construction. The
 * string callback V does nothing.
 */
package ads.signals;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.internal.ads.l51;
import com.google.android.gms.internal.ads.nv0;

import org.json.JSONException;
import org.json.JSONObject;

import runtime.AdServices;

public final class RenderSignalListener implements nv0 {
    public final l51 adRequest;
    public final ListenerUtil handler;
    public final String requestId;
    public final int adType;

    @VisibleForTesting
    public RenderSignalListener(l51 adRequest, ListenerUtil handler, String requestId, int adType) {
        this.adRequest = adRequest;
        this.handler = handler;
        this.requestId = requestId;
        this.adType = adType;
    }

    @Override
    public final void V(@Nullable String str) {
    }

    @Override
    public final void a(@Nullable TimeTableAppealType result) {
        String optString;
        if (result != null && this.adType != 2) {
            ListenerUtil handler = this.handler;
            l51 adRequest = this.adRequest;
            // For example, JSON {"request_id":"r1"} sends "r1" along with the full JSON text.
            if (!TextUtils.isEmpty(result.jsonSignals)) {
                String str = result.jsonSignals;
                try {
                    optString = new JSONObject(str).optString("request_id");
                } catch (JSONException e) {
                    // Malformed JSON is reported and treated as a missing id, which leads to the
                    // return below.
                    AdServices.instance.exceptionReporter.h("RenderSignals.getRequestId", e);
                    optString = null;
                }
                // JSON signals without a usable id send nothing at all. The plain signals are not
                // used as a fallback.
                if (!TextUtils.isEmpty(optString)) {
                    handler.send(optString, result.jsonSignals, adRequest);
                    return;
                }
                return;
            }
            handler.send(this.requestId, result.signals, adRequest);
        }
    }
}
