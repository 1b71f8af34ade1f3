/*
 * Interface to the measurement service; because it extends IInterface, its calls may cross a
 * binder boundary. Of its 22 methods, 18 take a zzr params value. The other 4 are keyed by a
 * package name or take raw values instead. Results come back as lists, a zzao, a nullable id
 * string or nullable bytes.
 */
package app.ad.size;

import android.os.Bundle;
import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;

public interface IMeasurementService extends IInterface {
    List getConditionalUserProperties(@Nullable String name, @Nullable String filter, zzr params);

    void resetAnalyticsData(zzr params);

    /**
     * Unlike the other list queries, this one and getUserPropertiesFiltered select by packageName
     * instead of a zzr.
     */
    List getUserProperties(String packageName, @Nullable String name, @Nullable String filter);

    void setConsentSettings(zzr params, zzaf settings);

    void deleteAllUserData(zzr params);

    void logEventInternal(long timestamp, @Nullable String name, @Nullable String value, String packageName);

    void setDefaultEventParameters(zzr params);

    zzao getDailyConsent(zzr params);

    /**
     * The callback may be a BundleCallback proxy such as EventBatchListenerProxy, which forwards a
     * list across the binder.
     */
    void runEventWithCallback(zzr params, Bundle bundle, BundleCallback callback);

    void setUserPropertyBundle(Bundle bundle, zzr params);

    List getUserPropertiesFiltered(String packageName, @Nullable String name, @Nullable String filter, boolean flag);

    void logEventBatch(zzbg event, zzr params);

    void setConditionalUserProperty(zzah property, zzr params);

    void clearFirebaseData(zzr params);

    void onMeasurementEnable(zzr params);

    void unregisterListener(zzr params);

    /**
     * May return null; AppInstanceIdFetcher caches the id only when it is non-null.
     */
    @Nullable
    String getAppInstanceId(zzr params);

    @Nullable
    byte[] getEventBytes(zzbg event, String packageName);

    void upload(zzr params);

    void registerTrigger(zzr params, zzoo trigger, BatchListener listener);

    void setUserProperty(zzpl property, zzr params);

    List getUserPropertiesWithFlag(@Nullable String name, @Nullable String filter, boolean flag, zzr params);
}
