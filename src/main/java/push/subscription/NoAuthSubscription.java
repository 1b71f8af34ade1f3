/*
 * Subscription client for the unauthenticated endpoints. setEndpoints points the static URLs at
 * the "/noauth/" paths, and the setters for access token, user id and user id type only log a
 * warning. Those fields therefore keep their empty defaults, and the inherited methods still send
 * userid and userid_type as empty strings because the values are non-null.
 */
package push.subscription;

import android.content.Context;

import push.async.Logger2;

public final class NoAuthSubscription extends BaseSubscription {
    @Override
    public final void setEndpoints() {
        StringBuilder sb = new StringBuilder(getBaseUrl());
        sb.append("/push/v1/sub/noauth/");
        subscribeUrl = sb.toString();
        StringBuilder sb2 = new StringBuilder(getBaseUrl());
        sb2.append("/push/v1/unSub/noauth/");
        unsubscribeUrl = sb2.toString();
        StringBuilder sb3 = new StringBuilder(getBaseUrl());
        sb3.append("/push/v1/subUpdateToken/noauth/");
        updateTokenUrl = sb3.toString();
        StringBuilder sb4 = new StringBuilder(getBaseUrl());
        sb4.append("/push/v1/usersTopicid/noauth/");
        userTopicIdsUrl = sb4.toString();
        StringBuilder sb5 = new StringBuilder(getBaseUrl());
        sb5.append("/push/v1/subUpdateTopics/noauth/");
        updateTopicsUrl = sb5.toString();
        // host lookup whose result is not used
        getSubscriptionHost();
    }

    @Override
    public final void setAccessToken(String accessToken) {
        // The token stays empty; this class uses the base buildHeaders, which adds no
        // Authorization header.
        Logger2.warn(logTag, "SetAccessToken is unable to use accessToken for a type of auth is NoAuth.");
    }

    public NoAuthSubscription(Context context) {
        super(context);
    }

    @Override
    public final void setUserId(String userId) {
        Logger2.warn(logTag, "SetUserId is unable to use userId for a type of auth is NoAuth.");
    }

    @Override
    public final void setUserIdType(String userIdType) {
        Logger2.warn(logTag, "SetUserIdType is unable to use userIdType for a type of auth is NoAuth.");
    }
}
