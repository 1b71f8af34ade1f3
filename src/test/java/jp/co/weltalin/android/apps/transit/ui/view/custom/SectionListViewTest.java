package jp.co.weltalin.android.apps.transit.ui.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.transit.list.SectionAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionListViewTest {

    /** Two sections of two rows; headers are red, rows white, each 20 px high. */
    static final class Adapter extends SectionAdapter {
        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            return row(parent.getContext(), "header " + section, Color.RED);
        }

        @Override
        public View getChildView(int section, int row, View convertView, ViewGroup parent) {
            return row(parent.getContext(), section + "-" + row, Color.WHITE);
        }

        @Override
        public Object getChildItem(int section, int row) {
            return section + "-" + row;
        }

        @Override
        public int computeSectionCount() {
            return 2;
        }

        @Override
        public int computeSectionItemCount(int section) {
            return 2;
        }

        private static View row(Context context, String text, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setBackgroundColor(color);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
            return view;
        }
    }

    private SectionListView layOut() {
        SectionListView list = new SectionListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new Adapter());
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 50);
        return list;
    }

    @Test
    public void keepsTheSectionHeaderPinnedAtTheTop() {
        SectionListView list = layOut();
        list.setSelectionFromTop(1, -5);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 50);
        assertTrue(list.getFirstVisiblePosition() > 0);

        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(99, 2));
    }
}
