/*
 * Sets handwriting bounds offsets on a SearchBar in left, top, right, bottom order, extending only
 * the left and right sides and leaving top and bottom at zero.
 */
package androidx.compose.foundation.text.input.internal;

import com.google.android.material.search.SearchBar;

public final class d0_2 {
    public static void f(SearchBar searchBar, float left, float right) {
        searchBar.setHandwritingBoundsOffsets(left, 0.0f, right, 0.0f);
    }
}
