/*
 * View-model component bound to one AppComponent and one SavedStateHandle. It maps eight
 * view-model class names to SwitchingProvider objects, and each provider builds its view model on
 * demand by switching on a fixed id. Providers take app-wide dependencies from the AppComponent
 * and the handle held here, and most helper objects are created anew on every get. The ids given
 * in the constructor must match the cases in SwitchingProvider.get, or a key yields the wrong view
 * model or an AssertionError.
 */
package jp.co.weltalin.android.apps.transit;

import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Preconditions;
import com.google.common.collect.ImmutableMap;

import felica.FelicaParams;
import felica.FelicaReader;
import felica.FelicaReaderHolder;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TransitAppealViewModel;
import jp.co.weltalin.android.apps.transit.util.InAppReviewChecker;
import jp.co.weltalin.android.apps.transit.util.MiscStabilityMarker;
import jp.co.weltalin.android.apps.transit.util.ZenleTecAppealChecker;
import jp.co.weltalin.android.apps.transit.util.UtilStabilityHolder;
import jp.co.weltalin.android.apps.transit.util.ViewStabilityMarker;
import app.provider2.Provider2;
import providers.StringKeyMap;
import zenletec.RegisterRailNotificationPromptHolder;
import zenletec.RegisterRailNotificationPromptSupport;
import zenletec.RegisterRailNotificationPromptUseCase;
import app.iccard.ad.IcCardAdRepositoryImpl;
import reroute.RerouteRepository;
import search.snackbar.SearchResultSnackBarStateReader;
import station.StationInfoRepository;

public final class ViewModelFactory extends ViewModelComponentBase {

  /**
   * Application-level component from which the providers read app-wide providers and the
   * application context.
   */
  public final AppComponent component;
  /**
   * Handed to StationInfoViewModel and SearchResultDetailViewModel, so both see this same handle.
   */
  public final SavedStateHandle savedState;

  /**
   * One provider per view model; the id each is given in the constructor selects its branch in
   * SwitchingProvider.get.
   */
  public final SwitchingProvider zdProvider;
  public final SwitchingProvider viewModelAProvider;
  public final SwitchingProvider viewModelFProvider;
  public final SwitchingProvider inputGProvider;
  public final SwitchingProvider viewModelSProvider;
  public final SwitchingProvider viewModelUProvider;
  public final SwitchingProvider viewModelH0Provider;
  public final SwitchingProvider appealViewModelProvider;

  public ViewModelFactory(
      AppComponent appComponent,
      ActivityRetainedComponent retainedComponent,
      SavedStateHandle savedState) {
    this.component = appComponent;
    this.savedState = savedState;

    // Ids 0 to 7 follow the same order as the keys in getViewModelMap: for example id 5 goes to
    // viewModelUProvider, which is mapped to SearchResultDetailViewModel and builds it in case 5.
    zdProvider = new SwitchingProvider<>(appComponent, this, 0);
    viewModelAProvider = new SwitchingProvider<>(appComponent, this, 1);
    viewModelFProvider = new SwitchingProvider<>(appComponent, this, 2);
    inputGProvider = new SwitchingProvider<>(appComponent, this, 3);
    viewModelSProvider = new SwitchingProvider<>(appComponent, this, 4);
    viewModelUProvider = new SwitchingProvider<>(appComponent, this, 5);
    viewModelH0Provider = new SwitchingProvider<>(appComponent, this, 6);
    appealViewModelProvider = new SwitchingProvider<>(appComponent, this, 7);
  }

  @Override
  public final StringKeyMap getViewModelMap() {
    // A new ImmutableMap is built per call, but its values are the provider fields, so the same
    // provider objects are returned each time; buildOrThrow rejects a duplicated class name with
    // IllegalArgumentException.
    return new StringKeyMap<>(
        ImmutableMap.<String, Object>builderWithExpectedSize(8)
            .put("app.melreno.melribex.BadgeViewModel",
                zdProvider)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.StationInfoViewModel",
                viewModelAProvider)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.IcCardReaderViewModelImpl",
                viewModelFProvider)
            .put("jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryViewModel",
                inputGProvider)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableStateViewModel",
                viewModelSProvider)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchResultDetailViewModel",
                viewModelUProvider)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.AppReviewViewModel",
                viewModelH0Provider)
            .put("jp.co.weltalin.android.apps.transit.ui.viewmodel.TransitAppealViewModel",
                appealViewModelProvider)
            .buildOrThrow());
  }

  @Override
  public final ImmutableMap getAssistedViewModelMap() {
    // Always an empty immutable map.
    return ImmutableMap.of();
  }

  public static final class ViewModelIds {
    public static final int PROVIDER_ID = 0;
  }

  /**
   * Provider that creates a new view model on every get, chosen by id, using the AppComponent and
   * the owning ViewModelFactory for its dependencies.
   */
  public static final class SwitchingProvider<T> implements Provider2<T> {
    public final AppComponent component;
    public final ViewModelFactory viewModelFactory;
    public final int id;

    public SwitchingProvider(
        AppComponent appComponent, ViewModelFactory viewModelCImpl, int id) {
      this.component = appComponent;
      this.viewModelFactory = viewModelCImpl;
      this.id = id;
    }

    /**
     * The unchecked casts hold only if each provider is asked for the type registered for its id
     * in getViewModelMap.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        case 0:
          // Takes the analytics dependency from the AppComponent's analyticsProvider.
          return (T)new app.melreno.melribex.BadgeViewModel(component.analyticsProvider.get());
        case 1:
          // Uses the factory's SavedStateHandle and a new StationInfoRepository each time.
          return (T)new jp.co.weltalin.android.apps.transit.ui.viewmodel.StationInfoViewModel(viewModelFactory.savedState,
              new StationInfoRepository());
        case 2: {
          // A new reader chain is built for every view model: FelicaParams inside FelicaReader
          // inside FelicaReaderHolder.
          final FelicaReaderHolder icCardUseCase =
              new FelicaReaderHolder(new FelicaReader(new FelicaParams()));
          final AppComponent parent = viewModelFactory.component;
          // The application context must be a BaseApplication, otherwise this cast throws.
          final BaseApplication context = (BaseApplication) parent.applicationContextModule.applicationContext;
          // A null application context throws NullPointerException here, before the view model is
          // built.
          Preconditions.checkNotNullFromProvides(context);
          // The ad repository gets its database from the parent component's databaseProvider.
          return (T)new jp.co.weltalin.android.apps.transit.ui.viewmodel.IcCardReaderViewModelImpl(icCardUseCase,
              new IcCardAdRepositoryImpl(parent.databaseProvider.get()));
        }
        case 3:
          // Receives the SharedPreferences from the AppComponent's sharedPreferencesProvider.
          return (T)new jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryViewModel(
              component.sharedPreferencesProvider.get());
        case 4:
          // Both collaborators are new objects built with no arguments.
          return (T)new jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableStateViewModel(new UtilStabilityHolder(),
              new MiscStabilityMarker());
        case 5: {
          // SearchResultDetailViewModel needs the most wiring: a reroute repository, a prompt use
          // case and a prompt holder that each get their own SearchResultSnackBarStateReader, plus
          // preferences, a stability marker and the application context.
          final RerouteRepository rerouteRepository = new RerouteRepository(component.rerouteProvider.get());
          final AppComponent parent = viewModelFactory.component;
          // Each BaseApplication lookup in this case repeats the same cast and null check on the
          // same application context.
          final BaseApplication useCaseContext = (BaseApplication) parent.applicationContextModule.applicationContext;
          Preconditions.checkNotNullFromProvides(useCaseContext);
          // The use case pairs a snack-bar state reader with the parent component's registration
          // service.
          final RegisterRailNotificationPromptUseCase promptUseCase =
              new RegisterRailNotificationPromptUseCase(
                  new SearchResultSnackBarStateReader(useCaseContext),
                  parent.registrationServiceProvider.get()
              );
          final BaseApplication holderContext = (BaseApplication) parent.applicationContextModule.applicationContext;
          Preconditions.checkNotNullFromProvides(holderContext);
          final RegisterRailNotificationPromptHolder promptHolder =
              new RegisterRailNotificationPromptHolder(
                  new SearchResultSnackBarStateReader(holderContext)
              );
          final BaseApplication readerContext = (BaseApplication) parent.applicationContextModule.applicationContext;
          Preconditions.checkNotNullFromProvides(readerContext);
          new SearchResultSnackBarStateReader(readerContext);
          final RegisterRailNotificationPromptSupport promptSupport = new RegisterRailNotificationPromptSupport();
          // Comes from the same sharedPreferencesProvider that case 3 uses.
          final SharedPreferences preferences = component.sharedPreferencesProvider.get();
          final ViewStabilityMarker stabilityMarker = new ViewStabilityMarker();
          final BaseApplication appContext = (BaseApplication) component.applicationContextModule.applicationContext;
          Preconditions.checkNotNullFromProvides(appContext);
          // savedState here is the factory's handle, the same one StationInfoViewModel receives in
          // case 1.
          return (T)new jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchResultDetailViewModel(
              rerouteRepository,
              viewModelFactory.savedState,
              promptHolder,
              promptUseCase,
              promptSupport,
              preferences,
              stabilityMarker,
              appContext);
        }
        case 6: {
          final BaseApplication context =
              (BaseApplication) viewModelFactory.component.applicationContextModule.applicationContext;
          Preconditions.checkNotNullFromProvides(context);
          // The review checker is built from the application context.
          return (T)new jp.co.weltalin.android.apps.transit.ui.viewmodel.AppReviewViewModel(
              new InAppReviewChecker(context));
        }
        case 7: {
          // component and viewModelFactory.component are both the AppComponent passed to the
          // ViewModelFactory constructor, so context and checkerContext are the same object.
          final BaseApplication context = (BaseApplication) component.applicationContextModule.applicationContext;
          Preconditions.checkNotNullFromProvides(context);
          final AppComponent parent = viewModelFactory.component;
          final BaseApplication checkerContext = (BaseApplication) parent.applicationContextModule.applicationContext;
          Preconditions.checkNotNullFromProvides(checkerContext);
          // The view model gets the application context directly, plus a ZenleTecAppealChecker
          // built from that context and the registration service.
          return (T)new TransitAppealViewModel(
              context,
              new ZenleTecAppealChecker(checkerContext,
                  parent.registrationServiceProvider.get())
          );
        }
        default:
          // Any id outside 0 to 7, such as a provider built with id 8, fails with an
          // AssertionError carrying that id.
          throw new AssertionError(id);
      }
    }
  }
}
