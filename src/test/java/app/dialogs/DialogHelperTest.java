package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;

import static org.robolectric.Shadows.shadowOf;

/** The shared choice dialogs that the screens open through DialogHelper: a single-choice list and a time picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogHelperTest {

    private AppCompatActivity screen() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListDialogHandsOnTheRowCheckedWhenOkIsTapped() {
        List<Integer> chosen = new ArrayList<>();
        DialogHelper.showListDialogDefault(screen(), "Line", "Pick a line", new CharSequence[]{"A Line", "B Line", "C Line"}, 1,
                R.string.button_submit, (dialog, which) -> chosen.add(which));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        assertEquals(1, list.getCheckedItemPosition());

        // Cancel hands on nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(chosen.isEmpty());

        DialogHelper.showListDialogDefault(screen(), "Line", "", new CharSequence[]{"A Line", "B Line", "C Line"}, 0,
                R.string.button_submit, (d, which) -> chosen.add(which));
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        list = find(dialog.getWindow().getDecorView(), ListView.class);
        shadowOf(list).performItemClick(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(2), chosen);
    }

    @Test
    public void theTimePickerShowsTheTimeAndHandsOnThePickedOne() {
        List<String> set = new ArrayList<>();
        DialogHelper.showTimePickerDialog(screen(), "Departure", 9, 5, (view, hour, minute) -> set.add(hour + ":" + minute));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        TextView label = root.findViewById(R.id.time_display);
        assertEquals("09：05", label.getText().toString());

        TimePicker picker = root.findViewById(R.id.time_picker);
        picker.setHour(21);
        assertEquals("21：05", label.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("21:5"), set);
    }
}
