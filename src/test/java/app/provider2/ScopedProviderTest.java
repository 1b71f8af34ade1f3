package app.provider2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ScopedProviderTest {

    @Test
    public void scopedProviderBuildsOnceAndIsNotWrappedTwice() {
        int[] calls = {0};
        Provider2<Object> scoped = ScopedProvider.of(() -> {
            calls[0]++;
            return new Object();
        });
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls[0]);
        assertSame(scoped, ScopedProvider.of(scoped));
    }

    @Test
    public void recursiveCallReturningAnotherValueIsACircularDependency() {
        Provider2<Object>[] self = new Provider2[1];
        boolean[] inner = {false};
        self[0] = ScopedProvider.of(() -> {
            if (!inner[0]) {
                inner[0] = true;
                self[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, () -> self[0].get());
    }

    @Test
    public void cachedProviderBuildsOnce() {
        int[] calls = {0};
        CachedProvider<Object> cached = new CachedProvider<>();
        cached.instance = CachedProvider.UNSET;
        cached.factory = () -> {
            calls[0]++;
            return new Object();
        };
        assertSame(cached.get(), cached.get());
        assertEquals(1, calls[0]);
    }
}
