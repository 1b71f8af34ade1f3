package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.weltalin.android.apps.transit.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviFragmentManagerTest {

    @Test
    public void backGoesThroughTheTabsPagesAndATabSwitchStartsOver() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.main_content);
        activity.setContentView(content);
        NaviFragmentManager manager = new NaviFragmentManager(activity.getSupportFragmentManager(), activity);

        Fragment home = new Fragment();
        Fragment page = new Fragment();
        manager.replace(R.id.home, home);
        manager.replace(R.id.home, page);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(page, activity.getSupportFragmentManager().findFragmentById(R.id.main_content));

        assertTrue(manager.popBackStack(true));
        assertSame(home, activity.getSupportFragmentManager().findFragmentById(R.id.main_content));
        assertFalse(manager.popBackStack(true));

        Fragment spot = new Fragment();
        manager.replace(R.id.home, new Fragment());
        manager.show(spot);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(spot, activity.getSupportFragmentManager().findFragmentById(R.id.main_content));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(manager.popBackStack(true));
    }
}
