/*
 * Base fragment that gives subclasses a lazily built component and a wrapped Context.
 * generatedComponent builds one ComponentManager2 and delegates to it. getContext, both onAttach
 * overloads and onGetLayoutInflater work through AdCallback wrappers around the real context or
 * inflater, which ensureComponentManager creates on first need. The injected flag limits the
 * attach setup to whichever onAttach overload runs first. The Activity overload also checks that a
 * re-attach uses the same activity. View models come from the default factory after
 * ViewModelFactoryHelper wraps it.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.provider.Checks;
import o8.ContextHelper;
import r8.ViewModelFactoryHelper;
import s8.AdCallback;
import s8.ComponentManager2;
import app.util.callback.ComponentOwner;

public abstract class InputHiltBaseFragment extends Fragment implements ComponentOwner {

  /**
   * Context wrapper, created once by ensureComponentManager and then returned by getContext on
   * every later call.
   */
  public AdCallback componentManager;
  public boolean contextReady;
  /**
   * Marked volatile so the unlocked first null check in generatedComponent sees a fully built
   * instance published by another thread. The second check under componentLock stops two threads
   * from each creating one.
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
    // Returns null while the fragment has no context of its own, unless ensureComponentManager
    // earlier set contextReady. In that case the cached wrapper is still handed out.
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
    // The wrapper is built only once, so a later change of context does not replace it. That is
    // why onAttach(Activity) compares any existing wrapper against the new activity.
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
    // Both onAttach overloads can run for one attach, and the flag keeps this block to a single
    // run. Each cast throws ClassCastException if the component or this fragment has a different
    // type.
    if (!injected) {
      injected = true;
      final InputHistoryEntryPoint manager = (InputHistoryEntryPoint) generatedComponent();
      final InputHistoryFragment fragment = (InputHistoryFragment) this;
    }
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    final AdCallback wrapper = componentManager;
    // Passes when no wrapper exists yet, or when the existing wrapper unwraps to this same
    // activity. Otherwise checkState fails with the message.
    Checks.checkState(
        wrapper == null || ComponentManager2.unwrapContext(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureComponentManager();
    if (!injected) {
      injected = true;
      final InputHistoryEntryPoint manager = (InputHistoryEntryPoint) generatedComponent();
      final InputHistoryFragment fragment = (InputHistoryFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps each inflater anew, so views inflated through the returned inflater get the wrapper as
    // their context.
    return inflater.cloneInContext(new AdCallback(inflater, this));
  }
}
