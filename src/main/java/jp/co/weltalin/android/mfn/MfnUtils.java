/*
 * Delivers subscriber values to callbacks on the main thread and reads the EICookie value. Both
 * post methods return early for a null callback. Otherwise they queue work on a Handler bound to
 * the main Looper, so the callback runs later on the main thread, not inside the call.
 */
package jp.co.weltalin.android.mfn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber;
import jp.co.weltalin.android.apps.transit.util.ParamPair;
import jp.co.weltalin.android.customlog.CustomLogEICookieManager;
import jp.co.weltalin.android.customlog.CustomLogPvRequest;

public final class MfnUtils {

    /**
     * value を取得後にコールバックを呼び出す
     */
    public static void postStrings(@Nullable final ParamPair callback, final List<String> results) {
        if (callback == null) {
            return;
        }
        Pattern controlCharPattern = ExperimentLoader.controlCharPattern;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                new ArrayList<>(results);
                // The value is read when the runnable runs, not when it is posted.
                String value = MfnSubscriber.INSTANCE.getValue(callback.key);
                callback.callback.onValue(value);
            }
        });
    }

    public static void postList(@Nullable ParamPair callback, ArrayList list) {
        if (callback == null) {
            return;
        }
        Pattern controlCharPattern = jp.co.weltalin.android.mfn.MfnConstants.CONTROL_CHARS_PATTERN;
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(callback, list));
    }

    /**
     * 現在の EICookie 値を取得します。
     *
     * @param application Androidアプリケーションの作成したApplicationを指定してください
     * @return EICookie の値
     */
    public static String getEICookie(TransitApplication application) {
        String ei = null;

        // CustomLogEICookieManager から取得する
        try {
            // Both sources are reached by reflection, and every Throwable is caught, so a missing
            // constructor or method, a bad cast or an error inside the call simply leaves ei
            // unset.
            Object customLogEICookieManager = CustomLogEICookieManager.class.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{application});
            ei = (String) CustomLogEICookieManager.class.getDeclaredMethod("getEICookie", new Class[]{}).invoke(customLogEICookieManager, new Object[]{});
        } catch (Throwable t) {
        }
        // 取得できない場合は CustomLogPvRequest から EI-Cookie の値を取得する
        if (TextUtils.isEmpty(ei)) {
            try {
                Object customLogPvRequest = CustomLogPvRequest.class.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{application});
                ei = (String) CustomLogPvRequest.class.getDeclaredMethod("getEICookie", new Class[]{}).invoke(customLogPvRequest, new Object[]{});
            } catch (Throwable t) {
            }
        }

        // Never returns null; when no source yields a value, the result is "".
        return ei != null ? ei : "";
    }
}
