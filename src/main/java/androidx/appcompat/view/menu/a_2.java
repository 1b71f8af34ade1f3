package androidx.appcompat.view.menu;

import java.util.List;

/**
 * Reads a list from its end: offset 1 gives the last item.
 */
public final class a_2 {
    private a_2() {}

    public static Object c(int offset, List<?> list) {
        return list.get(list.size() - offset);
    }
}
