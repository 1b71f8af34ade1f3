/*
 * Represents the activity-retained level: it keeps a link to its AppComponent parent and supplies
 * the RetainedLifecycle through a RetainedProvider wrapped by ScopedProvider.of.
 * getActivityComponentPair hands the parent and this component on together.
 */
package jp.co.weltalin.android.apps.transit;

import app.provider2.Provider2;
import app.provider2.ScopedProvider;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {

  public final AppComponent parent;
  public final ActivityRetainedComponent component;

  public final Provider2<RetainedLifecycle> provider =
      ScopedProvider.of(
          new RetainedProvider<>()
      );

  public ActivityRetainedComponent(AppComponent appComponent) {
    // component always refers to this same instance, so the pair built in getActivityComponentPair
    // holds the parent and this object.
    this.component = this;
    this.parent = appComponent;
  }

  @Override
  public final RetainedLifecycle getRetainedLifecycle() {
    return provider.get();
  }

  @Override
  public final ActivityComponentPair getActivityComponentPair() {
    return new ActivityComponentPair(parent, component);
  }

  public static final class RetainedProvider<T> implements Provider2<T> {
    @Override
    public final T get() {
      // Each call builds a new RetainedLifecycleImpl; the cast to T is unchecked, so T must be a
      // supertype such as RetainedLifecycle.
      return (T) new RetainedLifecycleImpl();
    }
  }
}
