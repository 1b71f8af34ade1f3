package app.auth;

import app.api.client.ServiceFactory;

import jp.co.weltalin.android.apps.transit.api.util.InfoBlogRssReader;

import kotlin.Unit;

public final class LazyBlogReader implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public LazyBlogReader(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 builds the blog service for the InfoBlogRssReader target. Any other kind runs the
        // target as a kotlin.jvm.functions.Function0 and returns Unit.
        switch (this.kind) {
            case 0:
                return ((InfoBlogRssReader) target).createService(InfoBlogRssReader.BlogService.class, false, false, "https://blog.example", false, false);
            default:
                ((kotlin.jvm.functions.Function0) target).invoke();
                return Unit.INSTANCE;
        }
    }
}
