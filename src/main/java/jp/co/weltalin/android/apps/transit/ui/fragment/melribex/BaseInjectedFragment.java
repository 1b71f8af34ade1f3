/*
 * Gives subclasses a lazily built component from ComponentManager2 and a Context that is an
 * AdCallback wrapping the base fragment's context. It also supplies a layout inflater cloned onto
 * an AdCallback and a view-model factory passed through ViewModelFactoryHelper. Both onAttach
 * overloads create the wrapper first, then run a one-time step guarded by injected. That step
 * casts the component to MelribexTabComponent and this to MelribexTabFragment, so attaching any
 * other subclass throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.banner.BaseFragment;
import app.provider.Checks;
import app.util.callback.ComponentOwner;
import o8.ContextHelper;
import r8.ViewModelFactoryHelper;
import s8.AdCallback;
import s8.ComponentManager2;

/**
 * MelribexTabFragment が継承する、依存注入用の abstract クラスです。
 */
public abstract class BaseInjectedFragment extends BaseFragment
        implements ComponentOwner
{
  /**
   * Created once by initContextWrapper and then kept; onAttach(Activity) checks that it still
   * unwraps to the activity being attached.
   */
  public AdCallback contextWrapper;

  /**
   * Taken from ContextHelper.isReady on the base context when the wrapper is made; getContext
   * reads it once the base context is gone.
   */
  public boolean disableGetContextFix;

  /**
   * volatile is required for the double-checked creation in generatedComponent(). Without it, another thread could
   * see a partly constructed object.
   */
  public volatile ComponentManager2 componentManager;

  /**
   * Lock for the slow path of generatedComponent, so at most one ComponentManager2 is built per
   * fragment.
   */
  public final Object componentLock = new Object();

  /**
   * Both onAttach overloads can run for one attach; this flag keeps the casting step to a single
   * run per instance.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent()
  {
    // The unlocked check skips the lock once the manager exists; the second check inside the lock
    // stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null)
          componentManager = new ComponentManager2(this);
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContextWrapper()
  {
    if (contextWrapper == null) {
      contextWrapper = new AdCallback(super.getContext(), this);
      disableGetContextFix = ContextHelper.isReady(super.getContext());
    }
  }

  @Override
  public final Context getContext()
  {
    // Once detached (base context null), this returns null unless disableGetContextFix was set, in
    // which case the old wrapper keeps being returned.
    if (super.getContext() == null && !disableGetContextFix)
      return null;

    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    return ViewModelFactoryHelper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public final void onAttach(Context context)
  {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      MelribexTabComponent component = (MelribexTabComponent) generatedComponent();
      MelribexTabFragment  fragment = (MelribexTabFragment) this;
      component.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get an AdCallback built around the base inflater as
    // their context.
    return inflater.cloneInContext(new AdCallback(inflater, this));
  }

  @Override
  @MainThread
  @CallSuper
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    AdCallback contextWrapper = this.contextWrapper;
    // Passes when no wrapper exists yet or the wrapper unwraps to this same activity; a fragment
    // instance reattached to a different activity fails here.
    Checks.checkState(
                    contextWrapper == null
                            || ComponentManager2.unwrapContext(
                            contextWrapper) == activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      MelribexTabComponent
              component = (MelribexTabComponent) generatedComponent();
      MelribexTabFragment
              fragment = (MelribexTabFragment) this;
      component.getClass();
    }
  }

}
