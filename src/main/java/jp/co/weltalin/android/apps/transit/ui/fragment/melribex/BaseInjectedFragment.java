package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.banner.BaseFragment;

/**
 * MelribexTabFragment が継承する、依存注入用の abstract クラスです。
 */
public abstract class BaseInjectedFragment extends BaseFragment
        implements v8.b_2
{
  public s8.g contextWrapper;

  /**
   * Set together with contextWrapper. When false, getContext returns null while no base context is
   * attached.
   */
  public boolean disableGetContextFix;

  /**
   * volatile is required for the double-checked creation in A(). Without it, another thread could
   * see a partly constructed object.
   */
  public volatile s8.e componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object A()
  {
    // Created at most once. The second null check under componentLock stops two threads from both
    // creating it.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null)
          componentManager = new s8.e(this);
      }
    }
    return componentManager.A();
  }

  public final void initContextWrapper()
  {
    // Built only on the first call, so later attaches reuse the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = new s8.g(super.getContext(), this);
      disableGetContextFix = o8.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext()
  {
    if (super.getContext() == null && !disableGetContextFix)
      return null;

    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    return r8.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public final void onAttach(Context context)
  {
    super.onAttach(context);
    initContextWrapper();
    // injected stops the block from running twice, since both onAttach overloads can run for one
    // attach.
    if (!injected) {
      injected = true;
      MelribexTabComponent component = (MelribexTabComponent) A();
      MelribexTabFragment  fragment = (MelribexTabFragment) this;
      component.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater from this fragment is cloned with a new wrapper around the original inflater.
    return inflater.cloneInContext(new s8.g(inflater, this));
  }

  @Override
  @MainThread
  @CallSuper
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    s8.g contextWrapper = this.contextWrapper;
    // The condition holds on the first attach, when no wrapper exists yet.
    ca.j
            .a(
                    contextWrapper == null
                            || s8.e.b(
                            contextWrapper) == activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      MelribexTabComponent
              component = (MelribexTabComponent) A();
      MelribexTabFragment
              fragment = (MelribexTabFragment) this;
      component.getClass();
    }
  }

}
