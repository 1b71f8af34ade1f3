// Stand-in for the voice SDK's native-library loader: the speech engine's .so libraries are not in the checkout
// and the engine is not rebuilt, so the library never counts as loaded and the SDK's wrappers (WUWrap, UDWrap)
// make no native handle; their calls answer with the SDK's error code.
package jp.co.weltalin.android.yjvoice;

public final class DCWrap {
    private DCWrap() {
    }

    public static boolean isLoaded() {
        return false;
    }
}
