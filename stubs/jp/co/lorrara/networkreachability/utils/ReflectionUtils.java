/*
 * Stand-in for the network-measurement SDK's reflection helpers (its utils package is not in the
 * tree nor served): reads a hidden field or calls a hidden method of a platform object, and gives
 * null when it is missing, inaccessible or of another type.
 */
package jp.co.lorrara.networkreachability.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionUtils {
    public static Object getFieldValue(Class type, Class owner, String name, Object target) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(target);
            return type.isInstance(value) ? value : null;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    /** Calls the first method of that name that takes as many arguments. */
    public static Object invokeMethod(Class type, Class owner, String name, Object target, Object[] args) {
        try {
            for (Method method : owner.getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    Object value = method.invoke(target, args);
                    return type.isInstance(value) ? value : null;
                }
            }
        } catch (Exception | LinkageError e) {
            Logger2.debug("ReflectionUtils", name + ": " + e);
        }
        return null;
    }
}
