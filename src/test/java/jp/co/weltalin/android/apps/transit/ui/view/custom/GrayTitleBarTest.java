package jp.co.weltalin.android.apps.transit.ui.view.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.weltalin.android.apps.transit.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GrayTitleBarTest {

    @Test
    public void showsItsTitleAndHidesAnEmptyOne() {
        GrayTitleBar bar = new GrayTitleBar(RuntimeEnvironment.getApplication(), null, 3);
        TextView title = bar.findViewById(R.id.title_text);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.title_image).getVisibility());

        bar.setTitle("12時");
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("12時", bar.getTitle());

        bar.setTitle("");
        assertEquals(View.GONE, title.getVisibility());
    }
}
