/*
 * Reads the Wi-Fi scan count, signal strength and link speed, and copies whichever values were
 * obtained into a shared map. Readings are taken only when the app holds ACCESS_WIFI_STATE plus
 * coarse or fine location permission and Wi-Fi is enabled.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.content.PermissionChecker;

import java.util.List;
import java.util.Map;

import jp.co.lorrara.networkreachability.utils.Logger2;

public final class WifiTask extends BaseTask {
   public final Context context;
   public final WifiManager wifiManager;
   public final Map<String, Object> values;

   public WifiTask(Context context, Map values) {
      this.context = context;
      this.values = values;
      // The Wi-Fi service is looked up through the application context rather than the given
      // context.
      this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
   }

   @Override
   public final void run() {
      if(!this.cancelled) {
         String tag = "o0";
         Logger2.debug(tag, "run");
         WifiStats stats = null;
         if(PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_WIFI_STATE") == 0 && (PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == 0 || PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0)) {
            stats = new WifiStats();
            // 3 is WIFI_STATE_ENABLED
            if(this.wifiManager.getWifiState() == 3) {
               try {
                  // An exception midway keeps what was already read; for example, a scan count can
                  // still be stored when reading the connection info fails.
                  List<ScanResult> scanResults = this.wifiManager.getScanResults();
                  if(scanResults != null) {
                     stats.scanCount = Integer.valueOf(scanResults.size());
                  }

                  WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
                  if(connectionInfo != null) {
                     stats.rssi = Integer.valueOf(connectionInfo.getRssi());
                     stats.linkSpeed = Integer.valueOf(connectionInfo.getLinkSpeed());
                  }
               } catch (Exception e) {
                  Logger2.debug(tag, "IWifiManager.java throw a non documented Exception. Catch it and ignore: " + e);
               }
            }
         }

         // Keys are only ever added, so a value not obtained this time leaves any earlier value in
         // the map unchanged.
         if(stats != null) {
            if(stats.scanCount != null) {
               this.values.put("wiFiScanCount", stats.scanCount);
            }

            if(stats.rssi != null) {
               this.values.put("wiFiRssi", stats.rssi);
            }

            if(stats.linkSpeed != null) {
               this.values.put("wiFiSpeed", stats.linkSpeed);
            }

         }
      }
   }
}
