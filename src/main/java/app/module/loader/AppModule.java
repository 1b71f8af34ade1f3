/*
 * Contract for classes that ModuleLoader creates by name; both callbacks take no arguments.
 */
package app.module.loader;

@Deprecated
public interface AppModule {
    void applyOptions();

    void registerComponents();
}
