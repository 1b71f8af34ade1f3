package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;

/**
 * Same lazy component manager and view model extras handling as HistoryEditActivityBase, on a
 * toolbar activity.
 */
public abstract class OthersAboutActivityBase extends BaseToolbarActivity implements v8.b_2 {
   public boolean contextReady = false;

   /**
    * contextReady's initializer runs before this body, so it is false before the listener is
    * added.
    */
   public OthersAboutActivityBase() {
      this.componentLock = new Object();
      this.addOnContextAvailableListener(new OthersAboutContextListener(this));
   }

   @Override
   public final Object A() {
      return this.getComponentManager().A();
   }

   /**
    * volatile is needed for the double-checked locking in getComponentManager.
    */
   public volatile s8.a_2 componentManager;
   public final Object componentLock;
   public s8.f viewModelExtrasHolder;

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return r8.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Double-checked locking ensures at most one manager is ever created.
    */
   public final s8.a_2 getComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new s8.a_2(this);
            }
         }
      }

      return this.componentManager;
   }

   @Override
   @CallSuper
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // The holder is used only when the application implements v8.b_2.
      if (this.getApplication() instanceof v8.b_2) {
         this.viewModelExtrasHolder = this.getComponentManager().b();
         if (this.viewModelExtrasHolder.a()) {
            this.viewModelExtrasHolder.a = this.getDefaultViewModelCreationExtras();
         }
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // The holder stays null if onCreate skipped it, hence the check.
      s8.f holder = this.viewModelExtrasHolder;
      if (holder != null) {
         holder.a = null;
      }
   }
}
