/*
 * Abstract base combining the interfaces TransitActivityComponent implements: view-model factory
 * and key lookup, the view-builder entry point, Transit injection, the IC card reader callback,
 * and entry-point interfaces named for input, railmap, search result, history edit, about,
 * facility and syrorex. It declares nothing itself, so the concrete final subclass must supply
 * every abstract method these interfaces leave open.
 */
package jp.co.weltalin.android.apps.transit;

import dagger.hilt.internal.GeneratedComponent;
import facility.FacilityEntryPoint;
import jp.co.weltalin.android.apps.transit.ui.activity.IcCardReaderCallback;
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivityEntryPoint;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RailmapEntryPoint;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.SearchResultSyrorexEntryPoint;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.HistoryEditEntryPoint;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.OthersAboutEntryPoint;
import managers.ComponentManager2;
import syrorex.SyrorexEntryPoint;
import viewmodels.ViewModelFactoryHelper;
import viewmodels.ViewModelKeysEntryPoint;

public abstract class TransitComponentBase implements
    ViewModelFactoryHelper.ActivityEntryPoint,
    ViewModelKeysEntryPoint,
    ComponentManager2.ViewBuilderEntryPoint,
    GeneratedComponent,
    TransitInjector,
    IcCardReaderCallback,
    InputActivityEntryPoint,
    RailmapEntryPoint,
    SearchResultSyrorexEntryPoint,
    HistoryEditEntryPoint,
    OthersAboutEntryPoint,
    FacilityEntryPoint,
    SyrorexEntryPoint {}
