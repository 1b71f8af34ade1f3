/*
 * Re-sends each broadcast it receives to the app's LocalBroadcastManager, so that in-process
 * receivers registered there get it.
 */
package jp.co.lorrara.networkreachability.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 受信したブロードキャストを LocalBroadcastManager に転送する
 */
public class ForwardLocalBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(@Nullable final Context context, @Nullable final Intent intent) {
		// If either argument is missing, handling ends with an error log and nothing is forwarded.
		if (context == null || intent == null) {
			Log.e("ForwardLocalBroadcastReceiver", "ctx/intent null");
			return;
		}
		final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
		if (lbm == null) {
			Log.e("ForwardLocalBroadcastReceiver", "Unable to get LBM instance");
			return;
		}
		final Intent newIntent = new Intent(intent);
		newIntent.setComponent(null);
		lbm.sendBroadcast(intent);
	}
}
