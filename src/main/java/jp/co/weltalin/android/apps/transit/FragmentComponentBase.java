/*
 * Abstract base listing the interfaces that TransitFragmentComponent must satisfy: view-model
 * factory lookup plus the injector and entry-point interfaces used by fragments. It declares
 * nothing itself.
 */
package jp.co.weltalin.android.apps.transit;

import dagger.hilt.internal.GeneratedComponent;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexTabComponent;
import jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryEntryPoint;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviMarker;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailInjector;
import viewmodels.ViewModelFactoryHelper;

public abstract class FragmentComponentBase implements ViewModelFactoryHelper.FragmentEntryPoint, GeneratedComponent, MelribexTabComponent, InputHistoryEntryPoint, SearchResultDetailInjector, NaviMarker {}
