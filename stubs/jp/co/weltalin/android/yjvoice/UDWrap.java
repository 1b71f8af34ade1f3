// Stand-in for the voice SDK's native user-dictionary builder (the speech engine, whose .so libraries are absent,
// is not rebuilt): no native handle is ever made (DCWrap never loads), and every call answers the SDK's error
// code -32768; its state is the build error (3).
package jp.co.weltalin.android.yjvoice;

public final class UDWrap {
    public long nativeHandle = 0;
    public long destroyedHandle = 0;
    public int buildError = 0;

    int jniInit(long handle, String path) {
        return -32768;
    }

    int jniDestroy(long handle) {
        return -32768;
    }

    int jniSetApplicationData(long handle, String version, String did) {
        return -32768;
    }

    int jniBuildUserDicAsync(long handle, String name, String data) {
        return -32768;
    }

    int jniDeleteUserDic(long handle, String name) {
        return -32768;
    }

    int jniSetServer(long handle, String host, String path, short port, boolean https) {
        return -32768;
    }

    int jniBuildCancel(long handle) {
        return -32768;
    }

    public int jniGetState(long handle) {
        return 3;
    }
}
