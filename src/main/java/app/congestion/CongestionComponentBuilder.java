/*
 * Builder that wires an AppComponent from a Context: assign the public context field, then call
 * build. build fills the component's providers in dependency order, and each factory receives
 * providers already stored on the component. The order runs context, executor, registry, schema,
 * store name and store, and ends with the scheduling pieces that feed the runtime provider. Most
 * providers are wrapped with ScopedProvider.of, but contextProvider is an InstanceProvider and
 * schemaProvider is a plain factory.
 */
package app.congestion;

import android.content.Context;

import backend.ContextFactory;
import backend.RegistryFactory;

import app.inject.scoped.InstanceProvider;
import app.inject.scoped.ScopedProvider;

import app.provider3.AppComponent;
import runtime.ExecutorModule;
import runtime.RuntimeFactory;

import scheduling.SchedulerDepsFactory;
import scheduling.SchedulerFactory;

import storage.SchemaFactory;
import storage.StoreFactory;
import storage.StoreNameFactory;

import work.DefaultSchedulerFactory;
import work.SchedulerConfig;
import work.WorkSchedulerFactory;

public final class CongestionComponentBuilder {
    public Context context;

    public CongestionComponentBuilder() {
    }


    public AppComponent build() {
        // context is a required precondition. When it is null, build throws IllegalStateException
        // with a message naming android.content.Context, and nothing is created.
        if (this.context == null) {
            throw new IllegalStateException("android.content.Context" + " must be set");
        } else {
            AppComponent component = new AppComponent();
            
            // The executor provider comes from a shared singleton factory instance and does not
            // depend on the context.
            component.executorProvider = ScopedProvider.of(ExecutorModule.ExecutorFactory.INSTANCE);

            // Every later factory reads context through this provider, so it must be assigned
            // before any of them.
            component.contextProvider = new InstanceProvider<>(context);
            RegistryFactory registryFactory = new RegistryFactory(
                    component.contextProvider,
                    new ContextFactory(
                            component.contextProvider));

            component.registryProvider = ScopedProvider.of(registryFactory);

            component.schemaProvider = new SchemaFactory(
                    component.contextProvider);

            component.storeNameProvider = ScopedProvider.of(new StoreNameFactory(
                    component.contextProvider));


            // The store depends on the schema and store-name providers, so both are assigned just
            // above.
            component.storeProvider = ScopedProvider.of(
                    new StoreFactory(
                            component.schemaProvider,
                            component.storeNameProvider));

            // The scheduling factories below are locals, and only runtimeProvider is kept on the
            // component. workScheduler is shared by the three scheduler factories, and
            // storeProvider fills more than one parameter of each of them.
            SchedulerConfig schedulerConfig = new SchedulerConfig();
            WorkSchedulerFactory workScheduler = new WorkSchedulerFactory(
                    component.contextProvider,
                    component.storeProvider,
                    schedulerConfig);
            DefaultSchedulerFactory defaultScheduler = new DefaultSchedulerFactory(
                    component.executorProvider,
                    component.registryProvider,
                    workScheduler,
                    component.storeProvider,
                    component.storeProvider);
            SchedulerFactory scheduler = new SchedulerFactory(
                    component.contextProvider,
                    component.registryProvider,
                    component.storeProvider,
                    workScheduler,
                    component.executorProvider,
                    component.storeProvider,
                    component.storeProvider);
            SchedulerDepsFactory schedulerDeps = new SchedulerDepsFactory(
                    component.executorProvider,
                    component.storeProvider,
                    workScheduler,
                    component.storeProvider);

            component.runtimeProvider = ScopedProvider.of(new RuntimeFactory(
                    defaultScheduler,
                    scheduler,
                    schedulerDeps));
            return component;
        }
    }
}
