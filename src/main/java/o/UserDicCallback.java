package o;

import jp.co.weltalin.android.yjvoice.UDWrap;

/**
 * What UserDicMonitor watches: the builder that owns the native wrapper and hears its state changes.
 */
public interface UserDicCallback {
    void stateChanged(int state);

    UDWrap getUserDicWrapper();
}
