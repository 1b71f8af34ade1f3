/*
 * Produces a signal response for a request, first trying a signal cached on disk and otherwise
 * generating one. In mode 1 with a zzbze descriptor, it checks the store against package name,
 * version code, device model and SDK level, prunes stale entries, builds a SHA-256 cache key,
 * reads and removes the matching entry and schedules a refresh. Each stage stamps timings or an
 * error code into the ad request bundle. A reader built from a cache hit goes to the request
 * future and is returned; otherwise signal generation runs with a timeout and its future is
 * returned.
 */
package ads.signals;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.internal.ads.fc2;
import com.google.android.gms.internal.ads.gc2;
import com.google.android.gms.internal.ads.gg0;
import com.google.android.gms.internal.ads.jw1;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.oq0;
import com.google.android.gms.internal.ads.ov0;
import com.google.android.gms.internal.ads.pq0;
import com.google.android.gms.internal.ads.pv0;
import com.google.android.gms.internal.ads.q81;
import com.google.android.gms.internal.ads.r81;
import com.google.android.gms.internal.ads.t90;
import com.google.android.gms.internal.ads.u32;
import com.google.android.gms.internal.ads.u90;
import com.google.android.gms.internal.ads.us;
import com.google.android.gms.internal.ads.ww1;
import com.google.android.gms.internal.ads.x32;
import com.google.android.gms.internal.ads.y32;
import com.google.android.gms.internal.ads.yv2;
import com.google.android.gms.internal.ads.z32;
import com.google.android.gms.internal.ads.zv2;
import com.google.android.gms.internal.ads.zzbze;
import com.google.android.gms.internal.ads.zzdrr;
import com.google.android.gms.internal.ads.zzfgu;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/** Supplies signals, read from the disk cache when a valid entry exists, otherwise freshly generated. */
public final class DiskSignalGenerator implements zv2 {
  public final yv2 signalEngine;
  public final yv2 signalServiceSupplier;
  public final SignalCacheHelper diskHelper;
  public final pq0 executorProvider;
  public final yv2 signalRequestSupplier;
  public final gg0 adRequestSupplier;
  public final yv2 diskCacheSupplier;
  public final yv2 signalRequest;
  public final yv2 signalMode;

  public DiskSignalGenerator(
      yv2 signalEngine,
      yv2 signalServiceSupplier,
      SignalCacheHelper diskHelper,
      pq0 executorProvider,
      yv2 signalRequestSupplier,
      yv2 diskCacheSupplier,
      yv2 signalRequest,
      yv2 signalMode,
      gg0 adRequestSupplier) {
    this.signalEngine = signalEngine;
    this.signalServiceSupplier = signalServiceSupplier;
    this.diskHelper = diskHelper;
    this.executorProvider = executorProvider;
    this.signalRequestSupplier = signalRequestSupplier;
    this.diskCacheSupplier = diskCacheSupplier;
    this.signalRequest = signalRequest;
    this.signalMode = signalMode;
    this.adRequestSupplier = adRequestSupplier;
  }

  @Override
  public final Object zzb() {
    AdRendererHost adRendererHost = (AdRendererHost) this.signalEngine.zzb();
    ww1 signalService = (ww1) this.signalServiceSupplier.zzb();
    SignalCacheHelper diskHelper = this.diskHelper;
    t90 executor = u90.a;
    us.e(executor);
    q81 signalsProvider = ((r81) diskHelper.signalsProvider).zzb();
    // Used only on the generation path at the end, but built up front from the disk helper's
    // signals provider.
    SignalGenerationTransformer signalGenerationTransformer =
        new SignalGenerationTransformer(executor, signalsProvider);
    oq0 scheduledExecutorService = this.executorProvider.zzb();
    pv0 signalRequestFuture = (pv0) signalRequestSupplier.zzb();
    DiskCachingManager diskCachingManager = (DiskCachingManager) diskCacheSupplier.zzb();
    zzbze caching = (zzbze) signalRequest.zzb();
    int signalMode = (Integer) this.signalMode.zzb();
    // Timing stamps and error codes for this request go into this bundle, which a cache-hit reader
    // also carries.
    Bundle bundle =
        this.adRequestSupplier.a().s;
    // Stays null unless a disk entry is fully decoded; null selects fresh generation below.
    SignalResponseReader reader = null;
    // Disk reading is tried only in mode 1 with a caching descriptor; mode 2, or mode 1 with null
    // caching, goes straight to generation without stamping the bundle.
    if (signalMode == 1 && caching != null) {
      bundle.putLong(zzdrr.READ_FROM_DISK_START.zza(), System.currentTimeMillis());
      DiskCachingManager.recordTimestamp(bundle, zzdrr.SIGNAL_ON_DISK_VALIDATION_START);
      // When the shared-state flag j() is set, the whole store is dropped with error 7 and no
      // lookup happens.
      if (runtime.ServiceRegistry.instance.sharedState.d().j()) {
        diskCachingManager.store.clear();
        DiskCachingManager.recordError(7, bundle);
      } else {
        PackageInfo packageInfo = diskCachingManager.packageInfo;
        // Without package info the saved metadata cannot be compared, so the store is cleared and
        // error 10 recorded.
        if (packageInfo == null) {
          diskCachingManager.store.clear();
          DiskCachingManager.recordError(10, bundle);
        } else {
          SharedPrefsStore sp = diskCachingManager.store;
          Context context = diskCachingManager.context;
          // Each read first ensures the preferences are loaded, then reads under the store's lock.
          sp.ensureLoaded();
          String savedPackageName;
          synchronized (sp.lock) {
            savedPackageName = sp.preferences.getString("pn", null);
          }
          sp.ensureLoaded();
          int savedVersionCode;
          synchronized (sp.lock) {
            savedVersionCode = sp.preferences.getInt("vc", -1);
          }
          sp.ensureLoaded();
          String savedModel;
          synchronized (sp.lock) {
            savedModel = sp.preferences.getString("dm", null);
          }
          sp.ensureLoaded();
          int savedSdk;
          synchronized (sp.lock) {
            savedSdk = sp.preferences.getInt("aav", -1);
          }
          // Stored entries are kept only when all four saved values equal the current package
          // name, version code, Build.MODEL and SDK_INT.
          boolean metadataMatches =
              TextUtils.equals(context.getApplicationInfo().packageName, savedPackageName)
                  && savedVersionCode == packageInfo.versionCode
                  && TextUtils.equals(Build.MODEL, savedModel)
                  && savedSdk == Build.VERSION.SDK_INT;
          if (metadataMatches) {
            // An entry is kept only while it is fresh and neither id source changed after it was written.
            for (Map.Entry entry : (Set<Map.Entry>) sp.getAll().entrySet()) {
              try {
                String value = (String) entry.getValue();
                JSONObject jsonObject = new JSONObject(value);
                long tsMs = jsonObject.getLong("ts_ms");
                // An entry within the oq.I7 age limit survives only if neither id's b is newer
                // than its ts_ms; with ts_ms 1000, a firstId.b of 1500 falls through to removal,
                // while b values of -1 or 900 keep it.
                if (System.currentTimeMillis() - tsMs
                    <= (Long) config.ConfigRegistry.instance.flags.a(oq.I7)) {
                  x32 firstSource = y32.f(context);
                  long longValue = (Long) config.ConfigRegistry.instance.flags.a(oq.q3);
                  boolean stateFlag = runtime.ServiceRegistry.instance.sharedState.d().j();
                  u32 firstId;
                  synchronized (y32.class) {
                    firstId = firstSource.a(null, longValue, null, stateFlag);
                  }
                  u32 secondId =
                      z32.g(context)
                          .f(
                              (Long) config.ConfigRegistry.instance.flags.a(oq.r3),
                              runtime.ServiceRegistry.instance.sharedState.d().j());
                  if (firstId.b == -1L || firstId.b <= tsMs) {
                    if (secondId.b == -1L || secondId.b <= tsMs) {
                      continue;
                    }
                  }
                }
                // Reached for entries past the age limit or with a newer id; entries that fail to
                // parse hit the catch and stay in place.
                sp.readAndRemove((String) entry.getKey());
              } catch (IOException | JSONException e) {
              }
            }
          } else {
            // On any metadata mismatch the store is wiped and the current values saved, so the
            // next call can match.
            sp.clear();
            String packageName = context.getApplicationInfo().packageName;
            int versionCode = packageInfo.versionCode;
            String model = Build.MODEL;
            sp.saveMetadata(versionCode, Build.VERSION.SDK_INT, packageName, model);
          }
          DiskCachingManager.recordTimestamp(bundle, zzdrr.SIGNAL_ON_DISK_VALIDATION_END);
          // Lookup is skipped with error 2 once the manager is older than flag oq.F7, e.g. created
          // 5000 ms ago against a 3000 ms limit.
          long elapsed = System.currentTimeMillis() - diskCachingManager.createdAtMillis;
          if (elapsed
              > ((Long)
                      config.ConfigRegistry.instance.flags.a(oq.F7))
                  .longValue()) {
            DiskCachingManager.recordError(2, bundle);
          } else {
            DiskCachingManager.recordTimestamp(bundle, zzdrr.SIGNAL_ON_DISK_CACHE_KEY_START);
            String adSlotId = caching.a;
            String adUnitId = caching.b;
            zzm requestParcel = caching.d;
            // The key hashes slot id, ad unit id, two request fields as strings and three more
            // request fields concatenated in order, so a change in any of them selects a different
            // entry.
            String cacheKey =
                util.HashUtil.hash(
                    adSlotId
                        + adUnitId
                        + requestParcel.n.toString()
                        + requestParcel.c.toString()
                        + requestParcel.i
                        + requestParcel.p
                        + requestParcel.o,
                    "SHA-256");
            // An empty hash result means no key was built; error 3 ends the lookup.
            if (TextUtils.isEmpty(cacheKey)) {
              DiskCachingManager.recordError(3, bundle);
            } else {
              DiskCachingManager.recordTimestamp(bundle, zzdrr.SIGNAL_ON_DISK_CACHE_KEY_END);
              DiskCachingManager.recordTimestamp(bundle, zzdrr.SIGNAL_ON_DISK_READ_AND_REMOVE_START);
              // Reading removes the entry, so each cached signal is served at most once.
              String cachedValue = diskCachingManager.store.readAndRemove(cacheKey);
              DiskCachingManager.recordTimestamp(bundle, zzdrr.SIGNAL_ON_DISK_READ_AND_REMOVE_END);
              // A refresh is scheduled whether or not an entry was found, unless one is already
              // pending; it regenerates under the same key with mode 2 after oq.H7 milliseconds.
              if (!diskCachingManager.isRefreshPending()) {
                CacheRefreshRunnable refreshTask =
                    new CacheRefreshRunnable(
                        diskCachingManager,
                        cacheKey,
                        adRendererHost,
                        new zzbze(adSlotId, adUnitId, caching.c, requestParcel, 2, cacheKey),
                        0);
                ScheduledExecutorService scheduledExecutorService2 = diskCachingManager.scheduler;
                long longValue =
                    (Long)
                        config.ConfigRegistry.instance.flags.a(
                            oq.H7);
                scheduledExecutorService2.schedule(
                    refreshTask, longValue, TimeUnit.MILLISECONDS);
              }
              // An empty or missing entry records error 4 and leaves reader null.
              if (!TextUtils.isEmpty(cachedValue)) {
                DiskCachingManager.recordTimestamp(bundle, zzdrr.SIGNAL_ON_DISK_DECODE_START);
                try {
                  // The entry needs non-empty sr and rs strings, else errors 8 and 9; a missing
                  // key or bad JSON throws JSONException and records error 5.
                  JSONObject cachedJson = new JSONObject(cachedValue);
                  String signalsJson = cachedJson.getString("sr");
                  if (TextUtils.isEmpty(signalsJson)) {
                    DiskCachingManager.recordError(8, bundle);
                  } else {
                    String encodedResponse = cachedJson.getString("rs");
                    if (TextUtils.isEmpty(encodedResponse)) {
                      DiskCachingManager.recordError(9, bundle);
                    } else {
                      // rs is Base64-decoded to UTF-8 text and then passed through
                      // DiskCachingManager.decode before becoming the reader's extras.
                      String decodedResponse =
                          DiskCachingManager.decode(
                              new String(
                                  Base64.decode(encodedResponse, 10),
                                  StandardCharsets.UTF_8));
                      DiskCachingManager.recordTimestamp(bundle, zzdrr.SIGNAL_ON_DISK_DECODE_END);
                      try {
                        StringReader stringReader = new StringReader(signalsJson);
                        JsonReader jsonReader = new JsonReader(stringReader);
                        // The reader wraps sr in a JsonReader and carries the decoded extras and
                        // the timing bundle; sod_h marks the hit in the bundle.
                        reader = new SignalResponseReader(jsonReader, null);
                        reader.extrasJson = decodedResponse;
                        reader.timingBundle = bundle;
                        bundle.putBoolean("sod_h", true);
                      } catch (IOException e2) {
                        DiskCachingManager.recordError(6, bundle);
                        runtime.ServiceRegistry.instance.sharedState.h("DiskCachingManager.getSignalResponse", e2);
                      }
                    }
                  }
                } catch (JSONException e3) {
                  DiskCachingManager.recordError(5, bundle);
                  runtime.ServiceRegistry.instance.sharedState.h("DiskCachingManager.getSignalResponse", e3);
                }
              } else {
                DiskCachingManager.recordError(4, bundle);
              }
            }
          }
        }
      }
      // The end stamp is written for every mode-1 attempt, hit or miss.
      androidx.media3.common.m1_2.e(
          runtime.ServiceRegistry.instance.clock,
          bundle,
          zzdrr.READ_FROM_DISK_END.zza());
    }
    if (reader != null) {
      // A cache hit is handed to the request future under its monitor and also returned, so
      // generation is skipped.
      synchronized (signalRequestFuture) {
        signalRequestFuture.z0(new ov0(reader, 0));
      }
      return gc2.e(reader);
    }
    // Generation path: the signal service output goes through SignalGenerationTransformer with a
    // timeout of oq.J5 seconds.
    jw1 signalsFuture =
        signalService.a(scheduledExecutorService.b(), zzfgu.GENERATE_SIGNALS)
            .c(signalGenerationTransformer)
            .d(
                ((Integer)
                        config.ConfigRegistry.instance.flags.a(
                            oq.J5))
                    .intValue(),
                TimeUnit.SECONDS)
            .a();
    // The finished future is passed to a SignalFutureListener wrapping the request future, run on
    // u90.a.
    signalsFuture.addListener(
        new fc2(
            0, signalsFuture, new SignalFutureListener(signalRequestFuture)),
        u90.a);
    return signalsFuture;
  }
}
