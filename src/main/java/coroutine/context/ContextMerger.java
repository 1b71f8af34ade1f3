package coroutine.context;

import functions.ComposableFunction2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;

public final class ContextMerger implements ComposableFunction2 {

    @Override
    public final Object invoke(Object context, Object element) {
        return CoroutineContextKt.b((CoroutineContext) context, (CoroutineContext.Element) element);
    }
}
