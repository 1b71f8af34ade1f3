package app.iccard.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Button;

import app.iccard.state.BalanceState;
import app.iccard.state.NfcPermissionHandler;
import java.util.ArrayList;
import java.util.List;
import jp.co.weltalin.android.apps.transit.R;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The read button's binding, as IcCardReadButton applies it to its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IcCardReadButtonTest {

    @Test
    public void asksForTheNfcPermissionUntilGrantedThenReadsAndLogsARereadAfterABalance() {
        boolean[] granted = {false};
        List<String> calls = new ArrayList<>();
        NfcPermissionHandler permission = new NfcPermissionHandler(
                () -> Unit.INSTANCE, () -> granted[0]);
        Button button = new Button(RuntimeEnvironment.getApplication());
        button.setId(R.id.button);
        BalanceState shown = new BalanceState.BalanceDisplay.HighBalance("1,000");

        new ButtonBinder("read", permission,
                () -> { calls.add("ask permission"); return Unit.INSTANCE; },
                () -> { calls.add("read"); return Unit.INSTANCE; },
                reread -> { calls.add("log reread " + reread); return Unit.INSTANCE; },
                shown).invoke(button);
        button.performClick();
        granted[0] = true;
        button.performClick();

        assertEquals("read", button.getText().toString());
        assertEquals(List.of("ask permission", "read", "log reread true"), calls);
    }
}
