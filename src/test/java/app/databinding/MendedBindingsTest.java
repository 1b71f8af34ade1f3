package app.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchStatusViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MendedBindingsTest {

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void uploadBarShowsTheStatusOfItsViewModel() {
        UploadBarBinding bar = (UploadBarBinding) DataBindingUtil.inflate(inflater, R.layout.view_my_timetable_sync_bar, null, false);
        SearchStatusViewModel viewModel = new SearchStatusViewModel();
        viewModel.getPrimaryText().setValue("3 memos");
        viewModel.getPrimaryVisibility().setValue(View.VISIBLE);
        bar.setViewModel(viewModel);
        bar.executePendingBindings();
        assertEquals("3 memos", bar.detailText.getText().toString());
        assertEquals(View.VISIBLE, bar.barLayout.getVisibility());
    }

    @Test
    public void recyclerViewReadsItsLayoutAttributes() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.descendantFocusability, "blocksDescendants").build());
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, list.getDescendantFocusability());
    }
}
