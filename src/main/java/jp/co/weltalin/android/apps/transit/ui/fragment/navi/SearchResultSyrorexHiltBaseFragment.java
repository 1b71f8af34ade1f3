/*
 * Double-checked locking in generatedComponent keeps ComponentManager2 to one instance per
 * fragment. ensureComponentManager builds the AdCallback wrapper once, which getContext returns
 * and both onAttach overloads prepare. The injected flag limits the attach casts to whichever
 * overload runs first. The Activity overload checks beforehand that a re-attach uses the same
 * activity. onGetLayoutInflater wraps each inflater, and ViewModelFactoryHelper wraps the default
 * view model factory.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.provider.Checks;
import app.banner.BaseFragment;
import o8.ContextHelper;
import r8.ViewModelFactoryHelper;
import s8.AdCallback;
import s8.ComponentManager2;
import app.util.callback.ComponentOwner;

/**
 * Same lazy component and wrapped context as the sibling base fragments. Attach casts the
 * component to NaviMarker and this to SearchResultSyrorexFragment, and throws if either type
 * differs.
 */
public abstract class SearchResultSyrorexHiltBaseFragment extends BaseFragment implements ComponentOwner {

  /**
   * Cached context wrapper. Once set, it is never replaced for this fragment.
   */
  public AdCallback componentManager;
  public boolean contextReady;
  /**
   * Marked volatile so the first unlocked null check sees a fully built holder. The locked second
   * check prevents two instances.
   */
  public volatile ComponentManager2 componentHolder;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = new ComponentManager2(this);
        }
      }
    }
    return componentHolder.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null only when the fragment has no context and contextReady is still false.
    // Otherwise it returns the wrapper, creating it if needed.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureComponentManager();
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryHelper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureComponentManager() {
    // Runs once. contextReady is recorded together with the wrapper and lets getContext keep
    // returning the wrapper after super.getContext() turns null.
    if (componentManager == null) {
      componentManager =
          new AdCallback(super.getContext(), this);
      contextReady = ContextHelper.isReady(super.getContext());
    }
  }

  @CallSuper
  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    ensureComponentManager();
    // Both attach overloads may run for one attach. The flag lets only the first one do the cast
    // step.
    if (!injected) {
      injected = true;
      final NaviMarker manager = (NaviMarker) generatedComponent();
      final SearchResultSyrorexFragment fragment = (SearchResultSyrorexFragment) this;
    }
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    final AdCallback wrapper = componentManager;
    // Passes when no wrapper exists yet or when the wrapper unwraps to this same activity.
    // Otherwise checkState fails with the message.
    Checks.checkState(
        wrapper == null || ComponentManager2.unwrapContext(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureComponentManager();
    if (!injected) {
      injected = true;
      final NaviMarker manager = (NaviMarker) generatedComponent();
      final SearchResultSyrorexFragment fragment = (SearchResultSyrorexFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made for each call, and the inflater is cloned around it.
    return inflater.cloneInContext(new AdCallback(inflater, this));
  }
}
