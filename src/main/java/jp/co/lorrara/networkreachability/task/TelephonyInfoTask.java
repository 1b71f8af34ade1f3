/*
 * Gathers cellular radio details (operator and SIM codes, radio type, serving and neighbour cell
 * identities, bands, signal metrics and NR state) into the caller's shared values map. run binds a
 * telephony callback or legacy listener, writes SIM and operator basics, then fetches and merges
 * the current cell list. The public handlers onServiceStateChanged, onSignalStrengthChanged,
 * updateCellByLocation and updateCellInfoList each take a platform telephony object and merge what
 * they find into the same map. radioNetworkType is shared state: service-state and cell-list
 * handling set it, and getNetworkType returns it on API 30 and later. cellIdUpdated lets
 * updateCellByLocation fill the cell id only when the cell list gave none in the current run, and
 * PrefsStore holds operator codes and names as fallbacks when live values are empty.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.q1_2;
import androidx.core.content.PermissionChecker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.lorrara.networkreachability.eventbus.EventBus;
import jp.co.lorrara.networkreachability.eventbus.EventSubscriber;
import jp.co.lorrara.networkreachability.listener.EventListener2;
import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.utils.AppUtils;
import jp.co.lorrara.networkreachability.utils.DebugFlags;
import jp.co.lorrara.networkreachability.utils.IntValidator;
import jp.co.lorrara.networkreachability.utils.Logger2;
import jp.co.lorrara.networkreachability.utils.PrefsStore;
import jp.co.lorrara.networkreachability.utils.ReflectionUtils;
import jp.co.lorrara.networkreachability.utils.bandsTables.BandEntry;
import jp.co.lorrara.networkreachability.utils.bandsTables.LteBandTable;
import jp.co.lorrara.networkreachability.utils.bandsTables.NrBandLookup;
import jp.co.lorrara.networkreachability.utils.bandsTables.WcdmaBandTable;

public final class TelephonyInfoTask
  extends BaseTask
  implements EventSubscriber
{
  /**
   * The canonical class name is joined to the suffix with no separator, giving
   * "jp.co.lorrara.networkreachability.task.TelephonyInfoTaskUPDATE_CELL_INFO_DATA".
   */
  public static final String CELL_INFO_UPDATE_ACTION = TelephonyInfoTask.class.getCanonicalName() + "UPDATE_CELL_INFO_DATA";
  public static final String TAG = "i0";
  public LegacyPhoneStateListener legacyPhoneListener;
  public TelephonyCallback telephonyCallback;
  public Handler handler;
  /**
   * Written by onServiceStateChanged: true when the reflected radio technology is 7, 8 or 12,
   * false for any other value, and null when the reflective call returns nothing.
   */
  public Boolean cdmaRatFlag = Boolean.FALSE;
  /**
   * Cached radio type, where 0 means not yet known. updateCellInfoList and onServiceStateChanged
   * set it, and once it is 21 updateCellInfoList leaves it unchanged.
   */
  public int radioNetworkType = 0;
  /**
   * Cleared at the start of each run and set when the cell list yields a valid cid. While it is
   * set, updateCellByLocation does nothing.
   */
  public boolean cellIdUpdated = false;
  /**
   * Baseline in epoch milliseconds for the freshness checks in updateCellInfoList. While it is 0,
   * an LTE cell with no valid timing advance is treated as RRC idle.
   */
  public long lastCellTimeStamp = 0L;
  /**
   * Wall-clock milliseconds at which the most recent run finished its collection steps.
   */
  public long lastRunTime = 0L;
  public final Context context;
  /**
   * Owned by the caller and shared by every method here. Keys are only added or overwritten, or
   * explicitly set to null where a stale value must be cleared.
   */
  public final Map values;
  public final TelephonyManager telephonyManager;
  public final EventListener2 listener;
  public final EventBus eventBus;
  /**
   * Single-thread executor for TelephonyCallback delivery. It is created on the first bind and
   * shut down and cleared by releaseResource.
   */
  private ExecutorService callbackExecutor;

  public TelephonyInfoTask(Context paramContext, EventBus paramEventBus, Map paramMap, EventListener2 paramEventListener2)
  {
    this.context = paramContext;
    this.values = paramMap;
    // "phone" is the telephony service name. The lookup can return null, and
    // bindTelephonyListener, saveTelephonyInformation, requestCellInfo and releaseResource skip
    // their telephony work in that case.
    this.telephonyManager = ((TelephonyManager)paramContext.getSystemService("phone"));
    this.listener = paramEventListener2;
    this.eventBus = paramEventBus;
  }

  /**
   * Appends a cell's channel number as a decimal string: the EARFCN for LTE, or the NRARFCN for NR
   * on API 29 and later. Other cell types and values that fail IntValidator leave the list
   * unchanged.
   */
  public static void collectArfcn(CellInfo paramCellInfo, ArrayList paramArrayList)
  {
    int sdkInt = Build.VERSION.SDK_INT;
    if (paramCellInfo instanceof CellInfoLte)
    {
      CellInfoLte lte = (CellInfoLte)paramCellInfo;
      if (IntValidator.isValid(lte.getCellIdentity().getEarfcn()))
      {
        String earfcn = String.valueOf(lte.getCellIdentity().getEarfcn());
        // Membership is tested by string equality, so a channel reported by two cells appears
        // once. For example, a second LTE cell on EARFCN 1850 adds nothing when "1850" is already
        // present.
        if (!paramArrayList.contains(earfcn))
          paramArrayList.add(earfcn);
      }
    }
    // The NR cell classes exist only from API 29, so older releases return before the NR test.
    if (sdkInt < 29)
      return;
    if (paramCellInfo instanceof CellInfoNr)
    {
      CellInfoNr nr = (CellInfoNr)paramCellInfo;
      if (nr.getCellIdentity() instanceof CellIdentityNr)
      {
        CellIdentityNr cellIdentity = (CellIdentityNr)nr.getCellIdentity();
        if (IntValidator.isValid(cellIdentity.getNrarfcn()))
        {
          String nrarfcn = String.valueOf(cellIdentity.getNrarfcn());
          if (!paramArrayList.contains(nrarfcn))
            paramArrayList.add(nrarfcn);
        }
      }
    }
  }

  /**
   * Registers this task for telephony updates. On API 31 and later it uses a TelephonyCallback on
   * a private executor; on older releases it uses the legacy listener with an event mask chosen by
   * location permission.
   */
  public final void bindTelephonyListener()
  {
    Logger2.debug(TAG, "bindTelephonyManager");
    int targetSdkVersion = this.context.getApplicationInfo().targetSdkVersion;
    Logger2.debug(TAG, "targetSdkVersion:" + String.valueOf(targetSdkVersion));
    if (this.telephonyManager != null)
    {
      try
      {
        if (Build.VERSION.SDK_INT >= 31)
        {
          // The callback class depends on two things: whether fine location is granted, and
          // whether the app targets API 31 or later. That gives four possible classes.
          if (PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0)
          {
            // The null checks mean the callback is chosen only once. A later bind after a
            // permission change keeps the class picked the first time.
            if (this.telephonyCallback == null)
            {
              if (targetSdkVersion >= 31)
                this.telephonyCallback = new FullTelephonyCallback(this);
              else
                this.telephonyCallback = new CellSignalTelephonyCallback(this);
            }
          }
          else if (this.telephonyCallback == null)
          {
            if (targetSdkVersion >= 31)
              this.telephonyCallback = new ServiceSignalTelephonyCallback(this);
            else
              this.telephonyCallback = new DisplayInfoTelephonyCallback(this);
          }
          // The first bind creates the executor. Later binds unregister the existing callback
          // before registering it again, so repeated runs leave a single registration.
          if (this.callbackExecutor == null)
            this.callbackExecutor = Executors.newSingleThreadExecutor();
          else
            this.telephonyManager.unregisterTelephonyCallback(this.telephonyCallback);
          this.telephonyManager.registerTelephonyCallback(this.callbackExecutor, this.telephonyCallback);
        }
        else
        {
          // 257: service state and signal strengths; 273 also listens to cell location
          int events = PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != 0
              && PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0
              ? 257 : 273;
          // The listener object is created once and reused, and each bind passes it to listen
          // again with the current mask.
          if (this.legacyPhoneListener == null)
            this.legacyPhoneListener = new LegacyPhoneStateListener(this);
          this.telephonyManager.listen(this.legacyPhoneListener, events);
        }
      }
      catch (Exception localException)
      {
        // Failures are swallowed. They are logged only when debug logging is on, and the cause's
        // stack trace is logged in preference to the wrapper's.
        Throwable error = localException;
        String tag = TAG;
        if (Logger2.DebugLogFlags.enabled)
        {
          if (error.getCause() != null)
          {
            Log.e(tag, Log.getStackTraceString(error.getCause()));
            error = error.getCause();
          }
          else
          {
            Log.e(tag, Log.getStackTraceString(error));
          }
          Log.getStackTraceString(error);
        }
      }
    }
  }

  /**
   * Returns the serving PLMN (MCC+MNC) text. If the live operator is empty it falls back to the
   * last saved value, and it returns null when neither passes the format check.
   */
  public final String getPlmn()
  {
    String networkOperator = this.telephonyManager.getNetworkOperator();
    if (TextUtils.isEmpty(networkOperator))
      networkOperator = new PrefsStore(this.context).preferences.getString("PLMN", null);
    if (networkOperator != null)
    {
      int length = networkOperator.length();
      // Accepts 3 to 6 characters whose first three are digits. For example, "00101" has MCC "001"
      // and passes, while "AB101" and "12" are rejected.
      if ((length <= 6) && (length >= 3))
      {
        String mcc = networkOperator.substring(0, 3);
        if ((mcc != null) && (mcc.matches("^[0-9]+$")))
        {
          // Every accepted value is saved again, so the stored fallback is always the most recent
          // valid PLMN.
          new PrefsStore(this.context).save("PLMN", networkOperator);
          return networkOperator;
        }
      }
    }
    return null;
  }

  /**
   * Returns a radio type code comparable with the platform's network type values.
   */
  public final int getNetworkType()
  {
    // On API 30 and later this returns the cached field, which updateCellInfoList and
    // onServiceStateChanged maintain.
    if (Build.VERSION.SDK_INT >= 30)
      return this.radioNetworkType;
    int networkType = this.telephonyManager.getNetworkType();
    if (networkType != 0)
      return networkType;
    ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService("connectivity");
    if (connectivityManager == null)
      return networkType;
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // When the platform reports type 0, it falls back to the subtype of a connected active network
    // of type 0 (mobile). Otherwise the 0 is returned unchanged.
    return (activeNetworkInfo != null) && (activeNetworkInfo.isConnected()) && (activeNetworkInfo.getType() == 0)
        ? activeNetworkInfo.getSubtype() : networkType;
  }

  /**
   * Writes radio type, network category, phone type, SIM and network operator codes and names,
   * country codes, preferred network mode, SIM state and data state into the values map.
   */
  public final void saveTelephonyInformation()
  {
    if (this.telephonyManager == null)
      return;
    int radioType = getNetworkType();
    Logger2.info(TAG, "saveTelephonyInformation:set radioNetwork: " + radioType);
    this.values.put("radioNetworkType", radioType);
    int networkType = toNetworkType(radioType);
    // When Wi-Fi is excluded and the device is on Wi-Fi, the listener's onDataCleansed is called
    // and nothing after radioNetworkType is written.
    if ((AppUtils.isWifiExcluded(this.context)) && (networkType == 1))
    {
      ((TestSession)this.listener).onDataCleansed();
      return;
    }
    this.values.put("networkType", networkType);
    this.values.put("radioPhoneType", this.telephonyManager.getPhoneType());
    Integer dataState = null;
    String simOperator;
    // The SIM operator is read only when the SIM state is 5. Otherwise, or when the read is empty,
    // the saved "PLMNSIM" value is used.
    if (this.telephonyManager.getSimState() == 5)
      simOperator = this.telephonyManager.getSimOperator();
    else
      simOperator = null;
    if (TextUtils.isEmpty(simOperator))
      simOperator = new PrefsStore(this.context).preferences.getString("PLMNSIM", null);
    int length;
    String mcc;
    // Uses the same 3-to-6-character, digit-MCC rule as getPlmn. A value that fails, even one
    // taken from preferences, becomes null and "simPlmn" is not written.
    if ((simOperator != null) && ((length = simOperator.length()) <= 6) && (length >= 3)
        && ((mcc = simOperator.substring(0, 3)) != null) && (mcc.matches("^[0-9]+$")))
      new PrefsStore(this.context).save("PLMNSIM", simOperator);
    else
      simOperator = null;
    if (simOperator != null)
      this.values.put("simPlmn", simOperator);
    String simOperatorName;
    if (this.telephonyManager.getSimState() == 5)
      simOperatorName = this.telephonyManager.getSimOperatorName();
    else
      simOperatorName = null;
    // Names are not format-checked. A non-empty live name replaces the saved one, and an empty one
    // falls back to the saved "CarrierNameSIM".
    if (TextUtils.isEmpty(simOperatorName))
      simOperatorName = new PrefsStore(this.context).preferences.getString("CarrierNameSIM", null);
    else
      new PrefsStore(this.context).save("CarrierNameSIM", simOperatorName);
    if (simOperatorName != null)
      this.values.put("simCarrier", simOperatorName);
    String plmn = getPlmn();
    if (!TextUtils.isEmpty(plmn))
      this.values.put("plmn", plmn);
    String networkOperatorName = this.telephonyManager.getNetworkOperatorName();
    if (TextUtils.isEmpty(networkOperatorName))
      networkOperatorName = new PrefsStore(this.context).preferences.getString("CarrierName", null);
    else
      new PrefsStore(this.context).save("CarrierName", networkOperatorName);
    if (!TextUtils.isEmpty(networkOperatorName))
      this.values.put("carrier", networkOperatorName);
    String networkCountryIso = this.telephonyManager.getNetworkCountryIso();
    String networkIsoCc;
    // Only alphanumeric codes are kept, upper-cased with Locale.US so the result does not depend
    // on the device locale. For example, "jp" becomes "JP" and "j-p" is dropped.
    if ((!TextUtils.isEmpty(networkCountryIso)) && (networkCountryIso != null) && (networkCountryIso.matches("^[a-zA-Z0-9]+$")))
      networkIsoCc = networkCountryIso.toUpperCase(Locale.US);
    else
      networkIsoCc = null;
    if (networkIsoCc != null)
      this.values.put("networkIsoCc", networkIsoCc);
    String simCountryIso = this.telephonyManager.getSimCountryIso();
    String simIsoCc;
    if ((!TextUtils.isEmpty(simCountryIso)) && (simCountryIso != null) && (simCountryIso.matches("^[a-zA-Z0-9]+$")))
      simIsoCc = simCountryIso.toUpperCase(Locale.US);
    else
      simIsoCc = null;
    if (simIsoCc != null)
      this.values.put("simIsoCc", simIsoCc);
    Integer networkMode;
    // The preferred network mode is read through reflection, and only when MODIFY_PHONE_STATE is
    // granted. Without that permission "networkMode" is left untouched.
    if (PermissionChecker.checkSelfPermission(this.context, "android.permission.MODIFY_PHONE_STATE") != 0)
    {
      networkMode = null;
    }
    else
    {
      Object[] args = { Integer.MAX_VALUE };
      networkMode = (Integer)ReflectionUtils.invokeMethod(Integer.class, TelephonyManager.class, "getPreferredNetworkType", this.telephonyManager, args);
    }
    if (networkMode != null)
    {
      this.values.put("networkMode", networkMode);
      StringBuilder builder = new StringBuilder("networkMode: ");
      ValueLogger.logValue(this.values, "networkMode", builder, TAG);
    }
    this.values.put("simState", this.telephonyManager.getSimState());
    // If getDataState throws, dataState stays null and the "dataState" key is not written.
    try
    {
      dataState = this.telephonyManager.getDataState();
    }
    catch (Exception localException)
    {
    }
    if (IntValidator.isValid(dataState))
      this.values.put("dataState", dataState);
  }

  /**
   * Fetches the current cell list and merges it through updateCellInfoList. It requires both
   * coarse and fine location permission and otherwise does nothing.
   */
  public final void requestCellInfo()
  {
    if ((this.telephonyManager != null)
        && (PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == 0)
        && (PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0))
    {
      Throwable error;
      try
      {
        List cellInfoList;
        // Above API 29 it asks for a fresh scan through requestCellInfoUpdate on a new
        // single-thread executor; older releases read the cached list from getAllCellInfo.
        if (Build.VERSION.SDK_INT > 29)
        {
          CellInfoListener cellInfoListener = new CellInfoListener();
          ExecutorService executorService = Executors.newSingleThreadExecutor();
          try
          {
            this.telephonyManager.requestCellInfoUpdate(executorService, cellInfoListener);
            // awaitCellInfo can throw InterruptedException, which is caught below. The finally
            // block shuts the executor down whether the wait succeeds or not, so each call leaves
            // no thread behind.
            cellInfoListener.awaitCellInfo();
          }
          finally
          {
            executorService.shutdown();
          }
          cellInfoList = cellInfoListener.cellInfos;
        }
        else
        {
          cellInfoList = this.telephonyManager.getAllCellInfo();
        }
        updateCellInfoList(cellInfoList);
        return;
      }
      catch (SecurityException localSecurityException)
      {
        error = localSecurityException;
      }
      catch (InterruptedException localInterruptedException)
      {
        error = localInterruptedException;
      }
      catch (IllegalStateException localIllegalStateException)
      {
        error = localIllegalStateException;
      }
      // Only security, interruption and illegal-state failures are caught here, and their traces
      // are printed. Any other exception propagates out to run.
      error.printStackTrace();
    }
  }

  /**
   * Does one collection pass unless the task was cancelled. It binds updates, stores basic
   * telephony data, then merges the cell list; the order matters because the cell list relies on
   * what the earlier steps cached.
   */
  @Override
  public final void run()
  {
    if (this.cancelled)
      return;
    Logger2.debug(TAG, "run");
    // Cleared before the cell list is read, so updateCellByLocation may fill the cell id again
    // unless this pass's list provides one.
    this.cellIdUpdated = false;
    bindTelephonyListener();
    saveTelephonyInformation();
    requestCellInfo();
    this.lastRunTime = new Date().getTime();
    Looper looper = Looper.myLooper();
    // The reset handler is created only when the calling thread has a Looper. Without one, handler
    // keeps any earlier value.
    if (looper == null)
      return;
    this.handler = new Handler(looper, new TelephonyResetHandler(this));
  }

  /**
   * Splits a cell id into two parts; which split applies depends on the radio type. Either
   * argument being null gives two nulls.
   */
  public static Integer[] splitCellId(Integer paramCellId, Integer paramRadioType)
  {
    Integer[] parts = { null, null };
    if ((paramCellId != null) && (paramRadioType != null))
    {
      if ((paramRadioType.intValue() != 13) && (paramRadioType.intValue() != 20))
      {
        // For types other than 13 and 20, ids above 65535 split into high and low 16 bits, e.g.
        // 1223629 (0x12ABCD) gives 18 and 43981. A nonzero id at or below 65535, including a
        // negative one, becomes {id, null}, and 0 gives two nulls.
        if (paramCellId.intValue() > 65535)
        {
          parts[0] = paramCellId.intValue() >> 16;
          parts[1] = paramCellId.intValue() & 0xFFFF;
        }
        else if (paramCellId.intValue() != 0)
        {
          parts[0] = paramCellId;
          parts[1] = null;
        }
      }
      else
      {
        // For types 13 and 20, the id splits into the top bits and the low 8 bits. For example,
        // 1715004 (0x1A2B3C) gives 6699 and 60.
        parts[0] = paramCellId.intValue() >> 8;
        parts[1] = paramCellId.intValue() & 0xFF;
      }
    }
    return parts;
  }

  /**
   * Builds an ECGI string by appending the cell id, as upper-case hex left-padded with zeros to 7
   * digits, to the PLMN. A null id gives null.
   */
  public static String buildEcgi(Integer paramCellId, String paramPlmn)
  {
    if (paramCellId == null)
      return null;
    try
    {
      String hex = Integer.toHexString(paramCellId).toUpperCase();
      StringBuilder builder = new StringBuilder();
      if (hex.length() < 7)
      {
        // The bound uses the fixed hex length, so exactly 7 minus that many zeros are added. For
        // example, id 1715004 is "1A2B3C", which becomes "01A2B3C", and with PLMN "00101" the
        // result is "0010101A2B3C". Longer hex, such as the 8 digits of a negative id, gets no
        // padding.
        for (int i = 0; i < 7 - hex.length(); i++)
          builder.append("0");
      }
      String padded = builder.append(hex).toString();
      Logger2.debug(TAG, String.format("ECGI: %d,%s", new Object[] { paramCellId, padded }));
      // A null plmn is joined as the text "null" in front of the hex.
      return paramPlmn + padded;
    }
    catch (Exception localException)
    {
      return null;
    }
  }

  /**
   * Maps a radio type to a network category: 0 without ACCESS_NETWORK_STATE or with no connection,
   * 1 for Wi-Fi, and 4, 5 or 6 for mobile.
   */
  public final int toNetworkType(int paramRadioType)
  {
    if (PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_NETWORK_STATE") != 0)
      return 0;
    int networkType = 0;
    if (DebugFlags.isMobileConnected(this.context))
    {
      if (paramRadioType != 0)
      {
        // When mobile is connected: 13, 19 and 20 give 4, 21 gives 5, any other nonzero type gives
        // 6, and 0 gives 0. For example, 8 gives 6. Mobile is tested before Wi-Fi, so Wi-Fi counts
        // only when mobile is not connected.
        switch (paramRadioType)
        {
        case 13:
        case 19:
        case 20:
          networkType = 4;
          break;
        case 21:
          return 5;
        default:
          return 6;
        }
      }
    }
    else if (DebugFlags.isWifiConnected(this.context))
    {
      networkType = 1;
    }
    return networkType;
  }

  /**
   * Undoes everything that binding and run set up. The null checks on each resource let it run
   * more than once.
   */
  @Override
  public final void releaseResource()
  {
    Logger2.debug(TAG, "releaseResource");
    if ((this.telephonyManager != null) && (this.legacyPhoneListener != null))
    {
      // Listening with an event mask of 0 stops all legacy updates for this listener.
      this.telephonyManager.listen(this.legacyPhoneListener, 0);
      this.legacyPhoneListener = null;
    }
    if ((this.telephonyManager != null) && (this.telephonyCallback != null) && (Build.VERSION.SDK_INT >= 31))
    {
      this.telephonyManager.unregisterTelephonyCallback(this.telephonyCallback);
      this.telephonyCallback = null;
    }
    if (this.callbackExecutor != null)
    {
      this.callbackExecutor.shutdown();
      this.callbackExecutor = null;
    }
    // Clears every subscriber of the shared bus, not only this task.
    this.eventBus.subscribers.clear();
    // Drops pending messages with what 1001 from the handler created in run.
    if (this.handler != null)
      this.handler.removeMessages(1001);
  }

  /**
   * Merges a cell list into the values map: serving-cell identity and signal, neighbour NR
   * details, channel list, radio type and cell type. A null list changes nothing.
   */
  public final void updateCellInfoList(List paramList)
  {
    if (paramList == null)
      return;
    Logger2.debug(TAG, "CellList Updated.");
    ArrayList registeredCells = new ArrayList();
    int cellRadioType = 0;
    // Collects registered cells and picks a cell radio type: 13 for LTE, 4 for CDMA, 8 for WCDMA,
    // 1 for GSM and 20 for NR. For non-LTE cells the last match wins.
    for (CellInfo cellInfo : (List<CellInfo>)paramList)
    {
      if (!cellInfo.isRegistered())
        continue;
      registeredCells.add(cellInfo);
      long timeStamp = cellInfo.getTimeStamp();
      // Cell timestamps are nanoseconds since boot, so the age in milliseconds is subtracted from
      // the wall clock. For example, a timestamp 5 s old gives now minus 5000 ms.
      long age = (SystemClock.elapsedRealtimeNanos() - timeStamp) / 1000000L;
      long updateTime = System.currentTimeMillis() - age;
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(updateTime);
      Logger2.debug(TAG, "cell update time:" + format.format(calendar.getTime()));
      // The loop stops at the first registered LTE cell. Any registered cells after it are neither
      // collected nor typed. For example, [WCDMA, LTE, NR] gives 13, and the NR cell is ignored.
      if (cellInfo instanceof CellInfoLte)
      {
        cellRadioType = 13;
        break;
      }
      if (cellInfo instanceof CellInfoCdma)
        cellRadioType = 4;
      if (cellInfo instanceof CellInfoWcdma)
        cellRadioType = 8;
      if (cellInfo instanceof CellInfoGsm)
        cellRadioType = 1;
      if ((Build.VERSION.SDK_INT >= 29) && (cellInfo instanceof CellInfoNr))
      {
        Logger2.debug(TAG, "Primary NrCell existed.");
        Logger2.debug(TAG, "NRState:Update to NR State connected By PrimaryNrCell");
        // A registered NR cell forces nrState 3 and radio type 20, unless an LTE cell later in the
        // list ends the loop with type 13.
        this.values.put("nrState", 3);
        cellRadioType = 20;
      }
    }
    // Unregistered NR cells write their identity and band straight into values. When several
    // exist, the last one wins.
    for (CellInfo cellInfo : (List<CellInfo>)paramList)
    {
      if (cellInfo.isRegistered())
        continue;
      int sdkInt = Build.VERSION.SDK_INT;
      if ((sdkInt >= 29) && (cellInfo instanceof CellInfoNr))
      {
        Logger2.debug(TAG, "Update Secondary CellInfo.");
        CellInfoNr nr = (CellInfoNr)cellInfo;
        if (nr.getCellIdentity() instanceof CellIdentityNr)
        {
          CellIdentityNr cellIdentity = (CellIdentityNr)nr.getCellIdentity();
          long nci = cellIdentity.getNci();
          // These NCI values are skipped: Long.MAX_VALUE, Long.MIN_VALUE, Long.MIN_VALUE + 1 and
          // Integer.MAX_VALUE.
          if ((nci != Long.MAX_VALUE) && (nci != -9223372036854775807L) && (nci != Long.MIN_VALUE)
              && (cellIdentity.getNci() != 2147483647L))
            this.values.put("nrCi", cellIdentity.getNci());
          if (IntValidator.isValid(cellIdentity.getPci()))
            this.values.put("nrPci", cellIdentity.getPci());
          if (IntValidator.isValid(cellIdentity.getTac()))
            this.values.put("nrTac", cellIdentity.getTac());
          if (IntValidator.isValid(cellIdentity.getNrarfcn()))
          {
            this.values.put("nrArfcn", cellIdentity.getNrarfcn());
            if (sdkInt >= 30)
              cellIdentity.getBands();
            // The NR band is looked up from the NRARFCN together with the current PLMN.
            BandEntry bandEntry = new NrBandLookup().find(cellIdentity.getNrarfcn(), getPlmn());
            if (bandEntry != null)
            {
              this.values.put("nrBands", bandEntry.getName());
              Logger2.debug(TAG, "NrBands:" + bandEntry.getName());
            }
          }
        }
      }
    }
    // Channels of registered cells come first, then those of unregistered cells, each added once.
    // registeredTimeStamp ends up as the timestamp of the last registered cell.
    ArrayList arfcnList = new ArrayList();
    long registeredTimeStamp = 0L;
    for (CellInfo cellInfo : (List<CellInfo>)paramList)
    {
      if (cellInfo.isRegistered())
      {
        collectArfcn(cellInfo, arfcnList);
        registeredTimeStamp = cellInfo.getTimeStamp();
      }
    }
    for (CellInfo cellInfo : (List<CellInfo>)paramList)
    {
      if (!cellInfo.isRegistered())
        collectArfcn(cellInfo, arfcnList);
    }
    String caArfcnInfo = null;
    if (!arfcnList.isEmpty())
    {
      // Compares the wall-clock time of lastCellTimeStamp with the derived update time of the
      // registered cell. If the baseline is later, the channel list is treated as old and dropped.
      String baseTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Long.valueOf(this.lastCellTimeStamp));
      // With no registered cell, registeredTimeStamp is 0, so the age equals the whole uptime and
      // the derived time is roughly the boot time. Any later baseline then marks the list as old.
      long age = (SystemClock.elapsedRealtimeNanos() - registeredTimeStamp) / 1000000L;
      long updateTime = System.currentTimeMillis() - age;
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(updateTime);
      String cellTime = format.format(calendar.getTime());
      Logger2.debug(TAG, "取得基準日付:" + baseTime);
      Logger2.debug(TAG, "cell更新日付:" + cellTime);
      boolean isOld = false;
      if ((!TextUtils.isEmpty(baseTime)) && (!TextUtils.isEmpty(cellTime)))
      {
        DateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        try
        {
          // A parse failure leaves isOld false, so the list is kept.
          isOld = parser.parse(baseTime).compareTo(parser.parse(cellTime)) > 0;
        }
        catch (ParseException localParseException)
        {
          localParseException.printStackTrace();
        }
      }
      if (isOld)
      {
        Logger2.debug(TAG, "OLD RF INFO, SKIP");
      }
      else
      {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = arfcnList.iterator();
        // Joins the channels with "+", e.g. ["1850", "632628"] gives "1850+632628".
        if (iterator.hasNext())
        {
          while (true)
          {
            builder.append((CharSequence)iterator.next());
            if (!iterator.hasNext())
              break;
            builder.append("+");
          }
        }
        caArfcnInfo = builder.toString();
      }
    }
    if (!TextUtils.isEmpty(caArfcnInfo))
    {
      // The joined text goes through DebugFlags.truncate with a limit of 50 before it is stored.
      this.values.put("caArfcnInfo", DebugFlags.truncate(caArfcnInfo, 50));
      Logger2.debug(TAG, "caArfcnInfo:" + caArfcnInfo);
    }
    else
    {
      // An explicit null replaces any earlier caArfcnInfo, so an old or empty scan clears the key.
      this.values.put("caArfcnInfo", null);
      Logger2.debug(TAG, "caArfcnInfo:null ");
    }
    // Once onServiceStateChanged has set 21, cell lists no longer change the radio type.
    if (this.radioNetworkType != 21)
    {
      if (cellRadioType != 0)
      {
        this.radioNetworkType = cellRadioType;
        Logger2.debug(TAG, "Set mRadioNetworkType(Cell):" + String.valueOf(cellRadioType));
      }
      else
      {
        // On API 30 and later getNetworkType returns this same field, so a list with no typed
        // registered cell keeps the current value.
        this.radioNetworkType = getNetworkType();
        Logger2.debug(TAG, "Set mRadioNetworkType(Radio):" + String.valueOf(this.radioNetworkType));
      }
    }
    this.values.put("radioNetworkType", this.radioNetworkType);
    this.values.put("networkType", toNetworkType(this.radioNetworkType));
    String cellType;
    // Maps radio types to a cell family label. Types outside these groups, including 0, give
    // "UNKNOWN".
    switch (this.radioNetworkType)
    {
    case 1:
    case 2:
    case 11:
      cellType = "GSM";
      break;
    case 3:
    case 8:
    case 9:
    case 10:
    case 15:
      cellType = "WCDMA";
      break;
    case 4:
    case 5:
    case 6:
    case 7:
    case 12:
    case 14:
      cellType = "CDMA";
      break;
    case 13:
    case 19:
      cellType = "LTE";
      break;
    case 20:
    case 21:
      cellType = "NR";
      break;
    default:
      cellType = "UNKNOWN";
      break;
    }
    if (!TextUtils.isEmpty(cellType))
      this.values.put("cellType", cellType);
    // Each local below stays null unless a registered cell provides it, and only valid values are
    // written to the map afterwards.
    Integer cid = null;
    Integer lac = null;
    String registeredCellType = null;
    Integer psc = null;
    Integer lteTac = null;
    Integer lteCi = null;
    Integer ltePci = null;
    Integer arfcn = null;
    String bands = null;
    Long nrCi = null;
    Integer signalDbm = null;
    Integer asuLevel = null;
    Integer signalLevel = null;
    Integer lteRssi = null;
    Integer nrPci = null;
    Integer nrTac = null;
    Integer nrArfcn = null;
    Integer lteRsrp = null;
    Integer lteRsrq = null;
    Integer lteRssnr = null;
    Integer lteCqi = null;
    Integer nrLevel = null;
    Integer csiRsrp = null;
    Integer csiRsrq = null;
    Integer csiSinr = null;
    Integer ssSinr = null;
    Boolean rrcIdle = null;
    String nrBands = null;
    String cellUpdateTime = null;
    Integer timingAdvance = null;
    Integer ssRsrp = null;
    Integer ssRsrq = null;
    if (!registeredCells.isEmpty())
    {
      StringBuilder typeBuilder = new StringBuilder("");
      // Every registered cell is visited in order, and later cells overwrite earlier values.
      // cellUpdateTime ends up as the time of the last one.
      for (CellInfo cellInfo : (ArrayList<CellInfo>)registeredCells)
      {
        // Class names lose their "CellInfo" prefix and are concatenated, so [CellInfoLte,
        // CellInfoNr] gives "LteNr".
        typeBuilder.append(cellInfo.getClass().getSimpleName().replace("CellInfo", ""));
        long timeStamp = cellInfo.getTimeStamp();
        long age = (SystemClock.elapsedRealtimeNanos() - timeStamp) / 1000000L;
        long updateTime = System.currentTimeMillis() - age;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(updateTime);
        cellUpdateTime = format.format(calendar.getTime());
        // CDMA, LTE, GSM and WCDMA cells contribute only when their family matches cellType. This
        // keeps the stored identity consistent with the chosen radio type.
        if ((cellInfo instanceof CellInfoCdma) && (cellType.equals("CDMA")))
        {
          CellInfoCdma cdma = (CellInfoCdma)cellInfo;
          signalDbm = cdma.getCellSignalStrength().getDbm();
          asuLevel = cdma.getCellSignalStrength().getAsuLevel();
          signalLevel = cdma.getCellSignalStrength().getLevel();
          continue;
        }
        if ((cellInfo instanceof CellInfoLte) && (cellType.equals("LTE")))
        {
          CellInfoLte lte = (CellInfoLte)cellInfo;
          lteCi = lte.getCellIdentity().getCi();
          cid = lte.getCellIdentity().getCi();
          ltePci = lte.getCellIdentity().getPci();
          lteTac = lte.getCellIdentity().getTac();
          int earfcn = lte.getCellIdentity().getEarfcn();
          arfcn = earfcn;
          BandEntry bandEntry = null;
          // Scans the LTE band table for the first entry whose range includes the EARFCN. If no
          // entry matches, "bands" is left unset.
          for (BandEntry entry : new LteBandTable().bands)
          {
            if ((entry.low <= earfcn) && (entry.high >= earfcn))
            {
              bandEntry = entry;
              break;
            }
          }
          if (bandEntry != null)
            bands = bandEntry.getName();
          signalDbm = lte.getCellSignalStrength().getDbm();
          signalLevel = lte.getCellSignalStrength().getLevel();
          asuLevel = lte.getCellSignalStrength().getAsuLevel();
          timingAdvance = lte.getCellSignalStrength().getTimingAdvance();
          // RRC idle is assumed only before any baseline exists (lastCellTimeStamp 0) and when the
          // timing advance is invalid.
          if ((this.lastCellTimeStamp == 0L) && (!IntValidator.isValid(lte.getCellSignalStrength().getTimingAdvance())))
            rrcIdle = Boolean.TRUE;
          int sdkInt = Build.VERSION.SDK_INT;
          // API 26 added public RSRP, RSRQ, RSSNR and CQI getters, and API 29 added RSSI. Older
          // releases read private fields by reflection instead, and get no CQI or RSSI.
          if (sdkInt >= 26)
          {
            lteRsrp = lte.getCellSignalStrength().getRsrp();
            lteRsrq = lte.getCellSignalStrength().getRsrq();
            lteRssnr = lte.getCellSignalStrength().getRssnr();
            lteCqi = lte.getCellSignalStrength().getCqi();
            if (sdkInt >= 29)
              lteRssi = lte.getCellSignalStrength().getRssi();
          }
          else
          {
            Class rsrpClass = lte.getCellSignalStrength().getClass();
            CellSignalStrengthLte rsrpStrength = lte.getCellSignalStrength();
            if (rsrpStrength == null)
              lteRsrp = null;
            else
              lteRsrp = (Integer)ReflectionUtils.getFieldValue(Integer.class, rsrpClass, "mRsrp", rsrpStrength);
            Class rsrqClass = lte.getCellSignalStrength().getClass();
            CellSignalStrengthLte rsrqStrength = lte.getCellSignalStrength();
            if (rsrqStrength == null)
              lteRsrq = null;
            else
              lteRsrq = (Integer)ReflectionUtils.getFieldValue(Integer.class, rsrqClass, "mRsrq", rsrqStrength);
            Class rssnrClass = lte.getCellSignalStrength().getClass();
            CellSignalStrengthLte rssnrStrength = lte.getCellSignalStrength();
            if (rssnrStrength == null)
            {
              // A null strength leaves RSSNR null and moves on to the next cell.
              lteRssnr = null;
              continue;
            }
            lteRssnr = (Integer)ReflectionUtils.getFieldValue(Integer.class, rssnrClass, "mRssnr", rssnrStrength);
          }
        }
        else if ((cellInfo instanceof CellInfoGsm) && (cellType.equals("GSM")))
        {
          CellInfoGsm gsm = (CellInfoGsm)cellInfo;
          cid = gsm.getCellIdentity().getCid();
          lac = gsm.getCellIdentity().getLac();
          arfcn = gsm.getCellIdentity().getArfcn();
          signalDbm = gsm.getCellSignalStrength().getDbm();
          signalLevel = gsm.getCellSignalStrength().getLevel();
          asuLevel = gsm.getCellSignalStrength().getAsuLevel();
        }
        else
        {
          if ((cellInfo instanceof CellInfoWcdma) && (cellType.equals("WCDMA")))
          {
            CellInfoWcdma wcdma = (CellInfoWcdma)cellInfo;
            cid = wcdma.getCellIdentity().getCid();
            psc = wcdma.getCellIdentity().getPsc();
            lac = wcdma.getCellIdentity().getLac();
            int uarfcn = wcdma.getCellIdentity().getUarfcn();
            arfcn = uarfcn;
            BandEntry bandEntry = null;
            for (BandEntry entry : new WcdmaBandTable().bands)
            {
              if ((entry.low <= uarfcn) && (entry.high >= uarfcn))
              {
                bandEntry = entry;
                break;
              }
            }
            if (bandEntry != null)
              bands = bandEntry.getName();
            signalDbm = wcdma.getCellSignalStrength().getDbm();
            asuLevel = wcdma.getCellSignalStrength().getAsuLevel();
            signalLevel = wcdma.getCellSignalStrength().getLevel();
          }
          int sdkInt = Build.VERSION.SDK_INT;
          // NR cells are read whenever present on API 29 and later, with no check against
          // cellType, so an LTE-typed pass can still store NR values.
          if ((sdkInt >= 29) && (cellInfo instanceof CellInfoNr))
          {
            CellInfoNr nr = (CellInfoNr)cellInfo;
            if (nr.getCellIdentity() instanceof CellIdentityNr)
            {
              CellIdentityNr cellIdentity = (CellIdentityNr)nr.getCellIdentity();
              nrCi = cellIdentity.getNci();
              nrPci = cellIdentity.getPci();
              nrTac = cellIdentity.getTac();
              int nrarfcn = cellIdentity.getNrarfcn();
              nrArfcn = nrarfcn;
              if (sdkInt >= 30)
                cellIdentity.getBands();
              BandEntry bandEntry = new NrBandLookup().find(nrarfcn, getPlmn());
              if (bandEntry != null)
                nrBands = bandEntry.getName();
            }
            if (nr.getCellSignalStrength() instanceof CellSignalStrengthNr)
            {
              CellSignalStrengthNr nrStrength = (CellSignalStrengthNr)nr.getCellSignalStrength();
              csiRsrp = nrStrength.getCsiRsrp();
              csiRsrq = nrStrength.getCsiRsrq();
              csiSinr = nrStrength.getCsiSinr();
              ssRsrp = nrStrength.getSsRsrp();
              ssRsrq = nrStrength.getSsRsrq();
              ssSinr = nrStrength.getSsSinr();
              nrLevel = nrStrength.getLevel();
              // From API 34 the NR timing advance in microseconds replaces any LTE timing advance
              // taken from an earlier cell.
              if (sdkInt >= 34)
                timingAdvance = nrStrength.getTimingAdvanceMicros();
            }
          }
        }
      }
      if (typeBuilder.length() > 0)
        registeredCellType = typeBuilder.toString();
      else
        registeredCellType = null;
    }
    if (!TextUtils.isEmpty(DebugFlags.truncate(registeredCellType, 10)))
    {
      // The label goes through DebugFlags.truncate with a limit of 10 before it is stored.
      this.values.put("registedCellType", DebugFlags.truncate(registeredCellType, 10));
      StringBuilder builder = new StringBuilder("registedCellType:");
      ValueLogger.logValue(this.values, "registedCellType", builder, TAG);
    }
    if (IntValidator.isValid(cid))
    {
      this.values.put("cid", cid);
      Logger2.debug(TAG, "cellInfo set this cid:" + cid);
      // A valid cid marks this pass as having a cell id, which blocks the updateCellByLocation
      // fallback until the next run.
      this.cellIdUpdated = true;
    }
    if (IntValidator.isValid(lac))
      this.values.put("lac", lac);
    if (IntValidator.isValid(psc))
      this.values.put("psc", psc);
    if (IntValidator.isValid(lteTac))
      this.values.put("lteTac", lteTac);
    if (IntValidator.isValid(lteCi))
      this.values.put("lteCi", lteCi);
    if (IntValidator.isValid(ltePci))
      this.values.put("ltePci", ltePci);
    if (IntValidator.isValid(arfcn))
      this.values.put("arfcn", arfcn);
    if (!TextUtils.isEmpty(bands))
    {
      this.values.put("bands", bands);
      StringBuilder builder = new StringBuilder("bands:");
      ValueLogger.logValue(this.values, "bands", builder, TAG);
    }
    // The split uses the current radio type, so a type other than 13 or 20 splits the LTE CI into
    // 16-bit halves and stores no enbID or ECGI.
    if (IntValidator.isValid(lteCi))
    {
      Integer[] parts = splitCellId(lteCi, Integer.valueOf(this.radioNetworkType));
      if ((this.radioNetworkType == 13) || (this.radioNetworkType == 20))
      {
        if (parts[0] != null)
          this.values.put("enbID", parts[0]);
        String ecgi = buildEcgi(lteCi, getPlmn());
        if (!TextUtils.isEmpty(ecgi))
        {
          Logger2.debug(TAG, "Update the ecgi by cellList");
          this.values.put("ecgi", ecgi);
        }
      }
      // cellID is written whenever the split produced a low part, for any radio type.
      if (parts[1] != null)
        this.values.put("cellID", parts[1]);
    }
    // Uses the same sentinel exclusions as the neighbour NCI check above.
    if ((nrCi != null) && (nrCi.longValue() != Long.MAX_VALUE) && (nrCi.longValue() != -9223372036854775807L)
        && (nrCi.longValue() != Long.MIN_VALUE) && (nrCi.longValue() != 2147483647L))
    {
      this.values.put("nrCi", nrCi);
      String plmn = getPlmn();
      String nrEcgi = null;
      try
      {
        // The NR ECGI uses the same 7-digit zero padding, but on a 64-bit value. A 9-digit NCI hex
        // gets no padding. When present, it overwrites the LTE-derived "ecgi" written above.
        String hex = Long.toHexString(nrCi).toUpperCase();
        StringBuilder builder = new StringBuilder();
        if (hex.length() < 7)
        {
          for (int i = 0; i < 7 - hex.length(); i++)
            builder.append("0");
        }
        nrEcgi = plmn + builder.append(hex).toString();
      }
      catch (Exception localException)
      {
      }
      if (!TextUtils.isEmpty(nrEcgi))
        this.values.put("ecgi", nrEcgi);
    }
    if (IntValidator.isValid(nrPci))
      this.values.put("nrPci", nrPci);
    if (IntValidator.isValid(nrTac))
      this.values.put("nrTac", nrTac);
    if (IntValidator.isValid(nrArfcn))
      this.values.put("nrArfcn", nrArfcn);
    if (!TextUtils.isEmpty(nrBands))
    {
      this.values.put("nrBands", nrBands);
      StringBuilder builder = new StringBuilder("nrBands:");
      ValueLogger.logValue(this.values, "nrBands", builder, TAG);
    }
    if (IntValidator.isValid(asuLevel))
      this.values.put("asuLevel", asuLevel);
    if (IntValidator.isValid(lteRssi))
      this.values.put("lteRssi", lteRssi);
    if (IntValidator.isValid(signalLevel))
      this.values.put("signalStrengthLevel", signalLevel);
    if (IntValidator.isValid(signalDbm))
      this.values.put("signalStrengthDbm", signalDbm);
    if (IntValidator.isValid(lteRsrp))
      this.values.put("lteRsrpV2", lteRsrp);
    if (IntValidator.isValid(lteRsrq))
      this.values.put("lteRsrqV2", lteRsrq);
    if (IntValidator.isValid(lteRssnr))
      this.values.put("lteRssnrV2", lteRssnr);
    if (IntValidator.isValid(lteCqi))
      this.values.put("lteCqi", lteCqi);
    // The timing advance is stored only when the last registered cell's update time is strictly
    // after the lastCellTimeStamp baseline. Otherwise the key is set to null.
    if (IntValidator.isValid(timingAdvance))
    {
      String baseTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Long.valueOf(this.lastCellTimeStamp));
      boolean isNewer = false;
      if ((!TextUtils.isEmpty(cellUpdateTime)) && (!TextUtils.isEmpty(baseTime)))
      {
        DateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        try
        {
          isNewer = parser.parse(cellUpdateTime).compareTo(parser.parse(baseTime)) > 0;
        }
        catch (ParseException localParseException)
        {
          // A parse failure leaves isNewer false, which clears the timing advance.
          localParseException.printStackTrace();
        }
      }
      if (isNewer)
      {
        this.values.put("timingAdvance", timingAdvance);
        Logger2.debug(TAG, "timingAdvance:" + timingAdvance);
      }
      else
      {
        this.values.put("timingAdvance", null);
        Logger2.debug(TAG, "timingAdvance: null");
      }
    }
    if ((rrcIdle != null) && (rrcIdle))
    {
      // RRC idle is recorded as speedPhase 99. Nothing here resets speedPhase when the flag is
      // false.
      this.values.put("speedPhase", 99);
      Logger2.debug(TAG, "rrcIdleFlag: true");
    }
    if (IntValidator.isValid(nrLevel))
      this.values.put("nrLevel", nrLevel);
    if (IntValidator.isValid(csiRsrp))
      this.values.put("csiRsrp", csiRsrp);
    if (IntValidator.isValid(csiRsrq))
      this.values.put("csiRsrq", csiRsrq);
    if (IntValidator.isValid(csiSinr))
      this.values.put("csiSinr", csiSinr);
    if (IntValidator.isValid(ssRsrp))
      this.values.put("ssRsrp", ssRsrp);
    if (IntValidator.isValid(ssRsrq))
      this.values.put("ssRsrq", ssRsrq);
    // On API 31 and later, valid SS-RSRP and SS-RSRQ from a registered NR cell also mark nrState
    // 3.
    if ((Build.VERSION.SDK_INT >= 31) && (IntValidator.isValid(ssRsrp)) && (IntValidator.isValid(ssRsrq)))
    {
      Logger2.debug(TAG, "NRState:Update to NR State connected By primary cell ssRsrp/ssRsrq");
      this.values.put("nrState", 3);
    }
    if (IntValidator.isValid(ssSinr))
      this.values.put("ssSinr", ssSinr);
  }

  /**
   * Fallback source for cell id, LAC and PSC, used only when the cell list did not set a cid in
   * the current run. Only GSM-style locations are read.
   */
  public final void updateCellByLocation(CellLocation paramCellLocation)
  {
    if ((paramCellLocation != null) && (!this.cellIdUpdated))
    {
      Logger2.debug(TAG, "Update the lte cell by cellLocation");
      if (paramCellLocation instanceof GsmCellLocation)
      {
        GsmCellLocation gsmLocation = (GsmCellLocation)paramCellLocation;
        if (IntValidator.isValid(gsmLocation.getCid()))
        {
          this.values.put("cid", gsmLocation.getCid());
          // The split and ECGI decision use getNetworkType, the same rule as in
          // updateCellInfoList, i.e. 8-bit low part for types 13 and 20.
          int radioType = getNetworkType();
          Integer[] parts = splitCellId(Integer.valueOf(gsmLocation.getCid()), Integer.valueOf(radioType));
          if ((radioType == 13) || (radioType == 20))
          {
            if (parts[0] != null)
              this.values.put("enbID", parts[0]);
            // An ECGI is built here only if none is stored yet, so one taken from the cell list is
            // never replaced.
            if (this.values.get("ecgi") == null)
            {
              String ecgi = buildEcgi(Integer.valueOf(gsmLocation.getCid()), getPlmn());
              if (!TextUtils.isEmpty(ecgi))
              {
                Logger2.debug(TAG, "Update the ecgi by cellLocation");
                this.values.put("ecgi", ecgi);
              }
            }
          }
          if (parts[1] != null)
            this.values.put("cellID", parts[1]);
        }
        if (IntValidator.isValid(gsmLocation.getLac()))
          this.values.put("lac", gsmLocation.getLac());
        if (IntValidator.isValid(gsmLocation.getPsc()))
          this.values.put("psc", gsmLocation.getPsc());
      }
      return;
    }
    Logger2.debug(TAG, "isUpdatedCellID:" + this.cellIdUpdated + " return");
  }

  /**
   * Updates radio type, service state, carrier aggregation, roaming, bandwidths, channel, duplex
   * mode and NR indicators from a service state. A null state changes nothing.
   */
  public final void onServiceStateChanged(ServiceState paramServiceState)
  {
    if (paramServiceState == null)
      return;
    if (Build.VERSION.SDK_INT >= 30)
    {
      // Only API 30 and later examines registration entries; each entry that passes the filter
      // below can set the radio type.
      for (NetworkRegistrationInfo info : paramServiceState.getNetworkRegistrationInfoList())
      {
        // registered WWAN transport in the PS or CS+PS domain
        if ((info.isRegistered()) && (info.getTransportType() == 1)
            && ((info.getDomain() == 2) || (info.getDomain() == 3)))
        {
          int accessNetworkTechnology = info.getAccessNetworkTechnology();
          int networkType;
          // Access network 20 is recorded as radio type 21, which the cell-type switch labels NR
          // and toNetworkType maps to 5. Type 21 then stays fixed against cell-list updates.
          if (accessNetworkTechnology == 20)
          {
            this.radioNetworkType = 21;
            Logger2.info(TAG, "onServiceState:set radioNetwork: 21");
            this.values.put("radioNetworkType", this.radioNetworkType);
            networkType = toNetworkType(this.radioNetworkType);
            this.values.put("networkType", networkType);
          }
          else
          {
            // Any other technology fills the radio type only while it is still 0, so the first
            // registered entry wins.
            if (this.radioNetworkType != 0)
              continue;
            this.radioNetworkType = accessNetworkTechnology;
            Logger2.info(TAG, "onServiceState:set radioNetwork: " + accessNetworkTechnology);
            this.values.put("radioNetworkType", this.radioNetworkType);
            networkType = toNetworkType(this.radioNetworkType);
            this.values.put("networkType", networkType);
          }
          // The Wi-Fi exclusion exit returns from the whole method, so none of the remaining
          // service-state fields are written.
          if ((AppUtils.isWifiExcluded(this.context)) && (networkType == 1))
          {
            ((TestSession)this.listener).onDataCleansed();
            return;
          }
        }
      }
    }
    // getRadioTechnology is reached by reflection. A null result sets cdmaRatFlag to null rather
    // than false.
    Integer radioTechnology = (Integer)ReflectionUtils.invokeMethod(Integer.class, paramServiceState.getClass(), "getRadioTechnology", paramServiceState, new Object[0]);
    this.cdmaRatFlag = radioTechnology == null ? null
        : Boolean.valueOf((radioTechnology.intValue() == 7) || (radioTechnology.intValue() == 8) || (radioTechnology.intValue() == 12));
    this.values.put("serviceState", paramServiceState.getState());
    // Carrier aggregation and roaming come from private fields by reflection. Each is stored as 1
    // or 0 only when the read succeeds.
    Boolean usingCa = (Boolean)ReflectionUtils.getFieldValue(Boolean.class, ServiceState.class, "mIsUsingCarrierAggregation", paramServiceState);
    if (usingCa != null)
      this.values.put("usingCaFlag", usingCa.booleanValue() ? 1 : 0);
    Boolean roaming = (Boolean)ReflectionUtils.getFieldValue(Boolean.class, ServiceState.class, "mIsDataRoamingFromRegistration", paramServiceState);
    if (roaming != null)
      this.values.put("roaming", roaming.booleanValue() ? 1 : 0);
    if (Build.VERSION.SDK_INT >= 28)
    {
      // Bandwidths are joined by DebugFlags.join and truncated to 36 before storing; a null or
      // empty array writes nothing.
      int[] cellBandwidths = paramServiceState.getCellBandwidths();
      if ((cellBandwidths != null) && (cellBandwidths.length > 0))
      {
        String bandwidths = DebugFlags.truncate(DebugFlags.join(cellBandwidths), 36);
        this.values.put("cellBandwidths", bandwidths);
      }
      // A channel number of -1 and a duplex mode of 0 are treated as absent and not stored.
      int channelNumber = paramServiceState.getChannelNumber();
      if (channelNumber != -1)
        this.values.put("channelNumber", channelNumber);
      int duplexMode = paramServiceState.getDuplexMode();
      if (duplexMode != 0)
        this.values.put("duplexMode", duplexMode);
      String state = "";
      // NR indicators are parsed from the state's text form with spaces removed and upper-cased.
      // For example, "nrState = CONNECTED" becomes "NRSTATE=CONNECTED".
      if (paramServiceState.toString().length() > 0)
        state = paramServiceState.toString().replaceAll(" ", "").toUpperCase();
      Integer nrState;
      // Explicit NR state tokens are checked in a fixed order: CONNECTED gives 3, NOT_RESTRICTED
      // 2, RESTRICTED 1 and NONE -1. The first match wins.
      if ((state.contains("NRSTATUS=CONNECTED")) || (state.contains("NRSTATE=CONNECTED")))
      {
        nrState = 3;
      }
      else if ((state.contains("NRSTATUS=NOT_RESTRICTED")) || (state.contains("NRSTATE=NOT_RESTRICTED")))
      {
        nrState = 2;
      }
      else if ((state.contains("NRSTATUS=RESTRICTED")) || (state.contains("NRSTATE=RESTRICTED")))
      {
        nrState = 1;
      }
      else if ((state.contains("NRSTATUS=NONE")) || (state.contains("NRSTATE=NONE")))
      {
        nrState = -1;
      }
      else
      {
        // With no explicit token, a state is inferred only when NR is allocated and EN-DC is
        // available. Then a known DCNR restriction gives 1 and no restriction gives 2; otherwise
        // no state is derived.
        Integer allocated;
        if ((state.contains("NRBEARERSTATUS=1")) || (state.contains("5GALLOCATED=TRUE")) || (state.contains("NRAVAILABLE=TRUE")))
          allocated = 1;
        else if ((state.contains("NRBEARERSTATUS=0")) || (state.contains("5GALLOCATED=FALSE")) || (state.contains("NRAVAILABLE=FALSE")))
          allocated = 0;
        else
          allocated = null;
        Integer endcAvailable;
        if ((state.contains("ENDCAVAILABLE=TRUE")) || (state.contains("ENDCSTATUS=1")))
          endcAvailable = 1;
        else if ((state.contains("ENDCAVAILABLE=FALSE")) || (state.contains("ENDCSTATUS=0")))
          endcAvailable = 0;
        else
          endcAvailable = null;
        nrState = null;
        if ((allocated != null) && (endcAvailable != null) && (allocated.intValue() == 1) && (endcAvailable.intValue() == 1))
        {
          Integer dcnrRestricted;
          if ((state.contains("DCNRRESTRICTED=TRUE")) || (state.contains("RESTRICTDCNR=1")))
            dcnrRestricted = 1;
          else if ((state.contains("DCNRRESTRICTED=FALSE")) || (state.contains("RESTRICTDCNR=0")))
            dcnrRestricted = 0;
          else
            dcnrRestricted = null;
          if (dcnrRestricted != null)
            nrState = dcnrRestricted.intValue() != 1 ? 2 : 1;
        }
      }
      if (nrState != null)
      {
        Logger2.debug(TAG, "NRState" + nrState.toString());
        String message;
        // An nrState of 3 already in the map is never lowered by this text parsing.
        if ((this.values.get("nrState") != null) && (this.values.get("nrState") instanceof Integer)
            && (((Integer)this.values.get("nrState")).intValue() == 3))
        {
          message = "Don't update NRState";
        }
        else
        {
          this.values.put("nrState", nrState);
          message = "Update NrState:" + nrState.toString();
        }
        Logger2.debug(TAG, message);
      }
      Integer frequencyRange;
      // The frequency range is checked from 4 down to 1. A range of -1 or 0 is stored as -1, and
      // no match leaves the key untouched.
      if (state.contains("NRFREQUENCYRANGE=4"))
        frequencyRange = 4;
      else if (state.contains("NRFREQUENCYRANGE=3"))
        frequencyRange = 3;
      else if (state.contains("NRFREQUENCYRANGE=2"))
        frequencyRange = 2;
      else if (state.contains("NRFREQUENCYRANGE=1"))
        frequencyRange = 1;
      else if ((state.contains("NRFREQUENCYRANGE=-1")) || (state.contains("NRFREQUENCYRANGE=0")))
        frequencyRange = -1;
      else
        frequencyRange = null;
      if (frequencyRange != null)
        this.values.put("frequencyRange", frequencyRange);
      // The allocation, EN-DC and DCNR flags are stored on their own, whether or not an NR state
      // was derived from them.
      Integer nrAllocated;
      if ((state.contains("NRBEARERSTATUS=1")) || (state.contains("5GALLOCATED=TRUE")) || (state.contains("NRAVAILABLE=TRUE")))
        nrAllocated = 1;
      else if ((state.contains("NRBEARERSTATUS=0")) || (state.contains("5GALLOCATED=FALSE")) || (state.contains("NRAVAILABLE=FALSE")))
        nrAllocated = 0;
      else
        nrAllocated = null;
      if (nrAllocated != null)
        this.values.put("nrAllocatedFlag", nrAllocated);
      Integer endcAvailableFlag;
      if ((state.contains("ENDCAVAILABLE=TRUE")) || (state.contains("ENDCSTATUS=1")))
        endcAvailableFlag = 1;
      else if ((state.contains("ENDCAVAILABLE=FALSE")) || (state.contains("ENDCSTATUS=0")))
        endcAvailableFlag = 0;
      else
        endcAvailableFlag = null;
      if (endcAvailableFlag != null)
        this.values.put("endcAvailableFlag", endcAvailableFlag);
      Integer dcnrRestrictedFlag;
      if ((state.contains("DCNRRESTRICTED=TRUE")) || (state.contains("RESTRICTDCNR=1")))
        dcnrRestrictedFlag = 1;
      else if ((state.contains("DCNRRESTRICTED=FALSE")) || (state.contains("RESTRICTDCNR=0")))
        dcnrRestrictedFlag = 0;
      else
        dcnrRestrictedFlag = null;
      if (dcnrRestrictedFlag != null)
        this.values.put("dcnrRestrictedFlag", dcnrRestrictedFlag);
    }
  }

  /**
   * Stores bar level, GSM strength, LTE values from the notifier bundle, WCDMA RSCP, a CDMA
   * calling flag, and per-cell NR and LTE metrics from a signal strength. A null argument changes
   * nothing.
   */
  public final void onSignalStrengthChanged(SignalStrength paramSignalStrength)
  {
    if (paramSignalStrength == null)
      return;
    Integer pictBar;
    // When DebugFlags reports the signal level as unavailable, the bar value is 99 instead of the
    // platform level.
    if (!DebugFlags.isSignalLevelAvailable(this.context))
      pictBar = 99;
    else
      pictBar = paramSignalStrength.getLevel();
    if (IntValidator.isValid(pictBar))
      this.values.put("pictBar", pictBar);
    if (IntValidator.isValid(paramSignalStrength.getGsmSignalStrength()))
      this.values.put("signalStrength", paramSignalStrength.getGsmSignalStrength());
    Object[] args = new Object[1];
    BaseBundle bundle = new Bundle();
    args[0] = bundle;
    Class strengthClass = paramSignalStrength.getClass();
    // fillInNotifierBundle is invoked by reflection to fill the bundle. If the call does nothing,
    // every key below is absent and nothing is stored from it.
    ReflectionUtils.invokeMethod(Void.class, strengthClass, "fillInNotifierBundle", paramSignalStrength, args);
    Integer rscp = null;
    Integer lteSignalStrength;
    // Each key is read only when present, so an absent key stays null and is not written, rather
    // than defaulting to 0.
    if (bundle.containsKey("LteSignalStrength"))
      lteSignalStrength = bundle.getInt("LteSignalStrength");
    else
      lteSignalStrength = null;
    if (IntValidator.isValid(lteSignalStrength))
      this.values.put("lteSignalStrength", lteSignalStrength);
    Integer lteRsrp;
    if (bundle.containsKey("LteRsrp"))
      lteRsrp = bundle.getInt("LteRsrp");
    else
      lteRsrp = null;
    if (IntValidator.isValid(lteRsrp))
      this.values.put("lteRsrp", lteRsrp);
    Integer lteRsrq;
    if (bundle.containsKey("LteRsrq"))
      lteRsrq = bundle.getInt("LteRsrq");
    else
      lteRsrq = null;
    if (IntValidator.isValid(lteRsrq))
      this.values.put("lteRsrq", lteRsrq);
    Integer lteRssnr;
    if (bundle.containsKey("LteRssnr"))
      lteRssnr = bundle.getInt("LteRssnr");
    else
      lteRssnr = null;
    if (IntValidator.isValid(lteRssnr))
    {
      this.values.put("lteRssnr", lteRssnr);
      StringBuilder builder = new StringBuilder("lteRssnr:");
      ValueLogger.logValue(this.values, "lteRssnr", builder, TAG);
    }
    Integer lteCqi;
    if (bundle.containsKey("LteCqi"))
      lteCqi = bundle.getInt("LteCqi");
    else
      lteCqi = null;
    if (IntValidator.isValid(lteCqi))
      this.values.put("lteCqi", lteCqi);
    Integer lteRssi;
    if (bundle.containsKey("LteRssi"))
      lteRssi = bundle.getInt("LteRssi");
    else
      lteRssi = null;
    if (IntValidator.isValid(lteRssi))
      this.values.put("lteRssi", lteRssi);
    // The ASU level comes from the map, set earlier by cell-list handling or by this method's LTE
    // loop on a previous call. Only when the map has none is the GSM signal strength used.
    Object storedAsu = this.values.get("asuLevel");
    int asuLevel;
    if (storedAsu != null)
      asuLevel = (Integer)storedAsu;
    else
      asuLevel = paramSignalStrength.getGsmSignalStrength();
    int radioType = getNetworkType();
    int cdmaDbm = paramSignalStrength.getCdmaDbm();
    // RSCP is derived only for radio types 3, 8, 9, 10 and 15, which the cell-type switch labels
    // WCDMA.
    if ((radioType == 3) || (radioType == 8) || (radioType == 9) || (radioType == 10) || (radioType == 15))
    {
      // A CDMA dBm in (-120, -32] is used directly. Otherwise the ASU is converted as 2 × ASU −
      // 113, e.g. ASU 20 gives −73; a negative ASU is passed through as is, and 99 yields nothing.
      if ((cdmaDbm > -120) && (cdmaDbm <= -32))
        rscp = cdmaDbm;
      else if (asuLevel != 99)
        rscp = asuLevel >= 0 ? asuLevel * 2 - 113 : asuLevel;
    }
    if (rscp != null)
      this.values.put("rscp", rscp);
    // Reset to false on every call, so the flag reflects only the current signal update.
    this.values.put("isCdmaCalling", Boolean.FALSE);
    if ((!paramSignalStrength.isGsm()) && (DebugFlags.isMobileConnected(this.context)))
    {
      int callState;
      // Integer.MAX_VALUE stands for no telephony manager and matches neither call state tested
      // below.
      if (this.telephonyManager == null)
        callState = Integer.MAX_VALUE;
      else
        callState = this.telephonyManager.getCallState();
      if ((callState == 2) || (callState == 1))
        this.values.put("isCdmaCalling", Boolean.TRUE);
    }
    if (Build.VERSION.SDK_INT >= 29)
    {
      // Each NR strength overwrites the stored NR values, so with several entries the last valid
      // value wins.
      List nrStrengths = paramSignalStrength.getCellSignalStrengths(CellSignalStrengthNr.class);
      if (nrStrengths.size() > 0)
      {
        Logger2.debug(TAG, "NRCell SignalStrength update");
        for (CellSignalStrengthNr nr : (List<CellSignalStrengthNr>)nrStrengths)
        {
          Integer csiRsrp = nr.getCsiRsrp();
          if (IntValidator.isValid(csiRsrp))
            this.values.put("csiRsrp", csiRsrp);
          Integer csiRsrq = nr.getCsiRsrq();
          if (IntValidator.isValid(csiRsrq))
            this.values.put("csiRsrq", csiRsrq);
          Integer csiSinr = nr.getCsiSinr();
          if (IntValidator.isValid(csiSinr))
            this.values.put("csiSinr", csiSinr);
          Integer ssRsrp = nr.getSsRsrp();
          if (IntValidator.isValid(ssRsrp))
            this.values.put("ssRsrp", ssRsrp);
          Integer ssRsrq = nr.getSsRsrq();
          if (IntValidator.isValid(ssRsrq))
            this.values.put("ssRsrq", ssRsrq);
          // From API 31, valid SS-RSRP and SS-RSRQ here also set nrState 3, the same rule as in
          // updateCellInfoList.
          if ((Build.VERSION.SDK_INT >= 31) && (IntValidator.isValid(ssRsrp)) && (IntValidator.isValid(ssRsrq)))
          {
            Logger2.debug(TAG, "NRState:Update to NR State connected By signalstrength-change ssRsrp/ssRsrq");
            this.values.put("nrState", 3);
          }
          Integer ssSinr = nr.getSsSinr();
          if (IntValidator.isValid(ssSinr))
            this.values.put("ssSinr", ssSinr);
          Integer nrLevel = nr.getLevel();
          if (IntValidator.isValid(nrLevel))
            this.values.put("nrLevel", nrLevel);
        }
      }
      List lteStrengths = q1_2.d(paramSignalStrength);
      if (lteStrengths.size() > 0)
      {
        // Each element's valid values overwrite those updateCellInfoList stored under the same
        // keys, the V2 keys included, and a later element overwrites an earlier one.
        for (CellSignalStrengthLte lte : (List<CellSignalStrengthLte>)lteStrengths)
        {
          Logger2.debug(TAG, "LTECell SignalStrength:" + lte.toString());
          if (IntValidator.isValid(lte.getAsuLevel()))
            this.values.put("asuLevel", lte.getAsuLevel());
          if (IntValidator.isValid(lte.getRssi()))
            this.values.put("lteRssi", lte.getRssi());
          if (IntValidator.isValid(lte.getLevel()))
            this.values.put("signalStrengthLevel", lte.getLevel());
          if (IntValidator.isValid(lte.getDbm()))
            this.values.put("signalStrengthDbm", lte.getDbm());
          if (IntValidator.isValid(lte.getRsrp()))
            this.values.put("lteRsrpV2", lte.getRsrp());
          if (IntValidator.isValid(lte.getRsrq()))
            this.values.put("lteRsrqV2", lte.getRsrq());
          if (IntValidator.isValid(lte.getRssnr()))
            this.values.put("lteRssnrV2", lte.getRssnr());
          if (IntValidator.isValid(lte.getCqi()))
            this.values.put("lteCqi", lte.getCqi());
        }
      }
    }
  }
}
