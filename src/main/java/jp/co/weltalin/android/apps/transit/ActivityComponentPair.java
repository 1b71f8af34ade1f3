/*
 * Bundles an AppComponent and an ActivityRetainedComponent into one value with final fields,
 * returned by ActivityRetainedComponent.getActivityComponentPair.
 */
package jp.co.weltalin.android.apps.transit;

public final class ActivityComponentPair {
  public final AppComponent component;
  public final ActivityRetainedComponent retainedComponent;

  public ActivityComponentPair(AppComponent component, ActivityRetainedComponent retainedComponent) {
    this.component = component;
    this.retainedComponent = retainedComponent;
  }
}
