/*
 * Adapts a Kotlin two-argument callback to CoroutineContextKt.b by casting its arguments to a
 * context and an element.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;

public final class ContextMerger implements Function2 {

    @Override
    public final Object invoke(Object context, Object element) {
        return CoroutineContextKt.b((CoroutineContext) context, (CoroutineContext.Element) element);
    }
}
