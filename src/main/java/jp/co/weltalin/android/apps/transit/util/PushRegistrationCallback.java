/*
 * Receives the outcome of a push topic registration or removal and turns it into the saved setting
 * and a listener event. A topics result, or a failure with no response or with code -1006, saves
 * the requested enabled value and emits true. Any other failure passes the exception to the
 * listener without saving. Both paths stop early once the listener is unsubscribed.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.PushChangeSubscriber;
import jp.co.weltalin.pushpf.util.PushException;
import push.async.TaggedValue;
import rx.subscriptions.CompositeSubscription;

// プッシュ通知設定・解除
public final class PushRegistrationCallback implements PushRegistrationBase.TopicsListener {
    public final CompositeSubscription subscriptionHolder;
    public final Context context;
    public final PushChangeSubscriber listener;
    /**
     * The requested on/off state, written to PushSettingsStore only on the success paths.
     */
    public final boolean enabled;

    public PushRegistrationCallback(CompositeSubscription subscriptionHolder, Context context,
                                    boolean enabled, PushChangeSubscriber listener) {

        this.subscriptionHolder = subscriptionHolder;
        this.context = context;
        this.enabled = enabled;
        this.listener = listener;
        // The holder's clear unsubscribes the listener, which cancels this request.
        if (listener != null) subscriptionHolder.add(listener);
    }

    /**
     * Left empty; the outcome is handled in onTopicsResult and onFailure.
     */
    @Override
    public void onDone() {
    }

    @Override
    public void onFailure(@NonNull final PushException e) {
        // A listener unsubscribed by the holder's clear means the request is no longer wanted. The
        // result is dropped and the stored setting stays as it was.
        if (listener != null && listener.isUnsubscribed()) {
            // 状態が無いか中断済みの場合は何もしない
            return;
        }
        e.printStackTrace();
        TaggedValue response = e.response;
        // These two cases are handled exactly like a topics result, so the listener sees success.
        if (response == null || response.code == -1006) {
            // 設定値を保持
            PushSettingsStore.setPushSetting(this.context, this.enabled);
            if (listener != null) {
                listener.onNext(true);
            }
        } else {
            // 設定・解除失敗の場合
            if (listener != null) {
                // The stored setting is not touched here, so it keeps its value from before the
                // request.
                listener.onError(e);
            }
        }
    }

    @Override
    public void onTopicsResult(@Nullable final Map<String, Boolean> topics) {
        if (listener != null && listener.isUnsubscribed()) {
            // 状態が無いか中断済みの場合は何もしない
            return;
        }

        // setting値を保持
        PushSettingsStore.setPushSetting(this.context, this.enabled);
        if (listener != null) {
            listener.onNext(true);
        }
    }
}
