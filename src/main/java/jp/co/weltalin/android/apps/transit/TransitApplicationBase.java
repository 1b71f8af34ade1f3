/*
 * Abstract base that gathers the context, retained-builder and application-injection interfaces
 * for the application level; it adds no members.
 */
package jp.co.weltalin.android.apps.transit;

import dagger.hilt.internal.GeneratedComponent;
import contexts.ContextHelper;
import managers.RetainedComponentManager;

public abstract class TransitApplicationBase implements
    ContextHelper.ContextEntryPoint,
    RetainedComponentManager.RetainedBuilderEntryPoint,
    GeneratedComponent,
    ApplicationInjector
{
}
