/*
 * Supplies a new ProceedInterceptor instance each time this Kotlin Function0 is invoked.
 */
package app.api.client;

import app.auth.ProceedInterceptor;
import kotlin.jvm.functions.Function0;

public final class PanelFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ProceedInterceptor();
    }
}
