/*
 * Base for the about screen, built like the history-edit base. A lazily created ComponentManager,
 * one per activity, backs ValueProvider.get(), and an OthersAboutContextListener registered in the
 * constructor calls get() on the first context-available callback. onCreate fills the manager's
 * CreationExtras2 holder with the default view-model creation extras when the holder needs them.
 * onDestroy, which subclasses cannot override, clears them again, and the view-model factory is
 * wrapped through ViewModelFactoryHelper.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import app.util.callback.ValueProvider;
import managers.ComponentManager;
import managers.CreationExtras2;
import viewmodels.ViewModelFactoryHelper;

public abstract class OthersAboutActivityBase extends BaseToolbarActivity implements ValueProvider {
   /**
    * Guards OthersAboutContextListener so that its lookup runs only on the first context-available
    * callback.
    */
   public boolean contextReady = false;

   public OthersAboutActivityBase() {
      this.componentLock = new Object();
      this.addOnContextAvailableListener(new OthersAboutContextListener(this));
   }

   @Override
   public final Object get() {
      return this.getComponentManager().get();
   }

   /**
    * volatile so the unlocked null check in getComponentManager sees a manager that another thread
    * has fully constructed.
    */
   public volatile ComponentManager componentManager;
   public final Object componentLock;
   public CreationExtras2 viewModelExtrasHolder;

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final ComponentManager getComponentManager() {
      // Double-checked locking: re-checking under componentLock keeps the count at one
      // ComponentManager per activity.
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }

   @Override
   @CallSuper
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // The holder is used only when the application implements ValueProvider.
      if (this.getApplication() instanceof ValueProvider) {
         this.viewModelExtrasHolder = this.getComponentManager().getExtrasHolder();
         if (this.viewModelExtrasHolder.needsExtras()) {
            this.viewModelExtrasHolder.extras = this.getDefaultViewModelCreationExtras();
         }
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      CreationExtras2 holder = this.viewModelExtrasHolder;
      // Null when onCreate skipped the holder because the application is not a ValueProvider.
      if (holder != null) {
         holder.extras = null;
      }
   }
}
