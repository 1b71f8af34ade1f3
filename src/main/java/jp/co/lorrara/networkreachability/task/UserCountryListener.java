/*
 * Marker type with no methods; UserCountryTask casts its listener to TestSession.
 */
package jp.co.lorrara.networkreachability.task;

public interface UserCountryListener {
}
