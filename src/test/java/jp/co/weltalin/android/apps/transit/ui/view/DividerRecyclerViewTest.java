package jp.co.weltalin.android.apps.transit.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.weltalin.android.apps.transit.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DividerRecyclerViewTest {

    @Test
    public void drawsADividerBetweenRowsFromTheLeftPadding() {
        Context context = RuntimeEnvironment.getApplication();
        DividerRecyclerView list = new DividerRecyclerView(context);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        list.setDividerLeftPadding(30);
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 300);

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        int dividerHeight = second.getTop() - first.getBottom();
        assertEquals(Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.divider_height)), dividerHeight);

        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        int color = ContextCompat.getColor(context, R.color.v1_border_divider_row);
        assertEquals(color, bitmap.getPixel(100, first.getBottom()));
        assertNotEquals(color, bitmap.getPixel(10, first.getBottom()));
        // No divider under the last row.
        assertNotEquals(color, bitmap.getPixel(100, second.getBottom()));
    }
}
