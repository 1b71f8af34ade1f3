/*
 * A LinearLayoutManager that sets both entries of the extra layout space to zero, so RecyclerView
 * lays out only what fits in the visible area, including during smooth scrolls.
 */
package jp.co.weltalin.android.ads.ui.carousel;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {
    @Override
    public final void calculateExtraLayoutSpace(
            @NonNull final RecyclerView.State state,
            @NonNull final int[] extraLayoutSpace
    ) {
        extraLayoutSpace[0] = EMPTY_PADDING;
        extraLayoutSpace[1] = EMPTY_PADDING;
    }

    protected CarouselLayoutManager() {
        super(null);
    }

    private static final int EMPTY_PADDING = 0;
}
