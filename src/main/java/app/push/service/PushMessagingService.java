/*
 * Forwards FCM data messages to PushPF and reacts to FCM token refreshes. onMessageReceived drops
 * messages until PushManager has a consumer URI. Otherwise it copies each data entry into a Bundle
 * and broadcasts it with the PushPF RECEIVE action. onNewToken starts a PushKeyDeleteTask only
 * when PushManager is initialized, then always calls the overridable handleNewToken hook.
 */
package app.push.service;

import android.content.Intent;
import android.os.Bundle;

import app.push.task.PushKeyDeleteTask;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.co.weltalin.pushpf.PushManager;

import push.async.Logger2;

/**
 * FCM で受信したメッセージを PushPF へ橋渡しするメッセージングサービス.
 * <p>
 * サブクラスで FCM のインスタンス ID 更新が発生した際の処理を書くようにしてください.
 * </p>
 *
 */
public class PushMessagingService extends FirebaseMessagingService {

	public static final int FLAG_NONE = 0;

	/**
	 * Receive a push notification.
	 *
	 * @param remoteMessage A notification that has been received.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage){
		Logger2.verbose("a","onMessageReceived start");

		final String consumerUri = PushManager.INSTANCE.getToken();
		// Without a consumer URI the message is discarded, not kept for later delivery.
		if (consumerUri == null || consumerUri.isEmpty()) {
			Logger2.warn("a", "consumeruri is not set. received message is ignored.");
			return;
		}

		Bundle bundle = new Bundle();
		// Each data entry becomes a string extra; an empty data map still sends a broadcast with
		// no extras.
		Map<String, String> data = new HashMap<>(remoteMessage.getData());
		Set<String> keys = data.keySet();
		for (String key : keys) {
			bundle.putString(key, data.get(key));
		}

		Intent pushpfIntent = new Intent();
		// setPackage limits delivery to receivers in this app, and the null permission means
		// receivers need no permission.
		pushpfIntent.setPackage(getPackageName());
		pushpfIntent.setAction("jp.co.weltalin.pushpf.RECEIVE");
		pushpfIntent.putExtras(bundle);
		this.sendBroadcast(pushpfIntent, null);

		Logger2.verbose("a","onMessageReceived end");
	}

	/**
	 * FCM のインスタンス ID が更新された際の処理を行う.
	 * デフォルトではログ出力のみ行う.
	 * サブクラスで FCM のインスタンス ID 更新が発生した際の処理を書くようにしてください.
	 *
	 * @param token 新しいインスタンス ID
	 */
	public void handleNewToken(String token) {
		Logger2.verbose("a","onNewTokenInPushSDK called");
	}

	@Override
	public final void onNewToken(String token) {
		Logger2.verbose("a", "onNewToken start.");
		PushManager pushManager = PushManager.INSTANCE;
		PushConsumerUriCallback callback = new PushConsumerUriCallback();
		// The task receives the new token and reports failures through PushConsumerUriCallback.
		if (pushManager.isInitialized()) {
			(new PushKeyDeleteTask(pushManager, callback, token)).execute2(new String[0]);
		}
		this.handleNewToken(token);
	}
}
