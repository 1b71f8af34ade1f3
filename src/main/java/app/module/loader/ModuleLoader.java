/*
 * Creates an AppModule from a class name by reflection through its no-argument constructor, and
 * turns every reflective failure into an unchecked exception.
 */
package app.module.loader;


import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ModuleLoader {
    public static AppModule loadModule(String className) {
        try {
            Class<?> cls = Class.forName(className);
            try {
                // getDeclaredConstructor also finds a non-public constructor, but newInstance on
                // one the caller cannot access throws IllegalAccessException; an exception thrown
                // inside the constructor arrives wrapped as InvocationTargetException.
                Object newInstance = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                if (newInstance instanceof AppModule) {
                    return (AppModule) newInstance;
                }
                throw new RuntimeException("Expected instanceof GlideModule, but found: " + newInstance);
            } catch (IllegalAccessException e) {
                throwModuleError(cls, e);
                // Never reached, since throwModuleError always throws; it only lets the catch
                // block end without returning a value.
                throw null;
            } catch (InstantiationException e2) {
                throwModuleError(cls, e2);
                throw null;
            } catch (NoSuchMethodException e3) {
                throwModuleError(cls, e3);
                throw null;
            } catch (InvocationTargetException e4) {
                throwModuleError(cls, e4);
                throw null;
            }
        } catch (ClassNotFoundException e5) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e5);
        }
    }

    public static void throwModuleError(Class<?> cls, ReflectiveOperationException reflectiveOperationException) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, reflectiveOperationException);
    }
}
