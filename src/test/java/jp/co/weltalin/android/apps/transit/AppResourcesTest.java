package jp.co.weltalin.android.apps.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {

    @Test
    public void loadsAStringAndALayoutOfTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Transit", context.getString(R.string.app_name));
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_simple, null);
        assertTrue(view instanceof TextView);
    }
}
