package app.ads;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.i;
import com.google.android.gms.common.internal.m;
import com.google.android.gms.internal.ads.fy0;
import com.google.android.gms.internal.ads.ix2;
import com.google.android.gms.internal.ads.kb1;
import com.google.android.gms.internal.ads.rj_2;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LocationRequest;

import app.tasks.DetailListener;
import app.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.listener.ForwardingCompleteListener;
import app.location.parcel.BackClickAction;

import app.api.CarouselOverlayComposables;
import app.api.ListenerHolderFactory;
import app.api.RemoteCallback;

import app.location.client.CancelSettingsListener;
import app.location.client.CustomLinkCallback;
import app.location.client.DirectExecutor;
import app.location.client.LocationApi;
import app.location.client.LoginRunnable;
import app.location.client.RouteSearchFragmentFactory;

/**
 * Runs a one-shot current-location request on a location client and completes the given
 * TaskCompletionSource, choosing one of three paths by feature support: a callback-based service
 * call, a legacy service call, or a fallback that registers an ordinary location-update request
 * built from the CurrentLocationRequest. In each path a non-null cancellation token gets a cancel
 * listener built from what that path returned or registered. The two-argument constructor holds
 * the request and the token, while create stores a name and version string and the no-arg
 * constructor stores an AtomicReference and an ArrayMap.
 */
public final class CurrentLocationCallback implements RemoteCallback {
    public final Object first;
    public final Object second;

    public CurrentLocationCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Name is checked before version, so when both are empty the message names only the name.
     */
    public static CurrentLocationCallback create(String name, String version) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Name is null or empty");
        } else if (TextUtils.isEmpty(version)) {
            throw new IllegalArgumentException("Version is null or empty");
        } else {
            return new CurrentLocationCallback(name, version);
        }
    }

    @Override
    public void accept(Object client, Object result) {
        // Starts at 2 and is used only as the format argument of the throttle check below.
        int throttleArg = 2;
        TaskCompletionSource completionSource = (TaskCompletionSource) result;
        CustomLinkCallback locationClient = (CustomLinkCallback) client;
        com.google.android.gms.common.api.a_2 api = LocationApi.API;
        CurrentLocationRequest request = (CurrentLocationRequest) this.first;
        DetailListener cancellationToken = (DetailListener) this.second;
        // Feature checks run in preference order and the first supported one wins; the fallback
        // runs only when neither is supported.
        if (locationClient.supportsFeature(BackClickAction.CURRENT_LOCATION_FEATURE)) {
            LoginRunnable service = (LoginRunnable) locationClient.getService();
            CancelSettingsListener listener = new CancelSettingsListener(completionSource);
            // The returned handle is kept so the cancel listener can be built around it.
            i cancelToken = service.getCurrentLocationWithCallback(request, new zzee(4, null, listener, null, null));
            if (cancellationToken != null) {
                cancellationToken.setOnCancelListener(new ix2(cancelToken, 2));
            }
        } else if (locationClient.supportsFeature(BackClickAction.LEGACY_CURRENT_LOCATION_FEATURE)) {
            i cancelToken = ((LoginRunnable) locationClient.getService()).getCurrentLocation(request, new CancelSettingsListener(completionSource));
            if (cancellationToken != null) {
                cancellationToken.setOnCancelListener(new rj_2(cancelToken, 5));
            }
        } else {
            // Fallback path: the updates listener is wrapped in a holder labelled
            // "GetCurrentLocation" together with DirectExecutor, and the holder's key is reused
            // later for cancellation.
            CarouselOverlayComposables holder = ListenerHolderFactory.create(
                    new RouteSearchFragmentFactory(locationClient, completionSource), "GetCurrentLocation", DirectExecutor.INSTANCE);
            CarouselOverlayComposables.ListenerKey key = holder.key;
            // The key must exist because the cancel listener at the end of this branch is built
            // from it.
            Objects.requireNonNull(key);
            kb1 registration = new kb1(holder, completionSource);
            TaskCompletionSource updatesSource = new TaskCompletionSource<>();
            // Builds the update request from request.c with a zero second argument, then copies
            // the remaining request fields across one by one.
            LocationRequest.a_2 builder = new LocationRequest.a_2(request.c, 0L);
            builder.d(0L);
            long durationMillis = request.d;
            boolean validThrottle = false;
            // The condition handed over with its message is that the request's duration is
            // positive.
            m.b(durationMillis > 0L, "durationMillis must be greater than 0");
            builder.e = durationMillis;
            builder.b(request.b);
            builder.c(request.a);
            builder.l = request.e;
            // Example: 0 or 1 sets throttleArg to that value and marks it valid; 2 keeps
            // throttleArg at 2 and marks it valid; 5 sets throttleArg to 5 and leaves valid false,
            // so the check below gets false with 5 as its format argument.
            int throttleBehavior = request.f;
            if (throttleBehavior != 0 && throttleBehavior != 1) {
                if (throttleBehavior != 2) {
                    throttleArg = throttleBehavior;
                } else {
                    validThrottle = true;
                }
            } else {
                throttleArg = throttleBehavior;
                validThrottle = true;
            }

            m.c(validThrottle, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", throttleArg);
            // The raw throttle value is stored whatever the check above received.
            builder.k = throttleBehavior;
            builder.h = true;
            builder.m_3 = request.g;
            // Updates complete a separate updatesSource, whose task is then forwarded into the
            // caller's completionSource by ForwardingCompleteListener.
            locationClient.requestUpdates(registration, builder.a(), updatesSource);
            updatesSource.task.addOnCompleteListener(new ForwardingCompleteListener(completionSource));
            if (cancellationToken != null) {
                // Built from the client and the listener key registered above.
                cancellationToken.setOnCancelListener(new fy0(locationClient, key));
            }
        }

    }

    /**
     * Holds an AtomicReference and ArrayMap rather than a request and token, so accept cannot use
     * an instance made this way.
     */
    public CurrentLocationCallback() {
        this.first = new AtomicReference<>();
        this.second = new ArrayMap<>();
    }
}
