/*
 * Forwards IMeasurementService calls across a binder to the remote measurement service, passing
 * the interface descriptor to the superclass. Each method takes a fresh parcel from Y() and writes
 * its arguments in a fixed order: strings and longs directly, parcelables through k0_2.b,
 * callbacks through k0_2.c and booleans as 1 or 0. It then passes the parcel with an integer code
 * to J1 when nothing is read back, or to k when a result is needed. Results are read from the
 * parcel that k returns, which is recycled afterwards. The codes and the write order form the
 * contract with the receiving side.
 */
package app.ad.size;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;

public final class MeasurementServiceProxy extends i0_2 implements IMeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final List getConditionalUserProperties(String packageName, String appId, zzr appInfo) {
        Parcel parcel = Y();
        parcel.writeString(packageName);
        parcel.writeString(appId);
        k0_2.b(parcel, appInfo);
        // parcel is rebound to the reply from k, so the recycle below applies to the reply, not to
        // the request.
        parcel = k(16, parcel);
        // The reply is read as a typed list of zzah through its CREATOR.
        List result = parcel.createTypedArrayList(zzah.CREATOR);
        parcel.recycle();
        return result;
    }

    @Override
    public final void resetAnalyticsData(zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        // Nothing is read back, so the call returns as soon as J1 does.
        J1(20, parcel);
    }

    @Override
    public final List getUserProperties(String packageName, String appId, String from) {
        Parcel parcel = Y();
        // the first argument is the package name
        parcel.writeString(packageName);
        parcel.writeString(appId);
        // This sends three strings and no appInfo, unlike getConditionalUserProperties, which
        // sends two strings and then appInfo.
        parcel.writeString(from);
        parcel = k(17, parcel);
        List result = parcel.createTypedArrayList(zzah.CREATOR);
        parcel.recycle();
        return result;
    }

    @Override
    public final void setConsentSettings(zzr appInfo, zzaf settings) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        // appInfo is written before settings; swapping them changes the message.
        k0_2.b(parcel, settings);
        J1(30, parcel);
    }

    @Override
    public final void deleteAllUserData(zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        J1(25, parcel);
    }

    @Override
    public final void logEventInternal(long value, String appId, String packageName, String appName) {
        Parcel parcel = Y();
        // The long goes first, then the three strings in the order the parameters are declared.
        parcel.writeLong(value);
        parcel.writeString(appId);
        parcel.writeString(packageName);
        parcel.writeString(appName);
        J1(10, parcel);
    }

    @Override
    public final void setDefaultEventParameters(zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        J1(18, parcel);
    }

    @Override
    public final zzao getDailyConsent(zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        Parcel reply = k(21, parcel);
        // The single zzao is read from the reply with zzao.CREATOR, and the cast depends on that
        // creator producing zzao.
        zzao consent = (zzao) k0_2.a(reply, zzao.CREATOR);
        reply.recycle();
        return consent;
    }

    @Override
    public final void runEventWithCallback(zzr appInfo, Bundle nextEventParams, BundleCallback nextBundleCallback) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        k0_2.b(parcel, nextEventParams);
        // The callback is written last, after appInfo and the bundle.
        k0_2.c(parcel, nextBundleCallback);
        J1(31, parcel);
    }

    @Override
    public final void setUserPropertyBundle(Bundle nextEventParams, zzr appInfo) {
        Parcel parcel = Y();
        // The argument order is the reverse of runEventWithCallback's: the bundle comes before
        // appInfo.
        k0_2.b(parcel, nextEventParams);
        k0_2.b(parcel, appInfo);
        J1(19, parcel);
    }

    @Override
    public final List getUserPropertiesFiltered(String appId, String packageName, String appName, boolean flag) {
        Parcel parcel = Y();
        // the first argument is the app id
        parcel.writeString(appId);
        parcel.writeString(packageName);
        parcel.writeString(appName);
        ClassLoader classLoader = k0_2.a;
        // For example, flag true is sent as 1 and false as 0.
        parcel.writeInt(flag ? 1 : 0);
        parcel = k(15, parcel);
        // This list is built from zzpl.CREATOR, whereas the string-only queries above read zzah.
        List result = parcel.createTypedArrayList(zzpl.CREATOR);
        parcel.recycle();
        return result;
    }

    @Override
    public final void logEventBatch(zzbg event, zzr appInfo) {
        Parcel parcel = Y();
        // The event comes before appInfo, the same order as setConditionalUserProperty and
        // setUserProperty.
        k0_2.b(parcel, event);
        k0_2.b(parcel, appInfo);
        J1(1, parcel);
    }

    @Override
    public final void setConditionalUserProperty(zzah property, zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, property);
        k0_2.b(parcel, appInfo);
        J1(12, parcel);
    }

    @Override
    public final void clearFirebaseData(zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        J1(4, parcel);
    }

    @Override
    public final void onMeasurementEnable(zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        J1(6, parcel);
    }

    @Override
    public final void unregisterListener(zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        J1(26, parcel);
    }

    @Override
    public final String getAppInstanceId(zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        parcel = k(11, parcel);
        // The result is the single string written to the reply.
        String result = parcel.readString();
        parcel.recycle();
        return result;
    }

    @Override
    public final byte[] getEventBytes(zzbg event, String packageName) {
        Parcel parcel = Y();
        k0_2.b(parcel, event);
        parcel.writeString(packageName);
        parcel = k(9, parcel);
        // The reply carries a byte array, which is copied out before the parcel is recycled.
        byte[] result = parcel.createByteArray();
        parcel.recycle();
        return result;
    }

    @Override
    public final void upload(zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        J1(27, parcel);
    }

    @Override
    public final void registerTrigger(zzr appInfo, zzoo trigger, BatchListener batchListener) {
        Parcel parcel = Y();
        k0_2.b(parcel, appInfo);
        k0_2.b(parcel, trigger);
        // The listener goes through k0_2.c, as the callback does in runEventWithCallback.
        k0_2.c(parcel, batchListener);
        J1(29, parcel);
    }

    @Override
    public final void setUserProperty(zzpl property, zzr appInfo) {
        Parcel parcel = Y();
        k0_2.b(parcel, property);
        k0_2.b(parcel, appInfo);
        J1(2, parcel);
    }

    @Override
    public final List getUserPropertiesWithFlag(String appId, String from, boolean flag, zzr appInfo) {
        Parcel parcel = Y();
        parcel.writeString(appId);
        parcel.writeString(from);
        ClassLoader classLoader = k0_2.a;
        // Here appInfo follows the flag, whereas getUserPropertiesFiltered sends no appInfo at
        // all.
        parcel.writeInt(flag ? 1 : 0);
        k0_2.b(parcel, appInfo);
        parcel = k(14, parcel);
        List result = parcel.createTypedArrayList(zzpl.CREATOR);
        parcel.recycle();
        return result;
    }
}
