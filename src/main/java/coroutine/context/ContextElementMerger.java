/*
 * Adapts a Kotlin two-argument callback to CoroutineContextKt.c by casting its arguments to a
 * Boolean and a context element.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;

public final class ContextElementMerger implements Function2 {

    @Override
    public final Object invoke(Object flag, Object element) {
        return CoroutineContextKt.c((Boolean) flag, (CoroutineContext.Element) element);
    }
}
