package jp.co.weltalin.android.apps.transit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;

/**
 * A vertical RecyclerView that draws a divider line under every row but the last. The line starts
 * dividerLeftPadding pixels in from the left edge.
 */
public class DividerRecyclerView extends RecyclerView {
    private final Paint dividerPaint = new Paint();
    private final int dividerHeight;
    private int dividerLeftPadding;
    private java.util.Map<Object, Integer> dividerLeftPaddingMap;

    public DividerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DividerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.v1_border_divider_row));
        dividerHeight = Math.max(1, getResources().getDimensionPixelSize(R.dimen.divider_height));
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new DividerDecoration());
    }

    public void setDividerLeftPadding(int padding) {
        dividerLeftPadding = padding;
        invalidateItemDecorations();
    }

    public int getDividerLeftPadding() {
        return dividerLeftPadding;
    }

    /** The left padding by the row's view holder class; rows of other classes keep dividerLeftPadding. */
    public void setDividerLeftPaddingMap(java.util.Map<Object, Integer> paddingByViewHolderClass) {
        dividerLeftPaddingMap = paddingByViewHolderClass;
        invalidateItemDecorations();
    }

    private final class DividerDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            boolean last = position == NO_POSITION || position == state.getItemCount() - 1;
            outRect.set(0, 0, 0, last ? 0 : dividerHeight);
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == NO_POSITION || position == state.getItemCount() - 1) {
                    continue;
                }
                int top = child.getBottom() + Math.round(child.getTranslationY());
                int left = dividerLeftPadding;
                if (dividerLeftPaddingMap != null) {
                    Integer padding = dividerLeftPaddingMap.get(parent.getChildViewHolder(child).getClass());
                    if (padding != null) {
                        left = padding;
                    }
                }
                canvas.drawRect(parent.getPaddingLeft() + left, top, right, top + dividerHeight, dividerPaint);
            }
        }
    }
}
