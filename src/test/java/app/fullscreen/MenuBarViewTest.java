package app.fullscreen;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The landing page's menu bar, built and tapped as the player builds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuBarViewTest {

    @Test
    public void tapsReachTheListenerOnceItIsSetEvenWithForwardShownDisabled() {
        MenuBarView bar = new MenuBarView(RuntimeEnvironment.getApplication());
        bar.buildLayout();
        bar.applyStyle();
        bar.setUiJsonData(new UiJsonData());
        List<String> taps = new ArrayList<>();

        bar.backButton.performClick();
        bar.setLpMenuBarListener(new MenuBarView.MenuBarListener() {
            @Override public void onBack() { taps.add("back"); }
            @Override public void onForward() { taps.add("forward"); }
            @Override public void onReload() { taps.add("reload"); }
            @Override public void onHome() { taps.add("home"); }
        });
        bar.setForwardEnabled(false);
        bar.forwardButton.performClick();
        bar.backButton.performClick();
        bar.reloadButton.performClick();
        bar.homeButton.performClick();

        assertEquals(List.of("forward", "back", "reload", "home"), taps);
    }
}
