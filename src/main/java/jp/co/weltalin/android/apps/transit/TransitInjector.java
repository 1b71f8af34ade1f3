/*
 * Declares the method TransitActivityComponent implements to fill a Transit's fields.
 */
package jp.co.weltalin.android.apps.transit;

public interface TransitInjector {
  void injectTransit(Transit instance);
}
