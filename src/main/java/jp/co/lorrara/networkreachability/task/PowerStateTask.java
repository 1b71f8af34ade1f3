/*
 * Tracks battery-optimisation, doze, power-save and screen state and writes each as an integer
 * into a shared value map. run records the current state once, then registers a PowerStateReceiver
 * that calls back into updateIdleState and updateScreenState whenever the matching broadcasts
 * arrive; releaseResource undoes that registration. When the app's stop-on-low-power setting is
 * on, entering doze or power-save mode makes the task notify its TestSession through
 * onDataCleansed instead of recording the new state.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;

import java.util.HashSet;
import java.util.Map;

import jp.co.lorrara.networkreachability.listener.EventListener2;
import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.utils.AppUtils;
import jp.co.lorrara.networkreachability.utils.Logger2;
import jp.co.lorrara.networkreachability.utils.ReflectionUtils;

public final class PowerStateTask extends BaseTask {
   public static final int MODE_OFF = 0;
   public final Context context;
   public final PowerManager powerManager;
   public final Map<String, Object> values;
   public PowerStateReceiver receiver;
   public final EventListener2 listener;

   /**
    * The listener must be a TestSession, because updateIdleState casts it to one.
    */
   public PowerStateTask(Context context, Map values, EventListener2 listener) {
      this.context = context;
      this.powerManager = (PowerManager)context.getSystemService("power");
      this.values = values;
      this.listener = listener;
   }

   @Override
   public final void run() {
      if(!this.cancelled) {
         String tag = "o";
         Logger2.debug(tag, "run");
         boolean ignoringOptimizations;
         if(this.powerManager != null) {
            ignoringOptimizations = this.powerManager.isIgnoringBatteryOptimizations(this.context.getPackageName());
         } else {
            ignoringOptimizations = false;
         }

         Map<String, Object> values = this.values;
         int whiteListMode;
         // whiteListMode is 1 when the app is exempt from battery optimisations and 0 otherwise,
         // including when no power manager is available.
         if(ignoringOptimizations) {
            whiteListMode = 1;
         } else {
            whiteListMode = 0;
         }

         values.put("whiteListMode", Integer.valueOf(whiteListMode));
         this.updateScreenState();
         this.updateIdleState();
         HashSet<String> powerActions = new HashSet<>();
         powerActions.add("android.os.action.DEVICE_IDLE_MODE_CHANGED");
         powerActions.add("android.os.action.POWER_SAVE_MODE_CHANGED");
         // the light idle action is not public API, so it is read reflectively
         String lightIdleAction = (String)ReflectionUtils.getFieldValue(String.class, PowerManager.class, "ACTION_LIGHT_DEVICE_IDLE_MODE_CHANGED", PowerManager.class);
         if(lightIdleAction != null) {
            powerActions.add(lightIdleAction);
         }

         HashSet<String> screenActions = new HashSet<>();
         screenActions.add("android.intent.action.SCREEN_ON");
         screenActions.add("android.intent.action.SCREEN_OFF");
         IntentFilter filter = new IntentFilter();

         for(String action : powerActions) {
            filter.addAction(action);
         }

         for(String action : screenActions) {
            filter.addAction(action);
         }

         // new Handler() binds to the calling thread's Looper, so run must execute on a thread
         // that has one; the receiver's callbacks are delivered on that thread.
         PowerStateReceiver receiver = this.receiver = new PowerStateReceiver(this, powerActions, screenActions);
         this.context.registerReceiver(receiver, filter, (String)null, new Handler());
      }
   }

   @Override
   public final void releaseResource() {
      String tag = "o";
      Logger2.debug(tag, "releaseResource");
      // Clearing the field makes repeated calls harmless and skips unregistering when run never
      // registered a receiver.
      if(this.receiver != null && this.context != null) {
         this.context.unregisterReceiver(this.receiver);
         this.receiver = null;
      }
   }

   // Asks the hidden power manager service whether light doze is active.
   public final boolean isLightDeviceIdleMode() {
      boolean lightIdle = false;
      if(this.powerManager != null) {
         try {
            Class managerClass = this.powerManager.getClass();
            Object service = ReflectionUtils.getFieldValue(Object.class, managerClass, "mService", this.powerManager);
            // A missing service field or any reflection failure, including a null result being
            // unboxed, leaves the answer false.
            if(service != null) {
               lightIdle = (Boolean)ReflectionUtils.invokeMethod(Boolean.class, service.getClass(), "isLightDeviceIdleMode", service, new Object[0]);
            }
         } catch (Exception e) {
            Logger2.debug("o", "Exception:" + e.getMessage());
         }
      }

      return lightIdle;
   }

   public final void updateIdleState() {
      Integer dozeMode;
      if(this.powerManager != null) {
         // Deep idle is checked first, so a device reporting both deep and light idle records 1,
         // light idle alone records 2, and neither records 0.
         if(this.powerManager.isDeviceIdleMode()) {
            dozeMode = Integer.valueOf(1);
         } else if(this.isLightDeviceIdleMode()) {
            dozeMode = Integer.valueOf(2);
         } else {
            dozeMode = Integer.valueOf(0);
         }
      } else {
         dozeMode = null;
      }

      if(dozeMode != null) {
         // Returning here also skips the power-save check, so neither dozeMode nor powerSaveMode
         // is updated for this event.
         if(AppUtils.isStopOnLowPowerEnabled(this.context) && (dozeMode.intValue() == 1 || dozeMode.intValue() == 2)) {
            ((TestSession)this.listener).onDataCleansed();
            return;
         }

         this.values.put("dozeMode", dozeMode);
      }

      Integer powerSaveMode = null;
      if(this.powerManager != null) {
         if(this.powerManager.isPowerSaveMode()) {
            powerSaveMode = Integer.valueOf(1);
         } else {
            powerSaveMode = Integer.valueOf(0);
         }
      }

      if(powerSaveMode != null) {
         // For example, doze 0 with power save on stores dozeMode 0, then calls onDataCleansed
         // without storing powerSaveMode.
         if(AppUtils.isStopOnLowPowerEnabled(this.context) && powerSaveMode.intValue() == 1) {
            ((TestSession)this.listener).onDataCleansed();
            return;
         }

         this.values.put("powerSaveMode", powerSaveMode);
      }

   }

   public final void updateScreenState() {
      Map<String, Object> values = this.values;
      PowerManager powerManager = this.powerManager;
      // A missing power manager is recorded as screen off (0).
      values.put("screenState", powerManager != null && powerManager.isScreenOn() ? 1 : 0);
   }
}
