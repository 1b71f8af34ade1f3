/*
 * Abstract base that only gathers the entry-point interfaces ActivityRetainedComponent implements;
 * it declares no members of its own.
 */
package jp.co.weltalin.android.apps.transit;

import dagger.hilt.internal.GeneratedComponent;
import managers.ComponentManager;
import managers.RetainedComponentManager;

public abstract class ActivityRetainedComponentBase implements ComponentManager.ActivityBuilderEntryPoint, RetainedComponentManager.LifecycleEntryPoint, GeneratedComponent {}
