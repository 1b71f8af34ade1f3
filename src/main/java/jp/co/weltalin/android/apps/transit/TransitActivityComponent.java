/*
 * Activity-level component built from the AppComponent, the ActivityRetainedComponent and the host
 * Activity. It hands out view-model keys, a view builder, factory sources and component pairs
 * derived from those parents, and it fills fields in Transit and IcCardReaderActivity.
 * getFactorySource combines the key map from getViewModelKeys with a ComponentPair of the parents.
 * The eight class names in that key map are the same ones that ViewModelFactory.getViewModelMap
 * maps to providers.
 */
package jp.co.weltalin.android.apps.transit;

import android.app.Activity;

import com.google.android.gms.internal.fido.p1_2;
import dagger.internal.Preconditions;
import com.google.common.collect.ImmutableMap;

import jp.co.weltalin.android.apps.transit.fcm.DeletePushTask;
import jp.co.weltalin.android.apps.transit.ui.activity.IcCardReaderActivity;
import providers.StringKeyMap;
import app.shortcut2.IcCardShortcutFactory;
import viewmodels.ViewModelFactoryHelper;

public final class TransitActivityComponent extends TransitComponentBase {

  public final AppComponent parent;
  public final ActivityRetainedComponent retained;
  public final Activity activity;
  public final TransitActivityComponent self;

  public TransitActivityComponent(AppComponent appComponent, ActivityRetainedComponent retained, Activity activity) {
    // self is always this; getViewBuilder passes it to p1_2 alongside the two parents.
    this.self = this;
    this.parent = appComponent;
    this.retained = retained;
    this.activity = activity;
  }

  @Override
  public final StringKeyMap getViewModelKeys() {
    // Maps each view-model class name to true; 8 is only a sizing hint. buildOrThrow throws
    // IllegalArgumentException on a duplicate key, so a name added twice fails every time this
    // method runs instead of silently overwriting.
    return new StringKeyMap<>(
        ImmutableMap.<String, Boolean>builderWithExpectedSize(8)
            .put("app.melreno.melribex.BadgeViewModel", true)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.StationInfoViewModel", true)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.IcCardReaderViewModelImpl", true)
            .put("jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryViewModel", true)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableStateViewModel", true)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchResultDetailViewModel", true)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.AppReviewViewModel", true)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.TransitAppealViewModel", true)
            .buildOrThrow());
  }

  @Override
  public final p1_2 getViewBuilder() {
    // A new p1_2 is created on every call, from the parent, retained and self references.
    return new p1_2(parent, retained, self);
  }

  @Override
  public final ViewModelFactoryHelper.FactorySource getFactorySource() {
    // Nothing is cached: each call builds a fresh key map and a fresh ComponentPair.
    return new ViewModelFactoryHelper.FactorySource(getViewModelKeys(), new ComponentPair(parent, retained));
  }

  @Override
  public final ComponentPair getComponentPair() {
    return new ComponentPair(parent, retained);
  }

  @Override
  public final void injectTransit(Transit transit) {
    // The application context must be a BaseApplication. Any other application class fails here with
    // ClassCastException.
    final BaseApplication context = (BaseApplication) parent.applicationContextModule.applicationContext;
    // checkNotNullFromProvides throws NullPointerException if the application context is null, so
    // injection stops before any field is set.
    Preconditions.checkNotNullFromProvides(context);
    // Both use cases are written straight into Transit's fields, so this must run before Transit
    // reads them.
    transit.deleteAllAuthPushUseCase = new DeletePushTask(context);
    // The registration use case comes from a static AppComponent helper that is given the parent
    // component.
    transit.pushRegistrationSyncUseCase = AppComponent.createRegisterDiaUseCase(parent);
  }

  @Override
  public final void onCardReaderAvailable(IcCardReaderActivity readerAvailable) {
    // The shortcut factory gets the Activity this component was built with, not the reader
    // instance passed in.
    readerAvailable.createShortcutUseCase = new IcCardShortcutFactory(activity);
  }

  public static final class ComponentIds {
    public static final int PROVIDER_ID = 0;
  }
}
