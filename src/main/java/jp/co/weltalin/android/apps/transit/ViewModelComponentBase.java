/*
 * Abstract base that gives ViewModelFactory the view-model map entry-point interface; it adds no
 * members.
 */
package jp.co.weltalin.android.apps.transit;

import dagger.hilt.internal.GeneratedComponent;
import viewmodels.ComponentViewModelFactory;

public abstract class ViewModelComponentBase implements ComponentViewModelFactory.ViewModelMapsEntryPoint, GeneratedComponent {}
