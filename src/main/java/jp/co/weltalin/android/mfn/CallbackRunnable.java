/*
 * Runnable that looks up the value MfnSubscriber currently holds for the callback's key and passes
 * it to the callback's onValue. MfnUtils.postList queues it on the main looper, so the callback
 * runs on the main thread.
 */
package jp.co.weltalin.android.mfn;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.util.MfnSubscriber;
import jp.co.weltalin.android.apps.transit.util.ParamPair;

public final class CallbackRunnable implements java.lang.Runnable {
    public final ParamPair callback;
    public final ArrayList list;

    public CallbackRunnable(ParamPair callback, ArrayList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        new ArrayList<>(list);
        String value = MfnSubscriber.INSTANCE.getValue(callback.key);
        callback.callback.onValue(value);
    }
}
