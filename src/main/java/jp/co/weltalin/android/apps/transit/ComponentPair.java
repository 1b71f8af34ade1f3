/*
 * Carries an AppComponent and an ActivityRetainedComponent together; TransitActivityComponent
 * builds one for its factory source.
 */
package jp.co.weltalin.android.apps.transit;

public final class ComponentPair {

  public final AppComponent component;
  public final ActivityRetainedComponent retained;

  public ComponentPair(AppComponent component, ActivityRetainedComponent retainedComponent) {
    this.component = component;
    this.retained = retainedComponent;
  }
}
