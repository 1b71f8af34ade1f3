// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). The voice screen uses it as its callback until the app sets its own, so it does
// nothing.
package com.google.android.gms.internal.ads;

import app.ui.handlers.RecognizerCallback;
import app.ui.handlers.VoiceScreen2;

public final class tz implements RecognizerCallback {
    public final int a;

    public tz(int a) {
        this.a = a;
    }

    @Override
    public void onBegin(VoiceScreen2 screen) {
    }

    @Override
    public void onPartialResult(VoiceScreen2 screen, String text) {
    }

    @Override
    public void onEnd(VoiceScreen2 screen) {
    }

    @Override
    public void onError(VoiceScreen2 screen, String message) {
    }
}
