/*
 * Base activity that creates one ComponentManager per instance on first use and exposes that
 * manager's value through ValueProvider.get. The constructor registers a TransitContextListener,
 * so injection happens once the context becomes available. onCreate then stores view-model
 * CreationExtras in the manager's holder, and onDestroy clears them. The default view-model
 * factory is wrapped by ViewModelFactoryHelper.getActivityFactory.
 */
package jp.co.weltalin.android.apps.transit;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.util.callback.ValueProvider;
import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity;
import managers.ComponentManager;
import managers.CreationExtras2;
import viewmodels.ViewModelFactoryHelper;

public abstract class TransitBaseActivity extends LifecycleLoggingActivity implements ValueProvider {

  /**
   * Monitor used only by the double-checked creation in getComponentManager.
   */
  public final Object lock = new Object();
  /**
   * Set by TransitContextListener before it injects, so injection runs at most once per activity.
   */
  public boolean injected = false;
  /**
   * volatile lets the unlocked first check in getComponentManager see a fully built manager
   * created by another thread.
   */
  public volatile ComponentManager componentManager;
  public CreationExtras2 extrasHolder;

  /**
   * コンテキストが利用可能になった時点で注入を行うリスナーを登録する。
   */
  public TransitBaseActivity() {
    addOnContextAvailableListener(new TransitContextListener(this));
  }

  @Override
  public final Object get() {
    return getComponentManager().get();
  }

  // ComponentManager はダブルチェックロックで一度だけ生成する
  public final ComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * アプリケーションがコンポーネントを提供している場合、
   * 必要に応じて ViewModel の CreationExtras を保持させる。
   */
  @CallSuper
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // When the application is not a ValueProvider, extrasHolder stays null and onDestroy has
    // nothing to clear.
    if (getApplication() instanceof ValueProvider) {
      final CreationExtras2 extrasHolder = getComponentManager().getExtrasHolder();
      // The extras are written only when needsExtras is true; otherwise the holder's current value
      // is left as is.
      if (extrasHolder.needsExtras()) {
        extrasHolder.extras = getDefaultViewModelCreationExtras();
      }
      this.extrasHolder = extrasHolder;
    }
  }

  /**
   * 保持している CreationExtras があればクリアする。
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Setting extras to null stops the holder from keeping this activity's CreationExtras after
    // destruction.
    if (extrasHolder != null) {
      extrasHolder.extras = null;
    }
  }
}
