/*
 * Subscription client for the "/otherauth/" endpoints, which setEndpoints writes into the shared
 * static URLs during construction. It inherits the base headers, which carry no Authorization
 * header, and disables setAccessToken. userId and userIdType can still be set and are sent with
 * requests.
 */
package push.subscription;

import android.content.Context;

import push.async.Logger2;

public final class OtherAuthSubscription extends BaseSubscription {
    @Override
    public final void setEndpoints() {
        StringBuilder sb = new StringBuilder(getBaseUrl());
        sb.append("/push/v1/sub/otherauth/");
        subscribeUrl = sb.toString();
        StringBuilder sb2 = new StringBuilder(getBaseUrl());
        sb2.append("/push/v1/unSub/otherauth/");
        unsubscribeUrl = sb2.toString();
        StringBuilder sb3 = new StringBuilder(getBaseUrl());
        sb3.append("/push/v1/subUpdateToken/otherauth/");
        updateTokenUrl = sb3.toString();
        StringBuilder sb4 = new StringBuilder(getBaseUrl());
        sb4.append("/push/v1/usersTopicid/otherauth/");
        userTopicIdsUrl = sb4.toString();
        StringBuilder sb5 = new StringBuilder(getBaseUrl());
        sb5.append("/push/v1/subUpdateTopics/otherauth/");
        updateTopicsUrl = sb5.toString();
        // host lookup whose result is not used
        getSubscriptionHost();
    }

    @Override
    public final void setAccessToken(String accessToken) {
        // The token stays empty, and the base headers used by this class never include it.
        Logger2.warn(logTag, "SetAccessToken is unable to use accessToken for a type of auth is OtherAuth.");
    }

    public OtherAuthSubscription(Context context) {
        super(context);
    }
}
