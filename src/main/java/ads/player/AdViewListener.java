package ads.player;

import com.google.android.gms.internal.ads.d43;

/**
 * Receives the video ad's events, which AdEventDispatcher hands on by event code.
 */
public interface AdViewListener {
    void onLoaded();

    void onStarted();

    void onPaused();

    void onResumed();

    void onStopped();

    void onBuffering();

    void onCompleted();

    void onError(d43 error);

    void onClicked();

    void onSkipped();

    void onMessage(String message);

    void onMuteChanged(boolean muted);

    void onClosed();
}
