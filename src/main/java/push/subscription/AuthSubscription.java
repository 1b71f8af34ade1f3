/*
 * Subscription client for the authenticated endpoints. setEndpoints points all five static URLs at
 * the "/auth/" paths under getBaseUrl, and buildHeaders sends the access token as a Bearer
 * Authorization header on every request that uses it. The base constructor calls setEndpoints, so
 * the URLs are built from the default colo and segment unless setEndpoints is called again.
 */
package push.subscription;

import android.content.Context;

import java.util.HashMap;

import push.async.Logger2;

public final class AuthSubscription extends BaseSubscription {
    @Override
    public final HashMap buildHeaders() {
        HashMap hashMap = new HashMap();
        // Unlike the base headers, this User-Agent carries only prod_id and no app id.
        StringBuilder sb = new StringBuilder("YahooJAndroidPushPFSDK/5.7.0; prod_id: ");
        sb.append(this.prodId);
        hashMap.put("User-Agent", sb.toString());
        StringBuilder sb2 = new StringBuilder("Bearer ");
        sb2.append(this.accessToken);
        hashMap.put("Authorization", sb2.toString());
        // The Host header comes from getHostName, so it can differ from the host in the URL when
        // "push.server" is set.
        hashMap.put("Host", getHostName());
        // the access token is masked in the logged copy
        HashMap loggedHeaders = new HashMap(hashMap);
        loggedHeaders.put("Authorization", "Bearer ***");
        Logger2.debug("headers: ", loggedHeaders.toString());
        return hashMap;
    }

    @Override
    public final void setEndpoints() {
        StringBuilder sb = new StringBuilder(getBaseUrl());
        sb.append("/push/v1/sub/auth/");
        subscribeUrl = sb.toString();
        StringBuilder sb2 = new StringBuilder(getBaseUrl());
        sb2.append("/push/v1/unSub/auth/");
        unsubscribeUrl = sb2.toString();
        StringBuilder sb3 = new StringBuilder(getBaseUrl());
        sb3.append("/push/v1/subUpdateToken/auth/");
        updateTokenUrl = sb3.toString();
        StringBuilder sb4 = new StringBuilder(getBaseUrl());
        sb4.append("/push/v1/usersTopicid/auth/");
        userTopicIdsUrl = sb4.toString();
        StringBuilder sb5 = new StringBuilder(getBaseUrl());
        sb5.append("/push/v1/subUpdateTopics/auth/");
        updateTopicsUrl = sb5.toString();
        // host lookups whose results are not used
        getSubscriptionHost();
        getSubscriptionHost();
    }

    public AuthSubscription(Context context) {
        super(context);
    }
}
