/*
 * Java side of a native wake-up engine, keeping its handle in nativeHandle. The constructor
 * creates the handle only when DCWrap reports its library loaded; otherwise the handle stays 0 and
 * an error is logged. setData is the public entry point for audio and returns -32768 instead of
 * calling native code while the handle is 0.
 */
package jp.co.weltalin.android.yjvoice;

import android.util.Log;

import java.nio.ByteBuffer;

public class WUWrap {

    /* ネイティブハンドル */
    public long nativeHandle = 0;

    public WUWrap() {
        /* ライブラリの初期化完了確認 */
        if (DCWrap.isLoaded()) {
            /* ハンドル作成 */
            nativeHandle = jniCreate();
        }
        // Also reached when jniCreate itself returns 0, so either failure leaves the wrapper
        // unusable.
        if (nativeHandle == 0) {
            /* ハンドル作成失敗 */
            Log.e("YJVOICE:WUWrap:", "error: failed in creating of dataclient");
        }
    }

    private native long jniCreate();

    native int jniDestroy(long mHandle);

    native int jniInit(long mHandle, String path, String res_path);

    native int jniSetApplicationData(long mHandle, String version, String did);

    native int jniWakeupStartAsync(long mHandle, boolean option);

    private native int jniWakeupStartAsync(long mHandle);

    private native int jniSetData(long mHandle, ByteBuffer pcm, int pcm_len, int type_org, int repeat, int samp_rate, int format, short l_noisegate, short r_noisegate);

    native int jniResetData(long mHandle);

    public native int jniGetState(long mHandle);

    native int jniGetStateError(long mHandle);

    native int jniWakeupStopAsync(long mHandle, boolean option);

    native int jniWakeupStopAsync(long mHandle);

    native boolean jniIsRunning(long mHandle);

    native YJVOWakeUpResult jniGetResult(long mHandle);

    private native String jniGetParam(long mHandle, int yjvoParam);

    native int jniSetParam(long mHandle, int yjvoParam, String param);

    native int jniSetWakeUpLogger(long mHandle, boolean enable);

    final public int setData(ByteBuffer pcm, int pcm_len, int samp_rate, short l_noisegate, short r_noisegate) {
        if (nativeHandle == 0) {
            return -32768;
        }
        // Fixed arguments are passed for type_org (0), repeat (1) and format (2); only the buffer,
        // length, sample rate and noise gates come from the caller.
        return jniSetData(nativeHandle, pcm, pcm_len, 0, 1, samp_rate,
                2, l_noisegate, r_noisegate);
    }
}
