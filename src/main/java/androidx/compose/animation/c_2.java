package androidx.compose.animation;

import java.util.List;

/**
 * Reads a list from its end: offset 1 gives the last item.
 */
public final class c_2 {
    private c_2() {}

    public static Object a(List<?> list, int offset) {
        return list.get(list.size() - offset);
    }
}
