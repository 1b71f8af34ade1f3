/*
 * Base fragment that gives SearchResultDetailFragment a lazily built component and a wrapped
 * Context. generatedComponent builds one ComponentManager2 and delegates to it.
 * ensureComponentManager creates the AdCallback context wrapper once, and getContext and both
 * onAttach overloads rely on it. On first attach the component is cast to
 * SearchResultDetailInjector and injects this fragment. The Activity overload first checks that a
 * re-attach uses the same activity. Inflaters are wrapped per call, and the view model factory
 * passes through ViewModelFactoryHelper.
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
import r8.ViewModelFactoryHelper;
import o8.ContextHelper;
import s8.AdCallback;
import s8.ComponentManager2;
import app.util.callback.ComponentOwner;

public abstract class SearchResultDetailHiltBaseFragment extends BaseFragment implements ComponentOwner {

  /**
   * Context wrapper, created once by ensureComponentManager and then reused by getContext.
   */
  public AdCallback componentManager;
  public boolean contextReady;
  /**
   * Marked volatile so the unlocked first null check sees a fully built instance. The check under
   * componentLock keeps creation to one instance.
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
    // Returns null while the fragment has no context, unless contextReady was set when the wrapper
    // was built. In that case the cached wrapper is returned.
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
    // Builds the wrapper only once, so a new context never replaces it. That is why
    // onAttach(Activity) rejects a different activity.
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
    // injected keeps injection to one run even though both onAttach overloads may fire. The casts
    // throw ClassCastException if the component or this fragment has another type.
    if (!injected) {
      injected = true;
      final SearchResultDetailInjector injector = (SearchResultDetailInjector) generatedComponent();
      final SearchResultDetailFragment fragment = (SearchResultDetailFragment) this;
      injector.inject(fragment);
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
      final SearchResultDetailInjector injector = (SearchResultDetailInjector) generatedComponent();
      final SearchResultDetailFragment fragment = (SearchResultDetailFragment) this;
      injector.inject(fragment);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater is cloned with a fresh wrapper, so views inflated through it get the wrapper
    // as their context.
    return inflater.cloneInContext(new AdCallback(inflater, this));
  }
}
