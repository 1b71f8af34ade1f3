/*
 * Declares one method that performs injection into a TransitApplication instance.
 */
package jp.co.weltalin.android.apps.transit;

public interface ApplicationInjector {
  void inject(jp.co.weltalin.android.apps.transit.TransitApplication instance);
}
