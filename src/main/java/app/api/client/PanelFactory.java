package app.api.client;

import app.auth.ProceedInterceptor;

public final class PanelFactory implements qj.a_2 {
    @Override
    public final Object invoke() {
        // Each call returns a new interceptor, so no instance is shared between callers.
        return new ProceedInterceptor();
    }
}
