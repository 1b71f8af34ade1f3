/*
 * Builds one log record from a snapshot of the shared value map plus task-specific extras, and
 * broadcasts it as indented JSON to a receiver class whose name is kept in preferences. Each run
 * stamps a fresh creation ID and stops when neither longitude nor latitude holds a usable value.
 * It then derives an action type from the error code and normalises the values, so dates become
 * formatted strings and null or rejected integers disappear. The shared map is read under its own
 * lock and written to directly, so other holders of that map see the IDs this task adds.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.lorrara.networkreachability.utils.IntValidator;
import jp.co.lorrara.networkreachability.utils.Logger2;
import jp.co.lorrara.networkreachability.utils.PrefsStore;

public final class LogNotifyTask extends BaseTask {
   public final Map<String, Object> extraValues;
   public final Map<String, Object> sharedValues;
   public final int logType;
   public final Context context;

   /**
    * Stores the maps by reference, so later changes by the caller show up in the next run; also
    * creates a netLib directory in the app's files directory when it does not exist yet.
    */
   public LogNotifyTask(Context context, HashMap extraValues, int logType, Map sharedValues) {
      this.extraValues = extraValues;
      this.sharedValues = sharedValues;
      this.logType = logType;
      this.context = context;
      File logDir = new File(context.getFilesDir() + File.separator + "netLib");
      if(!logDir.exists()) {
         logDir.mkdir();
      }

   }

   @Override
   public final void run() {
      if(!this.cancelled) {
         Logger2.debug("p", "run");
         // A new random ID is written on every run, while sameLoggingKey keeps the first ID ever
         // stored in this shared map, so records from several runs can share one key.
         String createId = UUID.randomUUID().toString();
         this.sharedValues.put("createID", createId);
         if(this.sharedValues.get("sameLoggingKey") == null) {
            this.sharedValues.put("sameLoggingKey", createId);
         }

         Object longitude = this.sharedValues.get("currentLongitude");
         boolean missing;
         // The task stops only when both coordinates are missing or equal to Integer 0; for
         // example longitude 0 with latitude 35 still produces a record.
         if(longitude == null) {
            missing = true;
         } else {
            missing = longitude.equals(Integer.valueOf(0));
         }

         if(missing) {
            Object latitude = this.sharedValues.get("currentLatitude");
            if(latitude == null) {
               missing = true;
            } else {
               missing = latitude.equals(Integer.valueOf(0));
            }

            if(missing) {
               Logger2.warn("p", "No valid location data, Task stopped");
               return;
            }
         }

         TreeMap<String, Object> log;
         // Copying under the map's lock gives a sorted snapshot, so the removals and rewrites
         // below never touch the shared map.
         synchronized(this.sharedValues) {
            log = new TreeMap<>(this.sharedValues);
         }

         Map<String, Object> extraValues = this.extraValues;
         if(extraValues != null) {
            // Extras are applied after the snapshot, so they override shared keys of the same
            // name.
            log.putAll(extraValues);
         }

         log.put("logType", this.logType);
         log.put("createAt", new Date());
         String errorCode = (String)log.get("errorCode");
         int actionType;
         // A null or empty error code means success and yields action type 8.
         if(!TextUtils.isEmpty(errorCode) && !"".equals(errorCode)) {
            int errorKind;
            switch(errorCode) {
            case "-1001":
               errorKind = 0;
               break;
            case "-1003":
               errorKind = 1;
               break;
            case "-1004":
               errorKind = 2;
               break;
            case "-2001":
               errorKind = 3;
               break;
            case "-2004":
               errorKind = 4;
               break;
            default:
               errorKind = -1;
            }

            // Error -1003 maps to 11, the codes -1001, -1004, -2001 and -2004 map to 12, and any
            // other code maps to 100; for example "-2004" gives kind 4 and action 12.
            switch(errorKind) {
            case 0:
            case 2:
            case 3:
            case 4:
               actionType = 12;
               break;
            case 1:
               actionType = 11;
               break;
            default:
               actionType = 100;
            }

            // An active CDMA call overrides any error-derived action with 13, but only when an
            // error code is present.
            if(this.sharedValues.get("isCdmaCalling") != null) {
               Boolean cdmaCalling = (Boolean)this.sharedValues.get("isCdmaCalling");
               if(cdmaCalling != null && cdmaCalling.booleanValue()) {
                  actionType = 13;
               }
            }
         } else {
            actionType = 8;
         }

         log.put("actionType", Integer.valueOf(actionType));
         // The CDMA flag is used only to choose the action type and is kept out of the record.
         if(log.get("isCdmaCalling") != null) {
            log.remove("isCdmaCalling");
         }

         Object overrideNetworkType = log.get("overrideNetworkType");
         if(overrideNetworkType != null && overrideNetworkType instanceof Integer) {
            int overrideType = ((Integer)overrideNetworkType).intValue();
            // Setting the value to null rather than removing it lets the cleanup loop below drop
            // the key together with any other null.
            if(overrideType == 0 || overrideType == 2) {
               log.put("caArfcnInfo", (Object)null);
               Logger2.debug("p", "clear the caArfcn by overrideNetworkType ");
            }
         }

         SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSSZ", Locale.US);
         Iterator<Map.Entry<String, Object>> iterator = log.entrySet().iterator();

         // dates become strings; nulls and invalid integers are dropped
         while(iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            Object value = entry.getValue();
            if(value != null) {
               if(value instanceof Date) {
                  entry.setValue(dateFormat.format(value));
                  continue;
               }

               // Values that are not Integer pass through untouched; an Integer is kept only if
               // IntValidator accepts it, otherwise control falls through to the removal.
               if(!(value instanceof Integer) || IntValidator.isValid((Integer)value)) {
                  continue;
               }
            }

            iterator.remove();
         }

         JSONObject json = new JSONObject(log);
         Logger2.warn("p", "notifyToApp called.");
         // Without a stored class name no broadcast is sent, but the record is still logged below.
         String receiverClassName = new PrefsStore(this.context).preferences.getString("pref_on_network_connectivity_listener_key", null);
         if(receiverClassName == null) {
            Logger2.warn("p", "The callback receiver didn't set to examplecorp SDK.");
         } else {
            try {
               // An explicit intent targets the named class directly; an unknown class name or a
               // JSON failure is logged and the broadcast is skipped.
               Intent intent = new Intent(this.context, Class.forName(receiverClassName));
               intent.putExtra("key_on_network_connectivity_listener_json_string", json.toString(4));
               this.context.sendBroadcast(intent);
            } catch (ClassNotFoundException | JSONException e) {
               Logger2.error("p", "Broadcast sending failed: " + e.getMessage());
            }
         }

         Logger2.debug("p", String.valueOf(json.toString()));
         Logger2.debug("p", "Don't send log to server");
      }
   }
}
