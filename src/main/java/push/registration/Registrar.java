package push.registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import jp.co.weltalin.pushpf.PushConfig;
import jp.co.weltalin.pushpf.util.PushException;

import push.subscription.AuthSubscription;
import push.subscription.BaseSubscription;
import push.subscription.NoAuthSubscription;
import push.subscription.OtherAuthSubscription;

/**
 * Keeps this device's consumer uri (its FCM token) and the subscription client that the config's
 * auth type asks for.
 */
public final class Registrar {
    public final BaseSubscription subscription;
    public final SharedPreferences prefs;

    public Registrar(Context context, PushConfig config) throws PushException {
        switch (config.authType) {
            case NO_AUTH:
                subscription = new NoAuthSubscription(context);
                break;
            case OTHER_AUTH:
                subscription = new OtherAuthSubscription(context);
                break;
            default:
                subscription = new AuthSubscription(context);
                break;
        }
        subscription.appId = config.appId;
        subscription.prodId = config.prodId;
        subscription.coloType = config.coloType;
        subscription.segmentType = config.segmentType;
        subscription.setEndpoints();
        prefs = context.getSharedPreferences("pushpf_registration", Context.MODE_PRIVATE);
        String token = getToken();
        subscription.consumerUri = token != null ? token : "";
    }

    public String getToken() {
        return prefs.getString("consumeruri", null);
    }

    /**
     * Stores the given token; when it is null, the token already stored (onNewToken hands each new
     * one to PushKeyDeleteTask) is kept, and FCM is asked only when none is. A changed token is
     * first replaced at the push center.
     */
    public void ensureRegistered(String token) throws PushException {
        if (token == null) {
            token = getToken();
        }
        if (token == null) {
            try {
                token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            } catch (Exception e) {
                throw new PushException("Failed to get the FCM token: " + e.getMessage());
            }
        }
        String old = getToken();
        if (old != null && !old.equals(token)) {
            subscription.updateConsumerUri(token, old);
        }
        subscription.consumerUri = token;
        prefs.edit().putString("consumeruri", token).apply();
    }

    public void clearRegistration(String token) {
        prefs.edit().remove("consumeruri").apply();
    }
}
