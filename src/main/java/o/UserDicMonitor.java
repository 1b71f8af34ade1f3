package o;

import jp.co.weltalin.android.yjvoice.UDWrap;

/**
 * Watches a user-dictionary build on its own thread: it reads the wrapper's state every 10 ms and reports each
 * change, and ends once the build has finished (1), been cancelled (2) or failed (3), or when the builder drops
 * the thread.
 */
public final class UserDicMonitor implements Runnable {
    public volatile Thread thread = null;
    private final UserDicCallback callback;

    public UserDicMonitor(UserDicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        int last = -1;
        while (thread == Thread.currentThread()) {
            UDWrap wrapper = callback.getUserDicWrapper();
            int state = wrapper.jniGetState(wrapper.nativeHandle);
            if (state != last) {
                last = state;
                callback.stateChanged(state);
                if (state == 1 || state == 2 || state == 3) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
