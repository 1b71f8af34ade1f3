/*
 * Base for the history-edit screen that lazily builds one ComponentManager per activity and
 * exposes its component through ValueProvider.get(). The constructor registers a
 * HistoryEditContextListener, which calls get() on the first context-available callback and so
 * forces the manager into existence. onCreate takes the manager's CreationExtras2 holder and fills
 * it with the default view-model creation extras when the holder asks for them. onDestroy clears
 * those extras again, and the view-model factory is wrapped through ViewModelFactoryHelper.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.mimelia.PageViewParam;

import jp.co.weltalin.android.apps.transit.ui.activity.SessionTrackingActivity;
import app.util.callback.ValueProvider;
import managers.ComponentManager;
import managers.CreationExtras2;
import viewmodels.ViewModelFactoryHelper;

public abstract class HistoryEditActivityBase extends SessionTrackingActivity implements ValueProvider {
   /**
    * volatile so the unlocked first null check in getComponentManager sees a fully published
    * manager.
    */
   public volatile ComponentManager componentManager;
   public final Object componentLock;
   /**
    * Set once by HistoryEditContextListener so that its lookup runs only on the first
    * context-available callback.
    */
   public boolean contextReady;
   public CreationExtras2 viewModelExtrasHolder;

   public HistoryEditActivityBase(PageViewParam pageViewParam) {
      super(pageViewParam);
      this.componentLock = new Object();
      this.contextReady = false;
      // The cast requires the concrete instance to be a HistoryEditActivity; any other subclass
      // throws ClassCastException while being constructed.
      this.addOnContextAvailableListener(new HistoryEditContextListener((HistoryEditActivity)this));
   }

   @Override
   public final Object get() {
      return this.getComponentManager().get();
   }

   /**
    * Double-checked locking: the second null check, made under componentLock, stops two threads
    * that both saw null from creating two managers.
    */
   public final ComponentManager getComponentManager() {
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
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
   public void onDestroy() {
      super.onDestroy();
      // Drops the extras reference when the activity is destroyed; the holder stays null when
      // onCreate skipped it, hence the check.
      CreationExtras2 holder = this.viewModelExtrasHolder;
      if (holder != null) {
         holder.extras = null;
      }

   }
}
