package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.mimelia.PageViewParam;

import jp.co.weltalin.android.apps.transit.ui.activity.SessionTrackingActivity;

/**
 * Base activity that lazily creates one component manager and feeds view model creation extras to
 * the holder that manager returns.
 */
public abstract class HistoryEditActivityBase extends SessionTrackingActivity implements v8.b_2 {
   /**
    * volatile is needed for the double-checked locking in getComponentManager.
    */
   public volatile s8.a_2 componentManager;
   public final Object componentLock;
   public boolean contextReady;
   public s8.f viewModelExtrasHolder;

   public HistoryEditActivityBase(PageViewParam pageViewParam) {
      super(pageViewParam);
      this.componentLock = new Object();
      this.contextReady = false;
      // Registered in the constructor, so it is in place before the context becomes available.
      this.addOnContextAvailableListener(new HistoryEditContextListener((HistoryEditActivity)this));
   }

   @Override
   public final Object A() {
      return this.getComponentManager().A();
   }

   /**
    * Double-checked locking ensures at most one manager is ever created, even across threads.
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
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return r8.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // The holder is used only when the application implements v8.b_2.
      if (this.getApplication() instanceof v8.b_2) {
         this.viewModelExtrasHolder = this.getComponentManager().b();
         // Extras are assigned only when the holder's a() returns true.
         if (this.viewModelExtrasHolder.a()) {
            this.viewModelExtrasHolder.a = this.getDefaultViewModelCreationExtras();
         }
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      s8.f holder = this.viewModelExtrasHolder;
      if (holder != null) {
         // Drops this activity's extras from the holder on destroy. The null check covers the case
         // where onCreate never set a holder.
         holder.a = null;
      }

   }
}
