/*
 * Error callback for the consumer URI update: it logs the exception message and ignores a null
 * exception.
 */
package app.push.service;

import jp.co.weltalin.pushpf.util.PushException;

import push.async.ErrorCallback;
import push.async.Logger2;

public final class PushConsumerUriCallback implements ErrorCallback {
	@Override
	public final void onError(PushException exception) {
		if (exception != null) {
			int flag = PushMessagingService.FLAG_NONE;
			Logger2.error("a", "failed to update consumeruri on PushPF: " + exception.getMessage());
		}
	}
}
