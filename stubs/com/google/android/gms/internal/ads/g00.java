// Stand-in for an obfuscated helper class of the ads library, which is not served here (ad services
// are not rebuilt). Its callers use it for three helpers: d wraps one element in a list, f
// returns a shuffled copy, e joins two strings.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class g00 {
    private g00() {
    }

    public static <T> List<T> d(T element) {
        return Collections.singletonList(element);
    }

    public static <T> List<T> f(Iterable<? extends T> items) {
        List<T> copy = new ArrayList<>();
        for (T item : items) {
            copy.add(item);
        }
        Collections.shuffle(copy);
        return copy;
    }

    public static String e(String first, String second) {
        return first + second;
    }
}
