// Stand-in for the ads library's shared services (ad services are not rebuilt): looperProvider hands
// out the looper of one background thread, on which the ad cache client runs.
package services;

import android.os.HandlerThread;
import android.os.Looper;

public final class AdsServices {
    public static final AdsServices INSTANCE = new AdsServices();

    public final LooperProvider looperProvider = new LooperProvider();

    private AdsServices() {
    }

    public static final class LooperProvider {
        private HandlerThread thread;

        public synchronized Looper getLooper() {
            if (thread == null) {
                thread = new HandlerThread("AdsServices");
                thread.start();
            }
            return thread.getLooper();
        }
    }
}
