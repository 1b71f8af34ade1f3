/*
 * Runs one throughput measurement for the current network type and records its results along with
 * the radio conditions before and after it. The radio state is first copied from the shared map
 * into radioValues, and the measurement fields are then written back into the shared map. After a
 * pause, a cell-info update event is published with the measurement's end time. A second pause
 * follows before the end-of-test radio state is copied, so end values are read only after that
 * update has been requested. releaseResource frees the measurement tooling only when this task
 * created a ThroughputManager.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import androidx.core.content.PermissionChecker;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.lorrara.networkreachability.eventbus.EventBus;
import jp.co.lorrara.networkreachability.throughput.ThroughputManager;
import jp.co.lorrara.networkreachability.throughput.ThroughputResult;
import jp.co.lorrara.networkreachability.throughput.spms.SpmsTools;
import jp.co.lorrara.networkreachability.utils.Logger2;

public final class ThroughputTask2 extends BaseTask {
   public ThroughputManager throughputManager;
   public final EventBus eventBus;
   public final Context context;
   public final Map<String, Object> radioValues;
   public final Map<String, Object> sharedValues;

   public ThroughputTask2(Context context, EventBus eventBus, HashMap radioValues, Map sharedValues) {
      this.context = context;
      this.radioValues = radioValues;
      this.sharedValues = sharedValues;
      this.eventBus = eventBus;
   }

   @Override
   public final void run() {
      if(!this.cancelled) {
         String tag = "j0";
         Logger2.debug(tag, "run");
         // 0 is PermissionChecker's granted value; without the INTERNET permission nothing is
         // measured or copied.
         if(PermissionChecker.checkSelfPermission(this.context, "android.permission.INTERNET") != 0) {
            Logger2.error(tag, "INTERNET permission is required.");
         } else {
            this.copyRadioState(false);
            ThroughputResult result;
            Object networkType = this.sharedValues.get("networkType");
            // Without a known network type no measurement runs, but the waits, the cell-info event
            // and both radio snapshots still happen.
            if(networkType != null) {
               this.throughputManager = new ThroughputManager(this.context);
               Integer type = (Integer)networkType;
               Logger2.debug(tag, "NetworkType:" + type);
               result = this.throughputManager.measure(type.intValue(), 1);
               if(result != null) {
                  this.sharedValues.put("speedParameterKey", result.detailId);
                  this.sharedValues.put("speedStartAt", result.startTime);
                  this.sharedValues.put("speedEndAt", result.endTime);
                  // the elapsed time is derived from both timestamps when they are known
                  if(result.startTime != null && result.endTime != null) {
                     // For example, a start of 1000 ms and an end of 3500 ms gives an elapsed time
                     // of 2500 ms; otherwise the value set by the measurement is kept.
                     result.elapsed = result.endTime.getTime() - result.startTime.getTime();
                  }
                  this.sharedValues.put("speedTime", result.elapsed);
                  this.sharedValues.put("speedStatus", result.status);
                  this.sharedValues.put("speedValue", result.throughput);
                  this.sharedValues.put("speedErrorCode", result.resultCode);
                  this.sharedValues.put("speedPacketLossRate", result.packetLossPct);
                  this.sharedValues.put("speedApiVer", result.apiVersion);
                  this.sharedValues.put("speedSize", result.size);
                  // A missing or non-positive processing time leaves any earlier speedRunTime in
                  // the shared map untouched.
                  if(result.processTime != null && result.processTime.doubleValue() > 0.0D) {
                     this.sharedValues.put("speedRunTime", result.processTime);
                  }
               }
            } else {
               result = null;
            }

            try {
               Thread.sleep(1500L);
            } catch (InterruptedException ignored) {
               ;
            }

            Logger2.info("EVENT_TAG", "UploadTask update cell info.(two)");
            Date endTime;
            // When the measurement gave no end time, the current time is used instead, so the
            // event always carries a timestamp.
            if(result != null && result.endTime != null) {
               endTime = result.endTime;
            } else {
               endTime = new Date();
            }

            this.eventBus.publishUpdate(TelephonyInfoTask.CELL_INFO_UPDATE_ACTION, endTime.getTime());

            try {
               Thread.sleep(1500L);
            } catch (InterruptedException ignored) {
               ;
            }
            
            Logger2.debug(tag, "RF Wait time end.");
            this.copyRadioState(true);
         }
      }
   }

   @Override
   public final void releaseResource() {
      String tag = "j0";
      Logger2.debug(tag, "releaseResource");
      // The manager is created only when a network type was present, so the release is skipped for
      // runs that measured nothing.
      if(this.throughputManager != null) {
         SpmsTools.instance.release();
      }
   }

   // Copies the current radio state into the result map, with "end" keys after the measurement.
   public final void copyRadioState(boolean end) {
      // Values are copied as they are, so a key missing from the shared map becomes a null entry
      // here.
      if(end) {
         this.radioValues.put("endRadioNetworkType", this.sharedValues.get("radioNetworkType"));
         this.radioValues.put("endNetworkType", this.sharedValues.get("networkType"));
         this.radioValues.put("endLteRsrpV2", this.sharedValues.get("lteRsrpV2"));
         this.radioValues.put("endLteRsrqV2", this.sharedValues.get("lteRsrqV2"));
         this.radioValues.put("endDozeMode", this.sharedValues.get("dozeMode"));
         this.radioValues.put("endPowerSaveMode", this.sharedValues.get("powerSaveMode"));
         this.radioValues.put("endEcgi", this.sharedValues.get("ecgi"));
      } else {
         this.radioValues.put("radioNetworkType", this.sharedValues.get("radioNetworkType"));
         this.radioValues.put("networkType", this.sharedValues.get("networkType"));
         this.radioValues.put("lteRsrpV2", this.sharedValues.get("lteRsrpV2"));
         this.radioValues.put("lteRsrqV2", this.sharedValues.get("lteRsrqV2"));
         this.radioValues.put("dozeMode", this.sharedValues.get("dozeMode"));
         this.radioValues.put("powerSaveMode", this.sharedValues.get("powerSaveMode"));
         this.radioValues.put("ecgi", this.sharedValues.get("ecgi"));
      }

   }
}
