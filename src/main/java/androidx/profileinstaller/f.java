/*
 * Runnable that runs one of three deferred actions on its held target, chosen by kind. Kind 0
 * writes the profile for a Context. Kind 1 reports a volume change of 1.0 for a VideoTracker's
 * session. Any other kind ends an AuthWebViewClient with an error.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.util.Log;

import app.provider.LogHelper;

import app.cylalix.CylaLixHelper;

import ads.tracking.VideoTracker;

import ui.AuthWebViewClient;

public final class f implements Runnable {

    public final int a;

    public final Object b;

    public f(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        Object target = this.b;
        switch (this.a) {
            case 0:
                ProfileInstaller.writeProfile((Context)target);
                return;
            case 1:
                VideoTracker videoViewControllerRefCompatSafely = (VideoTracker) target;
                // A volume of 1.0F is reported as the unmute event, as the log line below states.
                CylaLixHelper.sendVideoVolumeChange(videoViewControllerRefCompatSafely.getViewableSession(), 1.0F);
                LogHelper.logDebug("Viewable Controller videoVolumeChange(UnMute) called.");
                return;
            default:
                AuthWebViewClient client = (AuthWebViewClient)target;
                // The finished flag makes the error report happen at most once per client, even if
                // this runs more than once.
                if (!client.finished) {
                    client.finished = true;
                    Log.e("", "An unexpected error or timeout erorr has occurred.");
                    client.notifyError(null);
                }
        }
    }
}
