/*
 * Holds Wi-Fi readings; a null field means that value was not read.
 */
package jp.co.lorrara.networkreachability.task;

public final class WifiStats {
   public Integer scanCount = null;
   public Integer rssi = null;
   public Integer linkSpeed = null;
}
