/*
 * Hands out one CipherStore per type name, creating it by reflection from a fixed table the first
 * time it is requested and caching it. All methods synchronize on the class. releaseStore resets a
 * key-store instance but keeps it cached, so the next getStore returns the same object, which then
 * needs init again.
 */
package app.keystore;

import android.util.Log;

import java.util.HashMap;

public final class KeyStoreFactory {
    public static final HashMap<String, Class> mTypeClasses = new HashMap<>();
    public static final HashMap<String, CipherStore> mInstances;

    static {
        mTypeClasses.put("TYPE_KEYSTORE_M", MarshmallowKeyStore.class);
        mTypeClasses.put("TYPE_LOCALSTORE", LocalKeyStore.class);
        mInstances = new HashMap<>();
    }

    public static synchronized void clearInstances() {
        mInstances.clear();
    }

    public static synchronized void releaseStore(CipherStore keyStore) {
        if (keyStore instanceof BaseKeyStore) {
            BaseKeyStore baseKeyStore = (BaseKeyStore) keyStore;
            baseKeyStore.clearKey();
            baseKeyStore.initialized.set(false);
            baseKeyStore.keyStore = null;
        }
    }

    public static synchronized CipherStore getStore(String type) {
        CipherStore cipherStore = mInstances.get(type);
        if (cipherStore == null) {
            Class cls = mTypeClasses.get(type);
            if (cls == null) {
                // An unknown type fails at once, with its name in the message.
                throw new NullPointerException("unknown type=".concat(type));
            }
            try {
                cipherStore = (CipherStore) cls.newInstance();
                mInstances.put(type, cipherStore);
            } catch (Exception e) {
                Log.e("e", Log.getStackTraceString(e));
            }
        }
        return cipherStore;
    }
}
