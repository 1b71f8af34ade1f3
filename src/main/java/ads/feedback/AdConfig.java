package ads.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ui.FullscreenAdController;

/**
 * kind sets the type of target; kind 2 is the detail buttons and end cards of the fullscreen ad
 * screen: a click is reported as event 9 and opens the ad's landing page.
 */
public final class AdConfig implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AdConfig(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        FullscreenAdController host = (FullscreenAdController) this.target;
        host.sendTrackingEvent(9, null);
        if (host.activity == null || TextUtils.isEmpty(host.lpUrl)) {
            return;
        }
        try {
            host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(host.lpUrl)));
        } catch (ActivityNotFoundException e) {
            // No browser: the click stays reported only.
        }
    }
}
